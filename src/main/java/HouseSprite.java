/*
 * Draws one of nine houses from a house image at fixed map positions. drawHouse uses index both to
 * pick the base frame rectangle and to look up x and y in xPositions and yPositions. It then
 * overlays a tile chosen by frame: frame 1 shows the top-left tile on every other call, and frame
 * 3 always draws the tile beside it. Index must be 0-8.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HouseSprite {
    protected static final int STATE_HOVER = 1;
    protected static final int STATE_ACTIVE  = 2;
    protected static final int STATE_DONE  = 3;
    short[][] frames = {{0, 0, 16, 16}, {16, 0, 16, 16}, {32, 0, 16, 16},
    {0, 16, 16, 16}, {16, 16, 16, 16}, {32, 16, 16, 16}};
   int column;
   int row;
    int frame;
    short[] xPositions = {14, 63, 114, 36, 82, 83, 111, 28, 136};
    short[] yPositions = {16, 62, 80, 86, 106, 130, 131, 138, 145};
    static GameCanvas spriteUtil = GameCanvas.instance;
    private int animStep=1;
    Image houseImage;
    boolean visible;


    public HouseSprite()
    {
      
        houseImage=spriteUtil.loadImage("house");
    }
    public void  setFrame(int index)
    {
        frame=index;

    }
    public int getFrame()
    {
        return frame;
    }

    public void drawHouse(Graphics g,int index)
    {
         
          // Indexes 0, 2 and 5 use frames[3], 3 uses frames[4], 4 uses frames[2], and 1, 6, 7 and
          // 8 use frames[5].
          switch(index)
          {
              case 0:
              case 2:
              case 5:
                  spriteUtil.drawSprite(g, houseImage, xPositions[index], yPositions[index],  frames[3]);
                  break;

              case 3:
                  spriteUtil.drawSprite(g, houseImage, xPositions[index], yPositions[index],  frames[4]);
                  break;

              case 4:
                  spriteUtil.drawSprite(g, houseImage, xPositions[index], yPositions[index],  frames[2]);
                  break;

              case 6:
              case 1:
              case 7:
              case 8:
                  spriteUtil.drawSprite(g, houseImage, xPositions[index], yPositions[index],  frames[5]);
                  break;




          }
          switch(frame)
          {

              case 1:
                  // animStep alternates between 1 and 2, so with frame 1 the overlay shows on
                  // every second call. It belongs to the object, not to an index, so drawing
                  // several houses per paint with one object changes which of them blink.
                  if(animStep==1)
                  {spriteUtil.drawSpriteClipped(g, houseImage, xPositions[index], yPositions[index],  0,0,16,16);
                  animStep++;}
                  else{animStep=1;}
                  break;
              case 3:
               spriteUtil.drawSpriteClipped(g, houseImage, xPositions[index], yPositions[index],  16,0,16,16);
              break;
              

          }
          
         
         





    }

}
