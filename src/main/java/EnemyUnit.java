/*
 * Draws and drives one enemy in a turn-gauge battle. Each call to draw fills an energy gauge, lets
 * a per-type random choice pick the next action when the gauge fills, and then plays that action
 * one frame per call. The state field selects which animation method runs. Every move method steps
 * the shared frameIndex through paired sprite and offset tables, calls back into the game to apply
 * damage, and returns the unit to idle. drawFrame picks the rectangle table by enemy type and
 * records the body width in hitBox, and the move methods add the weapon position and width to it.
 * setType must come before init, which loads the sheet for that type.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EnemyUnit {
    
    
    /**
     * Tick counter of the running move, shared by every draw method; 0 means no move is under way.
     * Each move method increments it before use, so a table's entry 0 is only shown when a method
     * reuses it on its closing frame.
     */
    private int frameIndex =0;
    private int offsetX=0;
    /**
     * Codes 1 to 10 are the same numbers the gauge's action choice in draw passes to setState.
     */
    private int state = -2;// -2 = idle, -1 and 0 = hurt, 1-5 = attacks, 6-10 = effects
    /**
     * Each sprite table pairs with the offset table after it, entry for entry, one entry per tick
     * of one move. The sprite entry is a row of this type's rectangle table and the offset is
     * added to x by drawFrame. A move ends when frameIndex reaches the table length, so a
     * six-entry table such as A gives five drawn ticks.
     */
    static final byte[] spriteIndexesA = new byte[] { 3, 3, 9, 9, 4, 4 };
    static final byte[] offsetsXA = new byte[] { 0, 0, 0, 0, -13, -13 };
    static final byte[] spriteIndexesB = new byte[] { 3, 5, 8, 0, 7, 7 };
    static final byte[] offsetsXB = new byte[] { 0, 9, 6, 3, -6, -9 };
    static final byte[] spriteIndexesC = new byte[] { 3, 6, 2, 2, 3, 3 };
    static final byte[] offsetsXC = new byte[] { 0, 4, -4, -4, 0, 0 };
    static final byte[] spriteIndexesD = new byte[] { 3, 9, 1, 4, 4, 3 };
    static final byte[] offsetsXD = new byte[] { 0, 0, 5, -13, -13, -13 };
    static final byte[] colorCodes = new byte[]{ 27,69,120}; 
    static final byte[] indexList = new byte[]{1, 2, 3, 4};
    /**
     * Weapon x offsets for the four throwing ticks of type 1's swing, read as
     * spacingX[frameIndex-2] for frames 2 to 5.
     */
    static final byte[] spacingX = new byte[] { -29, -61, -90, -120 };
   
    /**
     * Weapon x offsets for burst frames 3 and 4 of type 1, added to x-20.
     */
    static final byte[] spacingY = new byte[] { -35, -24 };
    
    static final byte[] spriteIndexesE = new byte[]{ 0,0,4,4,3,3,3,3};
    static final byte[] offsetsXE = new byte[]{ 0,0,10,10,-7,-7,-7,-7};
    
    static final byte[] spriteIndexesF = new byte[]{ 0,0,1,1,6,6,10,10,10,10};
    static final byte[] offsetsXF = new byte[]{ 0,0,0,0,-8,-8,-46,-46,-46,-46};
     
    static final byte[] spriteIndexesG = new byte[]{ 0,0,4,4,4,4,2,2,5,5,5};
    static final byte[] offsetsXG = new byte[]{ 0,0,8,8,8,8,-7,-7,-13,-13,-13};
    
    /**
     * Type 2's burst. offsetsYH is added to y, not x, so frames 7 to 10 lift the body, up to 52
     * pixels at frame 8.
     */
    static final byte[] spriteIndexesH = new byte[]{ 0,0,3,3,9,9,7,7,7,8,8,0,0};
    static final byte[] offsetsXH = new byte[]{ 0,0,-6,-6,-14,-14,-30,-32,-34,-16,-16,-20,-20};

    static final byte[] offsetsYH = new byte[]{ 0,0,0,0,0,0,0,-20,-52,-40,-40,0,0};
    /**
     * Rows of rectsTypeTwo drawn as the extra piece in type 2's swing: row 12 on frames 4 and 5,
     * row 11 on frames 8 to 10.
     */
    static final byte[] subIndexes = new byte[]{12,11};
    /**
     * x offsets of piece 11 for swing frames 8, 9 and 10 of type 2.
     */
    static final byte[] spacingHalf = new byte[] { -26,-70,-114 };
    
    static final byte[] spriteIndexesI = new byte[]{ 2,2,4,4,4,4,4,4};
    static final byte[] offsetsXI = new byte[]{ 0,0,-40,-50,-60,-65,-65,-65};
    
    static final byte[] spriteIndexesJ = new byte[]{ 2,2,3,1,0,3,1,0,3};
    static final byte[] offsetsXJ = new byte[]{ 0,0,-2,-14,-32,-23,-38,-60,-26};
    
    static final byte[] spriteIndexesK = new byte[]{ 2,8,8,5,5,7,7,7,7,7,7,8,8,2};
    static final byte[] offsetsXK = new byte[]{ 0,0,0,0,0,-10,-10,-10,-10,-10,-10,0,0,0};
    
    static final byte[] spriteIndexesL = new byte[]{ 2,4,9,4,9,4,4,2,2};
    static final byte[] offsetsXL = new byte[]{ 0,-41,-52,-66,-83,-96,-111,-114,-117};
    
    
    /**
     * Type 4's basic attack. offsetsYM is passed to drawFrame as its x shift, and spacingAlt moves
     * a projectile left over frames 4 to 6.
     */
    static final byte[] spriteIndexesM = new byte[]{ 0,0,1,1,2,2,2,};
    static final byte[] offsetsYM = new byte[]{ 0,0,-3,-3,-15,-15,-15};
    static final byte[] spacingAlt = new byte[] { -40, -70, -110 };

    
    /**
     * Type 5's basic attack: frames 1 to 9 flash two pieces above the body, and frames 10 to 12
     * launch a third piece along spacingAltB.
     */
    static final byte[] spriteIndexesN = new byte[]{ 0,0,0,0,0,0,0,0,0,0,1,1,1};
    static final byte[] offsetsYN = new byte[]{ 0,0,0,0,0,0,0,0,0,0,-16,-16,-16};
    /**
     * Rows of rectsTypeFive used for the two flashing pieces and the launched piece, in that
     * order.
     */
    static final byte[] subSpriteIndexes = new byte[] { 4, 5, 3 };
    static final byte[] spacingAltB = new byte[] { -40, -70, -110 };
    
    
    /**
     * Walk cycle for actions 6 to 10. Frames 1 to 5 show rectsWalk rows 0, 1, 1, 2, 2 from the
     * effect sheet, 10 pixels left of x.
     */
    static final byte[] walkIndexes = new byte[] { 0, 0, 1, 1, 2, 2};
    static final byte[] walkOffsets = new byte[] { -10, -10, -10, -10, -10, -10};
    //spriterect
    //type1
    
    short[][] rectsTypeOne = new short[][]{
        {0,0,32,52},
        {32,0,26,45},
        {58,0,30,45},
        {88,0,38,45},
        {0,52,43,43},
        {43,45,39,32},
        {82,46,44,42},
        {9,95,35,39},
        {45,77,37,52},
        {91,88,35,45},
        {45,129,38,17},
        {88,0,38,28},
        
    };
    
    /**
     * Pieces of type 1's weapon sheet, used only with weaponSprite in drawCharge, drawSwing and
     * drawBurst. As with every rectangle table here, the fourth value is subtracted from y and the
     * third is stored as a width in hitBox.
     */
    short[][] rectsTypeTwoExtra = new short[][]{
        {0,0,52,32},
		{52,0,28,6},
		{52,6,28,6},
        {58,12,22,10},
        {57,22,23,9},
        {0,32,80,68},
        {28,100,52,39},
		{0,99,28,34},
        
    };
    
    /**
     * Body frames of type 2. Rows 13 and 14 form the second idle pose, 12 and 11 are swing pieces,
     * 15 is the charge piece, and 16 and 17 are the two halves of the hurt pose.
     */
    short[][] rectsTypeTwo = new short[][]{
        {0,0,23,48},
        {23,0,36,48},
        {59,0,34,48},
        {93,0,33,48},
        {0,48,18,56},
        {18,48,20,56},
        {38,48,34,57},
        {72,48,34,57},
        {106,48,20,51},
        {0,104,34,43},
        {34,105,28,31},
        {90,105,29,15},
        {67,105,13,13},
        {103,120,23,19},
        {0,0,23,29},
        {62,128,27,8},
        {89,124,14,18},
		{0,19,23,29},
        

        
    };
    
    /**
     * Body frames of type 3, chosen through drawFrame.
     */
    short[][] rectsTypeThree = new short[][]{
        {0,0,54,51},
        {54,0,50,54},
        {104,0,31,27},
        {3,53,35,40},
        {39,54,63,22},
        {104,27,31,40},
        {0,93,29,28},
        {38,78,39,39},
        {102,67,33,38},
        {77,105,63,23},
		
        

        
    };
    /**
     * Pieces of type 3's weapon sheet. Row 7 is the thrown weapon in the swing, and rows 0 to 6
     * are the fragments of the burst.
     */
    short[][] rectsExtra = new short[][]{
        {0,0,48,5},
		{3,5,18,18},
        {22,5,26,19},
        {3,23,19,20},
        {22,24,26,19},
        {3,43,9,8},
        {3,51,9,8},
        {12,43,36,33},
        
        

        
    };
    
    /**
     * Body frames of type 4; row 4 is also the projectile of its basic attack.
     */
    short[][] rectsTypeFour = new short[][] {
        {0,0,20,43},
        {20,0,26,43},
        {46,0,35,43},
        {81,0,20,42},
        {101,0,28,17},
        {100,17,20,22},
        {0,0,20,21},
    };
    
    /**
     * Body frames of type 5; rows 3, 4 and 5 are also the pieces of its basic attack.
     */
    short[][] rectsTypeFive = new short[][] {
        { 0, 0, 21, 39 },
		{ 21, 0, 33, 39 },
		{ 55, 0, 25, 33 },
		{ 80, 0, 21, 19 },
		{ 80, 19, 12, 11 },
		{ 92, 28, 9, 11 },
		{ 101, 0, 19, 21 },
		{ 0, 0, 21, 17 },
    };
    
        
    /**
     * Three rows of the effect sheet shown during the walk.
     */
    short[][] rectsWalk = new short[][] {
        {0,0,48,25},
        {0,25,48,25},
        {0,50,48,26},
        
       
    };
    
    /**
     * Area the game can test for hits: [0] body x, [1] width of the last body frame drawn, [2]
     * weapon x, [3] weapon width. draw resets [1] to 30, [2] to 180 and [3] to 0 each tick, so a
     * weapon width of 0 means no weapon this tick.
     */
    private int[] hitBox = new int[4];
    
    //graphics
    
    Image enemySprite;
    /**
     * Loaded by init only for types 1 and 3, the only types whose moves draw it.
     */
    Image weaponSprite;
    /**
     * Sheet for the walk effect, loaded in the constructor.
     */
    Image effectSprite; 
    /**
     * Sheet holding the three stat-boost icons that draw shows.
     */
    Image effectImage;


    
    /**
     * Enemy type 1 to 5. It selects the rectangle tables, the move tables and the action choice in
     * every switch, and drawFrame draws nothing for any other value.
     */
    private byte type = 5;
    /**
     * Turn gauge, filled by speed on each qualifying tick in draw; the unit acts once it reaches
     * 120.
     */
    private byte energy = 0;
    /**
     * Idle tick counter, cycling 0 to 5.
     */
    private byte animPhase =0;
    /**
     * Which of the three moves of a combo is playing. Being static, it is shared by all instances,
     * and nothing here resets it if the state is changed mid-combo.
     */
    public static byte attackPhase = 1;
    
    private Random random =new Random();
    
    //stat
    private int baseAttack = 10;
    /**
     * Base stats are the unboosted values. init sets them and resetStats copies them back into the
     * current values.
     */
    private int baseDefense = 5;
    private int baseSpeed = 2;
    
    /**
     * Current stats. A value above its base marks a boost, which draws an icon and keeps the
     * action choice from picking that boost again.
     */
    private int attack = baseAttack;
    private int defense = baseDefense;
    private int speed = baseSpeed;
    
    /**
     * Set by the constructor to the most recently created instance.
     */
    static EnemyUnit instance;
    /**
     * Read once when the class is initialized, so GameCanvas2.instance must already exist by then,
     * or every call through game throws NullPointerException.
     */
    static GameCanvas2 game = GameCanvas2.instance;
    
    /**
     * Only the effect sheets load here; the body sheet waits for init because its name depends on
     * type.
     */
    public EnemyUnit(){
        instance = this;
        effectSprite = GameCanvas.loadImage("qi");
        effectImage = GameCanvas.loadImage("effect");
    
    }
    /**
     * Drops all three boosts by copying the base values back.
     */
    public void resetStats(){
    attack = baseAttack;
    defense = baseDefense;
    speed =baseSpeed;
    }
    /**
     * Must be called before init, which loads sprites by the type in force.
     */
    public void setType(byte p){
        type = p;
    }
    /**
     * Multiplying before dividing keeps integer results: a base of 10 gives 12, but any base below
     * 4 gives the base itself (3*5/4 = 3), so the boost neither shows nor blocks action 7.
     */
    public void boostAttack(){
        attack = baseAttack*5/4;
        
    }
    public int getAttack(){
        return attack;
    }
    
    /**
     * Same rule as boostAttack: a base of 5 gives 6.
     */
    public void boostDefense(){
        defense = baseDefense*5/4;
    }
    public int getDefense(){
        return defense;
    }
    
    
    /**
     * For example, a speed of 2 becomes 3. A higher speed also fills the gauge faster and widens its
     * trigger window.
     */
    public void boostSpeed(){
        speed = baseSpeed+1;
    }
     public int getSpeed(){
        return speed;
    }
    
    public byte getEnergy(){
        return energy;
    }
    /**
     * Clamps at 0, so a cost larger than the gauge empties it instead of leaving it negative.
     */
    public void reduceEnergy(int x){
        energy -= x;
        if(energy< 0){
            energy = 0;
        }
    }
    public int getType (){
        return type;
    }
    /**
     * Restarts the gauge in idle and sets both the base and current stats, so any boosts are
     * dropped. It then loads the body sheet named from the current type.
     */
    public void init (int newAttack, int newDefense, int newSpeed){
        energy = 0;
        state = -2;
      
          baseAttack = newAttack;
          baseDefense = newDefense;
          baseSpeed= newSpeed;
          attack = newAttack;
          defense = newDefense;
          
          speed = newSpeed;
          
        
        enemySprite = GameCanvas.loadImage("enemy"+type);
        if(type==1 || type==3){
        weaponSprite = GameCanvas.loadImage("enemy"+type+"_1");
        }
    }
    
     /**
      * Per-tick driver. It fills the gauge and picks an action, resets the hit box, draws boost
      * icons, then dispatches on state. The gauge only moves while the state is -2 or 0 and the
      * game is in the battle state's roll phase, so it pauses during every move.
      */
     public void draw(Graphics pen, int x, int y){
         // Clears a negative gauge before speed is added to it.
         if(energy<0){
             energy=0;
         }
         
        if((state==-2 || state == 0) &&game.getPhase()==GameCanvas2.SUB_ROLL && GameCanvas2.state==GameCanvas2.STATE_BATTLE){
        energy += speed;
        
        // once the gauge reaches 120 the enemy picks its next action
        if(energy>= 120 && energy< (120+speed)){
            // Types 1 to 3 draw a random number and map it to an action code. 0 empties the gauge
            // and sets state 0. 2, 3, 4, 6 and 10 pass through. 7 to 9 fall back to the basic
            // attack when that stat is already boosted. 5 stays a combo on one coin flip in two.
            // All other values become the basic attack 1. Types 4 and 5 always attack.
            int action = 1;
            switch(type){
            case 1: 
            action = Math.abs( random.nextInt()) % 20; 
            switch (action) {
            case 0: 
            energy = 0;
            break;
            case 2: 
            case 3:
            case 4:
            case 6:
            case 10:
            break;
            case 7:
            if(attack>baseAttack){
                action=1;
            }
            break;
            case 8:
            if(defense>baseDefense){
                action=1;
            }
            break;
            case 9:
            if(speed>baseSpeed){
                action=1;
            }
            break;
            case 5: 
            if(Math.abs( random.nextInt()) % 2 != 0){
                action =1;
            }
            break;
            default: 
            action = 1;
            }
            break;
            case 2: 
            action = Math.abs( random.nextInt()) % 20; 
            switch (action) {
            case 0: 
            energy = 0;
            break;
            case 2: 
            case 3:
            case 4:
            case 6:
            case 10:
            break;
            case 7:
            if(attack>baseAttack){
                action=1;
            }
            break;
            case 8:
            if(defense>baseDefense){
                action=1;
            }
            break;
            case 9:
            if(speed>baseSpeed){
                action=1;
            }
            break;
            case 5: 
            if(Math.abs( random.nextInt()) % 2 != 0){
                action =1;
            }
            break;
            // Type 2 also turns 15 into a combo, so it reaches action 5 more often than type 1.
            case 15: 
            action=5;
            break;
            default: 
            action = 1;
            }
            break;
            case 3: 
            // Type 3 draws from 15 values instead of 20, so the basic-attack fallback covers 5 of
            // them (1 and 11 to 14) rather than 10.
            action = Math.abs( random.nextInt()) % 15; 
            switch (action) {
            case 0: 
            energy = 0;
            break;
            case 2: 
            case 3:
            case 4:
            case 6:
            case 10:
            break;
            case 7:
            if(attack>baseAttack){
                action=1;
            }
            break;
            case 8:
            if(defense>baseDefense){
                action=1;
            }
            break;
            case 9:
            if(speed>baseSpeed){
                action=1;
            }
            break;
            case 5: 
            if(Math.abs( random.nextInt()) % 2 != 0){
                action =1;
            }
            break;
            default: 
            action = 1;
            }
            break;
            case 4: 
            action = 1;
            break;
            case 5: 
            action = 1;
            break;
            
            }
            // The dispatch below reads state, so the chosen move starts drawing on this same tick.
            setState(action);
        
        
        }
        
        }
         // After an action fires, the gauge stays in the trigger window. The first later tick in
         // state -2 or 0 pushes it to 120+speed or beyond, and this line restarts it at 0, so every
         // action needs a full refill.
         if(energy>=(120+speed)){
         energy=0;
         }
         // Reset each tick; the move drawn below fills in this tick's values.
         hitBox[0]=x;
         hitBox[1]= 30;
         hitBox[2]= 180;
         hitBox[3]=0;
         
         // Each boosted stat shows its icon at a fixed screen spot, taken from one of three areas
         // of the effect sheet.
         if(attack>baseAttack){
             GameCanvas.drawSpriteClipped(pen,effectImage,112,20,0,0,16,6);
         }
         if(defense>baseDefense){
             GameCanvas.drawSpriteClipped(pen,effectImage,132,18,0,6,8,10);
         }
         if(speed>baseSpeed){
             GameCanvas.drawSpriteClipped(pen,effectImage,144,19,0,16,10,9);
         }
         
         // Some move states draw at a shifted x: the basic attack at x-40 and the charge at x-5.
         // Each move then adds its own table offsets.
         switch(state){
             
         case -2:
         drawIdle(pen,x,y);
         break;
         case 0:
         drawHurt(pen,x+offsetX,y);
         hitBox[0]=x+offsetX;
         break;
         // State -1 sets the shift to 15 before drawing. State 0 keeps whatever shift is left
         // until resetOffset clears it.
         case -1: 
         offsetX=15;
         drawHurt(pen,x+offsetX,y);
         hitBox[0]=x+offsetX;
         break;
         case 1:
         drawAttack(pen,x-40,y);
         break;
         case 2:
         drawCharge(pen,x-5,y);
         break;
         case 3:
         drawSwing(pen,x,y);
         break;
         case 4:
         
         drawBurst(pen,x,y);
         
         
         
         break;
         case 5:
         drawCombo(pen,x,y);
         
         break;
         // For types 1 to 3, each walk state applies its effect once. It fires on the tick
         // drawWalk finishes and sets frameIndex back to 0, and that same tick returns the unit to
         // idle.
         case 6: 
         drawWalk(pen,x,y);
         if(frameIndex==0){
         game.healEnemy(30);
         }
         break;
         case 7: 
         drawWalk(pen,x,y);
         if(frameIndex==0){
         boostAttack();
         }
         break;
         case 8: 
         drawWalk(pen,x,y);
         if(frameIndex==0){
         boostDefense();
         }
         break;
         case 9:
         drawWalk(pen,x,y);
         if(frameIndex==0){
         boostSpeed();
         }
         break;
         case 10: 
         drawWalk(pen,x,y);
         if(frameIndex==0){
         game.resetPlayer();
         }
         break;
         
        }
     }
     
     /**
      * Leaves frameIndex alone. A new move starts from its first entry only because each finished
      * move has reset frameIndex to 0.
      */
     public void setState(int p){
         
         state = p;
     
     }
     public int getState(){
         
         return state;
     
     }
     /**
      * Six-tick idle loop: ticks 0 to 2 show one pose and ticks 3 to 5 another. Where the second
      * pose has two pieces, the upper piece is raised by the lower piece's height less one. For
      * type 1, row 11 is raised by 17-1 = 16 because row 10 is 17 high, so the pieces overlap by
      * one pixel.
      */
     public void drawIdle(Graphics pen, int x, int y ){
         switch(type){
         case 1:
         
         if(animPhase<3){
         drawFrame(pen,x,y,3,0);
         }else if(animPhase<6){
         drawFrame(pen,x,y-17+1,11,0);
         drawFrame(pen,x,y,10,0);
         }
         if(++animPhase==6){
         animPhase=0;
         }
         break;
         case 2:
         if(animPhase<3){
         drawFrame(pen,x,y,0,0);
         }else if (animPhase<6){
         drawFrame(pen,x,y-19+1,14,0);
         drawFrame(pen,x,y,13,0);
         }
         if(++animPhase==6){
         animPhase=0;
         }
         
         break;
         case 3:
         if(animPhase<3){
         drawFrame(pen,x,y,2,0);
         }else if (animPhase<6){
         drawFrame(pen,x+2,y,6,0);
         }
         if(++animPhase==6){
         animPhase=0;
         }
         break;
         case 4:
         if(animPhase<3){
         drawFrame(pen,x,y,0,0);
         }else if (animPhase<6){
         
         drawFrame(pen,x+2,y-22+1,6,0);
         drawFrame(pen,x,y,5,0);
         }
         if(++animPhase==6){
         animPhase=0;
         }
         
         break;
         case 5:
         if(animPhase<3){
         drawFrame(pen,x,y,0,0);
         }else if (animPhase<6){
         
         drawFrame(pen,x-2,y-21+1,7,0);
         drawFrame(pen,x-1,y,6,0);
         }
         if(++animPhase==6){
         animPhase=0;
         }
         
         break;
         
         
         }
     
     }
     /**
      * Basic attack. Types 1 to 3 step the body along their table, move hitBox[0] with it, and
      * deal damage on the closing tick. Types 4 and 5 draw the body at x+40, which cancels the
      * x-40 from draw, and deal damage mid-move from a projectile.
      */
     public void drawAttack(Graphics pen,int x,int y){
         
         switch(type){
         case 1:
          if (++frameIndex< spriteIndexesA.length){
          hitBox[0]= x+offsetsXA[frameIndex];
          drawFrame(pen, x, y, spriteIndexesA[frameIndex],offsetsXA[frameIndex]);//attack
       
         }else{
         frameIndex =0;
         // Damage is applied on the tick after the last table entry, and the closing frame uses
         // entry 0 with no offset.
         game.reduceLife(0);
         game.applyEnemyHit(10);
         drawFrame(pen, x, y, spriteIndexesB[frameIndex],0);
         state = -2;
         }
         
         break;
         case 2:
         if (++frameIndex< spriteIndexesE.length){
         hitBox[0]= x+offsetsXE[frameIndex];
         drawFrame(pen, x, y, spriteIndexesE[frameIndex],offsetsXE[frameIndex]);//attack
         
         }else{
         frameIndex =0;
         game.reduceLife(0);
         game.applyEnemyHit(10);
         drawFrame(pen, x, y, spriteIndexesE[frameIndex],0);
         state = -2;
         }
         break;
         case 3:
         if(++frameIndex<spriteIndexesI.length){
         hitBox[0]= x+offsetsXI[frameIndex];
          drawFrame(pen, x, y, spriteIndexesI[frameIndex],offsetsXI[frameIndex]);//attack
         }else{
          frameIndex =0;
         game.reduceLife(0);
         game.applyEnemyHit(10);
         drawFrame(pen, x, y, spriteIndexesI[frameIndex],0);
         state = -2;
         }
         break;
         case 4:
         
         if (++frameIndex<spriteIndexesM.length){
         drawFrame(pen, x+40, y, spriteIndexesM[frameIndex], offsetsYM[frameIndex]);
         // Frames 4 to 6 launch the projectile, indexing spacingAlt by frameIndex-4. Frame 5 uses
         // spacingAlt[1] = -70 and is the single tick that deals damage.
         if(frameIndex>3){
         hitBox[2]=x+40+spacingAlt[frameIndex-4];
         hitBox[3]=28;
         drawFrame(pen, x, y-15, 4, spacingAlt[frameIndex-4]);
         if(frameIndex==5){
         game.reduceLife(0);
         game.applyEnemyHit(10); 
          }
         
         }
         
         }else{
         
         // The closing frame repeats the last drawn entry, because frameIndex now equals the table
         // length.
         drawFrame(pen, x+40, y, spriteIndexesM[frameIndex-1], offsetsYM[frameIndex-1]);
         frameIndex=0;
         state = -2;
         
         }
         break;
         case 5:
         if (++frameIndex<spriteIndexesN.length){
         drawFrame(pen, x+40, y, spriteIndexesN[frameIndex], offsetsYN[frameIndex]);
         // Odd frames show piece 4 and even frames piece 5 above the body, so the two alternate
         // through frame 9.
         if(frameIndex==1||frameIndex==3||frameIndex==5||frameIndex==7||frameIndex==9){
         drawFrame(pen, x+40, y-35, subSpriteIndexes[0], 10);
         
         }else if (frameIndex==2||frameIndex==4||frameIndex==6||frameIndex==8){
         drawFrame(pen, x+40, y-35, subSpriteIndexes[1], 12);
         }
         // Frames 10 to 12 send piece 3 along spacingAltB, and only frame 11 deals damage.
         if(frameIndex>9){
         hitBox[2]=x+40+spacingAltB[frameIndex-10];
         hitBox[3]=21;
         drawFrame(pen, x+40, y-20, subSpriteIndexes[2], spacingAltB[frameIndex-10]);
         if(frameIndex==11){
            game.reduceLife(0);
            game.applyEnemyHit(10);
         }
         
        }
         
         
         }else{
         
         drawFrame(pen, x+40, y, spriteIndexesN[frameIndex-1], offsetsYN[frameIndex-1]);
         frameIndex=0;
         state = -2;
         
        }
         break;
         }
     }
     
     /**
      * Heavier move. For every type, damage is dealt only after the last table entry, and the
      * first argument to reduceLife is 15 or 10 here instead of the basic attack's 0.
      */
     public void drawCharge(Graphics pen, int x,int y){
         switch(type){
         case 1:
         if (++frameIndex< spriteIndexesB.length){
          drawFrame(pen, x, y, spriteIndexesB[frameIndex],offsetsXB[frameIndex]);
          hitBox[0]= x+offsetsXB[frameIndex];
          // The weapon's y subtracts the current body frame's height plus 9, so it stays above
          // whichever frame is shown. Frame 3 shows body row 0, which is 52 high, so the weapon
          // sits at y-61.
          if (frameIndex==3){
          GameCanvas.drawSprite(pen,weaponSprite,x-8,y-rectsTypeOne[spriteIndexesB[frameIndex]][3]-9,rectsTypeTwoExtra[6]);
          hitBox[2]=x-8;
          
          hitBox[3]= rectsTypeTwoExtra[6][2];
          
          }else if (frameIndex>3){
          // Frames 4 and 5 switch to the larger piece, 42 pixels left and 36 above the body's top.
          GameCanvas.drawSprite(pen,weaponSprite,x-42,y-rectsTypeOne[spriteIndexesB[frameIndex]][3]-36,rectsTypeTwoExtra[5]);
          hitBox[2]=x-42;
          
          hitBox[3]= rectsTypeTwoExtra[5][2];
          
     }
         }else{
         game.reduceLife(15);
         game.applyEnemyHit(20);
         drawFrame(pen, x, y, spriteIndexesB[frameIndex-1], offsetsXB[frameIndex-1]);
         frameIndex=0;
         state = -2;
         }
         
         break;
         
         case 2: 
         if (++frameIndex< spriteIndexesF.length){
         
          hitBox[0]= x+offsetsXF[frameIndex];
          drawFrame(pen, x, y, spriteIndexesF[frameIndex],offsetsXF[frameIndex]);
          // From frame 6, a second piece (row 15) is drawn 28 pixels right of the body with the
          // same offset, -46 on frames 6 to 9.
          if(frameIndex>5){
          hitBox[2]=x+28+offsetsXF[frameIndex];
          hitBox[3]=27;
          drawFrame(pen, x+28, y, 15,offsetsXF[frameIndex]);
          
          }
         
         }else{
         game.reduceLife(15);
         game.applyEnemyHit(20);
         drawFrame(pen, x, y, spriteIndexesF[frameIndex-1], offsetsXF[frameIndex-1]);
         drawFrame(pen, x+28, y, 15,offsetsXF[frameIndex-1]);
         frameIndex=0;
         state = -2;
         }
         break;
         case 3: 
         
         if (++frameIndex< spriteIndexesJ.length){
        hitBox[0]= x+offsetsXJ[frameIndex];
          drawFrame(pen, x, y, spriteIndexesJ[frameIndex],offsetsXJ[frameIndex]);
          
         
         }else{
         game.reduceLife(10);
         game.applyEnemyHit(40);
         drawFrame(pen, x, y, spriteIndexesJ[frameIndex-1], offsetsXJ[frameIndex-1]);
         frameIndex=0;
         state = -2;
         }
         break;
         
         }
     }
     
     public void drawSwing(Graphics pen, int x, int y){
         switch(type){
         case 1:
         
         if (++frameIndex< spriteIndexesC.length){
         hitBox[0]= x+offsetsXC[frameIndex];
         drawFrame(pen, x, y, spriteIndexesC[frameIndex],offsetsXC[frameIndex]);
         // Frames 2 to 5 throw the weapon: spacingX moves it left and rows 1 to 4 of
         // rectsTypeTwoExtra change its shape. Frame 3 uses x-61 and row 2, and that frame deals
         // the damage.
         if(frameIndex>1){
         if (frameIndex==3){
         game.reduceLife(10);
         game.applyEnemyHit(20);
         }
          GameCanvas.drawSprite(pen,weaponSprite,x+spacingX[frameIndex-2],y-30,rectsTypeTwoExtra[frameIndex-1]);
          hitBox[2]=x+spacingX[frameIndex-2];
          
          hitBox[3]= rectsTypeTwoExtra[frameIndex-1][2];
         }
         
         }else{
         drawFrame(pen, x, y, spriteIndexesC[frameIndex-1], offsetsXC[frameIndex-1]);
         frameIndex=0;
         state = -2;
         }
         break;
         case 2:
         if (++frameIndex< spriteIndexesG.length){
         hitBox[0]= x+offsetsXG[frameIndex];
         drawFrame(pen, x, y, spriteIndexesG[frameIndex],offsetsXG[frameIndex]);
         // Frames 4 and 5 place piece 12 on top of the body, positioned from the body row's
         // height. Frames 8 to 10 send piece 11 left along spacingHalf at y-16. Damage waits for
         // the closing tick.
         if(frameIndex==4||frameIndex==5){
         hitBox[2]=x+4+offsetsXG[frameIndex];
         hitBox[3]=13;
         drawFrame(pen, x+4, y-rectsTypeTwo[spriteIndexesG[frameIndex]][3]+4, subIndexes[0],offsetsXG[frameIndex]);
         }else if(frameIndex>7){
         hitBox[2]=x+spacingHalf[frameIndex-8];
         hitBox[3]=11;
         drawFrame(pen, x, y-16, subIndexes[1],spacingHalf[frameIndex-8]);
         }
         
         
         }else{
         game.reduceLife(10);
         game.applyEnemyHit(40);
         drawFrame(pen, x, y, spriteIndexesG[frameIndex-1], offsetsXG[frameIndex-1]);
         frameIndex=0;
         state = -2;
         }
         break;
         case 3: 
         if (++frameIndex< spriteIndexesK.length){
         hitBox[0]= x+offsetsXK[frameIndex];
         drawFrame(pen,x,y,spriteIndexesK[frameIndex],offsetsXK[frameIndex]);
         // The thrown weapon (rectsExtra row 7) holds each position for two frames and moves
         // through x+28, x-17, x-75 and x-110. Its y goes from 75 pixels above its own height down
         // to 10 below it.
         if(frameIndex==5||frameIndex==6){
         hitBox[2]=x+28;
         hitBox[3]=rectsExtra[7][2];
         GameCanvas.drawSprite(pen,weaponSprite,x+28,y-rectsExtra[7][3]-75,rectsExtra[7]);
         
         }else if (frameIndex==7||frameIndex==8){
         hitBox[2]=x-17;
         hitBox[3]=rectsExtra[7][2];
         GameCanvas.drawSprite(pen,weaponSprite,x-17,y-rectsExtra[7][3]-47,rectsExtra[7]);
         
         }
         else if (frameIndex==9||frameIndex==10){
         hitBox[2]=x-75;
         hitBox[3]=rectsExtra[7][2];
         GameCanvas.drawSprite(pen,weaponSprite,x-75,y-rectsExtra[7][3]-13,rectsExtra[7]);
         
         }
         else if (frameIndex==11||frameIndex==12){
         hitBox[2]=x-110;
         hitBox[3]=rectsExtra[7][2];
         GameCanvas.drawSprite(pen,weaponSprite,x-110,y-rectsExtra[7][3]+10,rectsExtra[7]);
         }
         }else{
         game.reduceLife(10);
         game.applyEnemyHit(20);
         drawFrame(pen,x,y,spriteIndexesK[frameIndex-1],offsetsXK[frameIndex-1]);
         frameIndex=0;
         state = -2;
         
         }
         
         break;}
     }
     
     /**
      * Burst move, dealing damage on the closing tick like the other moves.
      */
     public void drawBurst(Graphics pen, int x, int y){
         switch(type){
         case 1:
         if (++frameIndex< spriteIndexesD.length){
         // Type 1's body and weapon are placed relative to x-20. Frame 3 draws weapon row 0 at
         // x-55, and frame 4 draws row 7 at x-44.
         hitBox[0]= x-20+offsetsXD[frameIndex];
         
          drawFrame(pen, x-20, y, spriteIndexesD[frameIndex],offsetsXD[frameIndex]);
          if(frameIndex==3){
          hitBox[2]=x-20+spacingY[0];
          hitBox[3]=rectsTypeTwoExtra[0][2];
          GameCanvas.drawSprite(pen,weaponSprite,x-20+spacingY[0],y-50,rectsTypeTwoExtra[0]);
          
          }else if (frameIndex==4){
          hitBox[2]=x-20+spacingY[1];
          hitBox[3]=rectsTypeTwoExtra[7][2];
          GameCanvas.drawSprite(pen,weaponSprite,x-20+spacingY[1],y-50,rectsTypeTwoExtra[7]);
          
           } 

         
         }else{
         game.reduceLife(10);
         game.applyEnemyHit(40);
         drawFrame(pen, x, y, spriteIndexesD[frameIndex-1], offsetsXD[frameIndex-1]);
         frameIndex=0;
         state = -2;
         }
         break;
         case 2: 
            // Type 2 leaps: the body is drawn from x-30 with offsetsYH added to y, and hitBox[0]
            // follows only the horizontal part.
            if (++frameIndex< spriteIndexesH.length){
            hitBox[0]= x-30+offsetsXH[frameIndex];
         drawFrame(pen, x-30, y+offsetsYH[frameIndex], spriteIndexesH[frameIndex],offsetsXH[frameIndex]);
            }else{
            game.reduceLife(10);
            game.applyEnemyHit(40);
            drawFrame(pen, x, y, spriteIndexesH[frameIndex-1], offsetsXH[frameIndex-1]);
            frameIndex=0;
            state = -2;
            }
         break;
         case 3:
         if (++frameIndex< spriteIndexesL.length){
         hitBox[0]= x+offsetsXL[frameIndex];
         drawFrame(pen,x,y,spriteIndexesL[frameIndex],offsetsXL[frameIndex]);
         
         // Frames 2 to 5 scatter fragments of rectsExtra at fixed distances from the moving body.
         // Each fragment's y subtracts its own height, and the extra amounts lift it further.
         switch (frameIndex){
         
         case 2: 
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+8,y-rectsExtra[0][3]-4,rectsExtra[0]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]-16,y-rectsExtra[2][3],rectsExtra[2]);
         
         break;
         case 3:
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+11,y-rectsExtra[1][3],rectsExtra[1]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+25,y-rectsExtra[5][3]-18,rectsExtra[5]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+30,y-rectsExtra[5][3]-26,rectsExtra[5]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+38,y-rectsExtra[5][3]-32,rectsExtra[5]);
         
         break;
         case 4:
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+21,y-rectsExtra[3][3],rectsExtra[3]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+44,y-rectsExtra[6][3]-24,rectsExtra[6]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+51,y-rectsExtra[6][3]-32,rectsExtra[6]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+61,y-rectsExtra[6][3]-42,rectsExtra[6]);
         
         break;
         case 5:
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+22,y-rectsExtra[4][3],rectsExtra[4]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+53,y-rectsExtra[5][3]-30,rectsExtra[5]);
         GameCanvas.drawSprite(pen,weaponSprite,x+offsetsXL[frameIndex]+65,y-rectsExtra[5][3]-43,rectsExtra[5]);
         break;
         
         
         
         }
         
         }else{
         game.reduceLife(15);
         game.applyEnemyHit(20);
         drawFrame(pen, x, y, spriteIndexesL[frameIndex-1], offsetsXL[frameIndex-1]);
         frameIndex=0;
         state = -2;
         }
         
         
         
         
         
         break;
         }
     }
     
     
     
     /**
      * Chains three of this type's moves, with attackPhase naming the current one. Each move sets
      * state to -2 when it ends, so this method writes 5 back after every call and advances
      * attackPhase when frameIndex returns to 0. After the third move it restores phase 1 and
      * idle. Each chained move deals its own damage.
      */
     public void drawCombo(Graphics pen, int x, int y){
         switch(type){
        
         case 1:
         switch(attackPhase){
         case 1: 
         drawBurst(pen,x,y);
         state=5;
         if(frameIndex==0){
         attackPhase++;
         }
         
         break;
         case 2:
         // Later moves start where the earlier one ended by adding its final offset. For type 1,
         // drawCharge starts at x-13 and drawSwing at x-13-9 = x-22.
         drawCharge(pen,x+offsetsXD[offsetsXD.length-1],y);
         state=5;
         if(frameIndex==0){
         attackPhase++;
         }
         break;
         case 3:
         drawSwing(pen,x+offsetsXD[offsetsXD.length-1]+offsetsXB[offsetsXB.length-1],y);
         state=5;
         if(frameIndex==0){
         attackPhase=1;
         state=-2;
         }
         break;
         }
         break;
         case 2 :
         switch(attackPhase){
         case 1: 
         drawCharge(pen,x,y);
         state=5;
         if(frameIndex==0){
         attackPhase++;
         }
         
         break;
         case 2:
         // offsetsXF[2] is 0, so type 2's later moves start at x.
         drawBurst(pen,x+offsetsXF[2],y);
         state=5;
         if(frameIndex==0){
         attackPhase++;
         }
         break;
         case 3:
         drawSwing(pen,x+offsetsXF[2],y);
         state=5;
         if(frameIndex==0){
         attackPhase=1;
         state=-2;
         }
         break;
         }
         break;
         case 3 :
         switch(attackPhase){
         case 1: 
         drawSwing(pen,x,y);
         state=5;
         if(frameIndex==0){
         attackPhase++;
         }
         
         break;
         case 2:
         drawCharge(pen,x+offsetsXK[offsetsXK.length-1],y);
         state=5;
         if(frameIndex==0){
         attackPhase++;
         }
         break;
         
         case 3:
         // For type 3, the burst starts at x+20+0-26 = x-6.
         drawBurst(pen,x+20+offsetsXK[offsetsXK.length-1]+offsetsXJ[offsetsXJ.length-1],y);
         state=5;
         if(frameIndex==0){
         attackPhase=1;
         state=-2;
         }
         break;
         }
         
         
         break;
         }
     }
    
     /**
      * Plays the effect sheet over a still body for five ticks. It then empties the gauge, returns
      * to idle and leaves frameIndex at 0, which draw reads as the signal to apply the walk
      * state's effect.
      */
     public void drawWalk(Graphics pen, int x, int y){
         switch(type){
         case 1: 
         if(++frameIndex<walkIndexes.length){
         drawFrame(pen,x,y,0,0);
         // The effect's bottom sits on y, because its own row height is subtracted.
         GameCanvas.drawSprite(pen,effectSprite,x+walkOffsets[frameIndex],y-rectsWalk[walkIndexes[frameIndex]][3],rectsWalk[walkIndexes[frameIndex]]);
         }else{
         //reset
         energy=0;
         drawFrame(pen,x,y,spriteIndexesB[3],0);
         frameIndex=0;
         state=-2;
         
         }
         
         break;
         case 2:
         if(++frameIndex<walkIndexes.length){
         drawFrame(pen,x,y,5,0);
         GameCanvas.drawSprite(pen,effectSprite,x+walkOffsets[frameIndex],y-rectsWalk[walkIndexes[frameIndex]][3],rectsWalk[walkIndexes[frameIndex]]);
         }else{
         //reset
         energy=0;
         drawFrame(pen,x,y,5,0);
         frameIndex=0;
         state=-2;
         
         }
         break;
         case 3:
         if(++frameIndex<walkIndexes.length){
         drawFrame(pen,x,y,5,0);
         GameCanvas.drawSprite(pen,effectSprite,x+walkOffsets[frameIndex],y-rectsWalk[walkIndexes[frameIndex]][3],rectsWalk[walkIndexes[frameIndex]]);
         }else{
         //reset
         energy=0;
         drawFrame(pen,x,y,5,0);
         frameIndex=0;
         state=-2;
         
         }
         break;
         
         }
     
     }
     
     /**
      * Static hurt pose per type. Type 2 stacks row 16 on row 17, raised by row 17's height of 29.
      */
     public void drawHurt(Graphics pen, int x, int y){
         switch(type){
         case 1:
         drawFrame(pen,x-7,y,5,0);
         break;
         case 2:
         
         drawFrame(pen,x+7,y-29,16,0);
         drawFrame(pen,x,y,17,0);
         break;
         case 3:
         drawFrame(pen,x-10,y,5,0);
         break;
         case 4:
         drawFrame(pen,x,y,3,0);
         break;
         case 5:
         drawFrame(pen,x,y,2,0);
         break;
             
         }
     }
     /**
      * Clears the shift that state -1 sets.
      */
     public void resetOffset(){
     offsetX = 0;
     
     }
     
     /**
      * Returns the live array, not a copy, so its values change with each later draw.
      */
     public int[] getHitBox(){
     
        return hitBox;
     }
     
     /**
      * Draws one row of this type's rectangle table with its bottom at y and x shifted by redux,
      * then records that row's width in hitBox[1]. An index outside the table throws
      * ArrayIndexOutOfBoundsException.
      */
     public void drawFrame(Graphics pen, int x, int y, int indexes,int redux){
         
         switch(type){
         case 1:
         GameCanvas.drawSprite(pen,enemySprite,x+redux,y-rectsTypeOne[indexes][3],rectsTypeOne[indexes]);
         hitBox[1]= rectsTypeOne[indexes][2];
         break;
         case 2:
           
         GameCanvas.drawSprite(pen,enemySprite,x+redux,y-rectsTypeTwo[indexes][3],rectsTypeTwo[indexes]);
         hitBox[1]= rectsTypeTwo[indexes][2];
         break;
         case 3:
         GameCanvas.drawSprite(pen,enemySprite,x+redux,y-rectsTypeThree[indexes][3],rectsTypeThree[indexes]);
         hitBox[1]= rectsTypeThree[indexes][2];
         break;
         case 4:
         GameCanvas.drawSprite(pen,enemySprite,x+redux,y-rectsTypeFour[indexes][3],rectsTypeFour[indexes]);
         hitBox[1]= rectsTypeFour[indexes][2];
         break;
         case 5:
         GameCanvas.drawSprite(pen,enemySprite,x+redux,y-rectsTypeFive[indexes][3],rectsTypeFive[indexes]);
         hitBox[1]= rectsTypeFive[indexes][2];
         break;
         }
    }
}
