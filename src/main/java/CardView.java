/*
 * Holds one card's value, state and position and paints it with MIDP Graphics. drawCard picks the
 * look from state: an active card is drawn in place, a selected one is lifted 5 pixels with a
 * flashing border, and any other state draws nothing. The background and number images are static,
 * so all cards share them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CardView {
    //view class for cards
    
    static GameCanvas canvas = GameCanvas.instance;
    static GameCanvas2 game = GameCanvas2.instance;
    private int value;
    private static Image cardBackground;
    private static Image cardIcon;
    private int state;

    //the three states that a card can be in
    static final int STATE_ACTIVE = 1;

    static final int STATE_SELECTED = 2;

    static final int STATE_DISABLED = 3;

    private int posX;
    private int posY;

    //default draw data
    static final int WIDTH = 20;
    static final int HEIGHT = 27;
    public static int frameTick;


    CardView()
    {
        // Each new card reloads the image into the static field that every card shares.
        cardBackground = canvas.loadImage("cardbg");
        cardIcon = game.numImage;
    }

    void setValue(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }

    void setState(int state) {
        this.state = state;
    }

    int getState() {
        return state;
    }

    void setPosX(int X) {
        this.posX = X;
    }

    int getPosX() {
        return posX;
    }

    void setPosY(int Y) {
        this.posY = Y;
    }

    int getPosY() {
        return posY;
    }

    public void drawBorder(Graphics g, int x, int y, int width, int height, int t) {
        //draws the corner marks of a red border
        int inset = 1;
        g.setColor(0xff0000);
        // The top mark runs t pixels from x+1 but stops at the right edge: with width 20, t 5 ends
        // at x+6 and t 25 ends at x+20.
        g.drawLine(x + inset, y, inset + t <= width ? x + inset + t : x + width, y);
        g.drawLine(x + width, y, x + width, y + t);
        g.drawLine(x + width, y + height, x + width - t, y + height);
        g.drawLine(x, y + height - t, x, y + height);
    }





    void drawCard(Graphics g) {





        switch (state) {
            case STATE_ACTIVE:



                g.setColor(0x007a7a);
                g.fillRect(posX, posY, WIDTH, HEIGHT);

                // The background is centred on the card at (posX+10, posY+13), the integer halves
                // of 20 and 27.
                g.drawImage(cardBackground, posX + WIDTH / 2, posY + HEIGHT / 2, Graphics.VCENTER | Graphics.HCENTER);
                game.drawNumber(g, cardIcon, value, posX + 3, posY + 5 - 2, Graphics.LEFT, 1);
                g.setColor(0xffffff);
                g.drawRect(posX, posY, WIDTH, HEIGHT);
                break;
            case STATE_SELECTED:

                g.setColor(0x007a7a);
                // Every y in this branch is 5 less than in the active case, so the selected card
                // sits 5 pixels higher.
                g.fillRect(posX, posY - 5, WIDTH, HEIGHT);
                g.drawImage(cardBackground, posX + WIDTH / 2, posY + HEIGHT / 2 - 5, Graphics.VCENTER | Graphics.HCENTER);
                game.drawNumber(g, cardIcon, value, posX + 3, posY - 2, Graphics.LEFT, 1);
                // The border is yellow on one frameTick in four and white otherwise, which makes
                // it flash.
                if ((frameTick % 4) == 0) {
                    g.setColor(0xffff00);
                } else {
                    g.setColor(0xffffff);
                }

                g.drawRect(posX, posY - 5, WIDTH, HEIGHT);

                break;
            // Disabled cards, and a state never set (0), draw nothing.
            case STATE_DISABLED:
                break;


        }
    }


}
