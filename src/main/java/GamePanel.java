import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player side of the battle. It draws the player sprite, advances one attack or skill animation
 * per paint call, and keeps the score, the level and three stats with their boosted targets.
 */
public class GamePanel {
    private int frameCounter = 0; //animation frame counter

    /**
     * phaseIdle loops the idle pose. phaseDrawA to phaseDrawJ each play one animation and then set
     * the phase back to phaseIdle.
     */
    static final int phaseIdle = -2;
    static final int phaseDrawA = 1;
    static final int phaseDrawB = 2;
    static final int phaseDrawC = 3;
    static final int phaseDrawD = 4;
    static final int phaseDrawE = 5;
    static final int phaseDrawF = 6;
    static final int phaseDrawG = 7;
    static final int phaseDrawH = 8;
    static final int phaseDrawI = 9;

    static final int phaseDrawJ = 10;

    /**
     * phaseDone and phaseStart share one paint case and draw the same pose.
     */
    static final int phaseDone = -1;
    static final int phaseStart = 0;

    private int phase = phaseIdle;


    //all the data structures for the panel
    static final byte[] attackFrames = {0, 0, 6, 6, 7, 7};
    static final byte[] attackOffsets = {0, 0, -5, -5, 0, 0};
    static final byte[] palmFrames = {0, 0, 8, 8, 2, 2, 2};
    static final byte[] kickFrames = {0, 5, 6, 4, 6, 5, 6, 4, 6};
    static final byte[] whirlwindFrames = {0, 3, 9, 7, 7, 7, 7, 0, 3, 9, 7, 7, 7, 7};
    static final byte[] whirlwindOffsets = {0, 5, 10, 15, 15, 15, 15, 15, 20, 25, 30, 30, 30, 30};
    static final byte[] palmBlastOffsets = {27, 69, 120};
    static final byte[] iconIndices = {12, 13};
    static final byte[] stepIndices = {0, 0, 1, 1, 2, 2};
    static final byte[] xOffsets = {-10, -10, -10, -10, -10, -10};




    //position of all the parts that make up the player
    short[][] spriteRects = {{0, 0, 39, 38}, {39, 0, 32, 38}, {71, 0, 43, 38}, {114, 0, 27, 38}, {0, 38, 51, 40}, {51, 38, 58, 40}, {109, 38, 32, 40},
        {0, 78, 48, 40}, {51, 84, 20, 37}, {71, 78, 24, 32}, {97, 79, 6, 15}, {39, 0, 31, 32}, {71, 110, 19, 11}, {95, 110, 21, 11}, {101, 78, 40, 21},
        {0, 0, 39, 16}, {71, 12, 43, 26}, {121, 103, 17, 12}};

    //more rectangles
    short[][] buttonRects = {{0,0,30,22},{30,0,48,44}};


    //labels
    short[][] labelRects = {{0,0,48,25},{0,25,48,25},{0,50,48,26}};





    /**
     * Filled during paint. [0] is the x where the player was drawn, [1] is the width of the last
     * sprite rect, and [2] and [3] describe an effect sprite (-50 and 0 when there is none).
     * getDrawArgs returns this same array.
     */
    private int[] drawArgs = new int[4];
    //the player sprite sheet
    Image playerImage;
    //the two buttons being pressed
    Image player2Image;
    //label sprites
    Image labelImage;
    //displays player stats
    Image iconImage;
    private byte energy = 0;
    private byte animIndex = 0;
    private byte stepCounter = 1;
    private boolean leveledUp = false;
    private boolean penalized = false;
    private int offsetX = -7;
    /*player progress
     * thresholdLevel=score threshold counter
     * baseX=the three stats values
     * level=current level
     * score=player's points
     * attack, defense, speed=the three stats with boosts
     *  */
    private int thresholdLevel = 1;
    private int baseAttack = 10;
    private int baseDefense = 0;
    private int baseSpeed = 2;


    private int level = 1;
    private int score = 0;
    private int attack = baseAttack;
    private int defense = baseDefense;
    private int speed = baseSpeed;

    //shared game objects
    static EnemyUnit enemy = EnemyUnit.instance;
    static GameCanvas2 game = GameCanvas2.instance;

    static GameCanvas canvas = GameCanvas.instance;


    public GamePanel() {
        labelImage = enemy.effectSprite;
        iconImage = enemy.effectImage;
    }


    /**
     * Attack and defense gain 5 each. Speed gains 1 only when leaving level 2, 5 or 9. Setting
     * leveledUp makes isLeveledUp report the level-up.
     */
    public void nextLevel() {
        baseAttack += 5;
        baseDefense += 5;
        if(level==2||level==5 || level==9){baseSpeed++;}
        

        level++;
        leveledUp = true;
        resetTurn();


    }


    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    /**
     * 10*level^2 gives 10, 40, 90 and so on. Score is capped at 810, the level 9 threshold, so
     * level stops rising at 10.
     */
    public int getScoreThreshold() {
        return 10 * thresholdLevel * thresholdLevel;
    }



    public boolean isLeveledUp() {
        return leveledUp;
    }

    /**
     * leveledUp is cleared before the threshold check, so isLeveledUp is true only when this call
     * caused a level-up. At most one level is gained per call, even if the score passes several
     * thresholds.
     */
    public void addScore(int values) {
        resetTurn();
        score += values;
        leveledUp = false;
        penalized = false;
        if (score > 810) {
            score = 810;
        }
        if (score >= 10 * thresholdLevel * thresholdLevel) {
            nextLevel();
            thresholdLevel++;

        }
    }

    /**
     * The penalty is 10 and the score is floored at 10*(level-1)^2. Level 3 floors at 40; level 1
     * floors at 0.
     */
    public void subtractScore() {
        leveledUp = false;
        resetTurn();
        score -= 10;
        penalized = true;
        if (score < 10*(level-1)*(level-1)) {
            score = 10*(level-1)*(level-1);
        }
    }

    public boolean isPenalized() {
        return penalized;
    }

    /**
     * Leaving the fight drops whatever animation the player is in.
     */
    public void flee() {
        frameCounter = 0;
        stepCounter = 1;
        phase = phaseIdle;
    }

    /**
     * Drops energy and any boosts set by the boost methods.
     */
    public void resetTurn() {
        
        energy = 0;
        attack = baseAttack;
        defense = baseDefense;
        speed = baseSpeed;

    }

    /**
     * Images load only on the first call. drawSprite uses playerImage, so reset must run before
     * the first paint.
     */
    public void reset() {
        if (playerImage == null) {
            playerImage = canvas.loadImage("player");
        }
         if (player2Image == null) {
            player2Image = canvas.loadImage("player2");
        }
        energy = 0;
        level = 1;
        baseAttack = 10;
        baseDefense = 5;
        baseSpeed = 3;
        score = 0;
        thresholdLevel = 1;
        resetTurn();
        

    }

    /**
     * Integer 25% boost. An attack of 10 gives 12 and 15 gives 18; a base of 0 stays 0, so no
     * boost icon appears.
     */
    public void boostAttack() {
        attack = 5*baseAttack/4;
        
    }
    public int getAttack()
    {return attack;}
    public void boostDefense() {
        defense=5*baseDefense/4;
    }
    public int getDefense()
    {return defense;}

    public void boostSpeed() {
        speed=baseSpeed+1;

    }
    public int getSpeed()
    {return speed;}
    


    public byte getEnergy() {
        return energy;
    }

    /**
     * Energy never goes below 0.
     */
    public void reduceEnergy(int amount) {
        energy -= amount;
        if (energy < 0) {
            energy = 0;
        }
    }

    public void resetStats() {
        attack = baseAttack;
        defense = baseDefense;
        speed = baseSpeed;
     
    }

    public void paint(Graphics g, int x, int y) {
        // energy is a byte, so the += below can wrap past 127 to a negative value. This clamp
        // turns such a value into 0.
        if (energy < 0) {
            energy = 0;
        }
        // While the canvas is in phase 2, the enemy state is -2 or 0 and GameCanvas2.state is 2,
        // energy grows by speed each paint. Any animation other than phaseStart is also cut back
        // to idle, and its counters with it, so the next one starts from its first frame.
        if (game.getPhase()==GameCanvas2.SUB_ROLL&&(enemy.getState() == -2 || enemy.getState() == 0)) {
            if (GameCanvas2.state == GameCanvas2.STATE_BATTLE) {
               if (phase != phaseStart) {
                    flee();
                }
                energy += speed;
            }
        }
        // Energy returns to 0 once it reaches 120 plus speed.
        if (energy >= 120 + speed) {
            energy = 0;
        }
        drawArgs[0] = x;
        drawArgs[1] = 39;
        drawArgs[2] = -50;
        drawArgs[3] = 0;
        // A boost icon is drawn for each stat whose target exceeds its base value.
        if(attack>baseAttack){
        GameCanvas.drawSpriteClipped(g, iconImage,16,20,0,0,16,6);}
        if(defense>baseDefense){
        GameCanvas.drawSpriteClipped(g, iconImage,36,18,0,6,8,10);}
        if(speed>baseSpeed){
        GameCanvas.drawSpriteClipped(g, iconImage ,48,19,0,16,10,9);}

        switch (phase) {
            case phaseIdle:

                // Six-step idle loop. Steps 0-2 draw rect 0; steps 3-5 draw rects 15 and 14, one
                // pixel to the left.
                if (animIndex < 3) {
                    drawSprite(g, x, y, 0, 0);
                } else if (animIndex < 6) {
                    drawSprite(g, x - 1, y + 1, 15, 0);
                    drawSprite(g, x - 1, y + 17, 14, 0);
                }
                animIndex++;
                if (animIndex == 6) {
                    animIndex = 0;
                }
                break;
            case phaseDone:
            case phaseStart:
                drawSprite(g, x + 7 + offsetX, y, 17, 0);
                 drawSprite(g, x + offsetX, y + 12, 16,0); 
                 drawArgs[0] = x + offsetX;
                break;
            case phaseDrawA:
                
                // frameCounter is incremented before use, so index 0 of attackFrames and attackOffsets
                // is never shown. Frames 1-5 draw attackFrames entries as sprite rect indices; the sixth
                // call applies the hit and returns to idle.
                ++frameCounter;
                if (frameCounter < attackFrames.length) {
                    drawArgs[0] = x + 40 + attackOffsets[frameCounter];
                    drawSprite(g, x + 40, y, attackFrames[frameCounter], attackOffsets[frameCounter]);
                } else {
                    frameCounter = 0;
                     game.damageEnemy(0);
                    enemy.reduceEnergy(10);
                    drawSprite(g, x, y, palmFrames[frameCounter], 0);
                    phase = phaseIdle;
                }
                break;

            case phaseDrawB:
                paintPalm(g, x, y);
                break;
            case phaseDrawC:

                paintKicks(g, x+25, y);
                break;
            case phaseDrawD:
                paintWhirlwind(g, x+20, y);
                break;
            case phaseDrawE:
                // Chains paintWhirlwind, paintKicks and paintPalm. Each sub-painter sets phaseIdle
                // when it ends, so phase is forced back to 5. frameCounter 0 means the
                // sub-animation just finished, and the next step starts.
                switch (stepCounter) {
                    case 1:
                        paintWhirlwind(g, x + 10, y);
                        phase = phaseDrawE;
                        if (frameCounter == 0) {
                            stepCounter = (byte) (stepCounter + 1);
                        }
                        return;
                    case 2:
                        // The kicks start at x+40, which is 10 plus the last whirlwindOffsets entry (30).
                        paintKicks(g, x + 10 + whirlwindOffsets[whirlwindOffsets.length - 1], y);
                        phase = phaseDrawE;
                        if (frameCounter == 0) {
                            stepCounter = (byte) (stepCounter + 1);
                        }
                        return;


                    case 3:
                        // The palm starts at x+48, adding kickFrames.length-1 (8) to the kicks' x.
                        paintPalm(g, x + 10 + whirlwindOffsets[whirlwindOffsets.length - 1] + kickFrames.length - 1, y);
                        phase = phaseDrawE;
                        if (frameCounter == 0) {
                            stepCounter = 1;
                            phase = phaseIdle;
                        }
                        return;
                }
                break;
            case phaseDrawF:
                // paintCast sets frameCounter to 0 only on its last call, so the effect in
                // phases F to J applies once, when the animation ends.
                this.paintCast(g,x,y);
                if(frameCounter==0)
                {
                    game.healPlayer(10*level);
                }
                break;
            case phaseDrawG:
                this.paintCast(g,x,y);
                if(frameCounter==0)
                {
                    this.boostAttack();
                }
 
                break;

                
             case phaseDrawH:
                this.paintCast(g,x,y);
                if(frameCounter==0)
                {
                     this.boostDefense();
                 }
               
                break;
            case phaseDrawI:
                this.paintCast(g,x,y);
                if(frameCounter==0)
                {
                     this.boostSpeed();
                 }
               
                break;
            case phaseDrawJ:
                this.paintCast(g,x,y);
                if(frameCounter==0)
                {
                    enemy.resetStats();
                }
                break;
        }



    }
    public void setPhase(int phase)
    {
        this.phase=phase;

    }
    public int getPhase()
    {return phase;}



    public void paintPalm(Graphics g, int x, int y) {
        // Frames 1-6 draw palmFrames rects. Frames 4-6 also draw rect 11, shifted by
        // palmBlastOffsets[0..2]. The seventh call deals 10+level damage and returns to idle.
        ++frameCounter;
        if (frameCounter < palmFrames.length) {
            drawArgs[0] = x + 0;
            drawSprite(g, x, y, palmFrames[frameCounter], 0);
            if (frameCounter > 3) {
                drawArgs[2] = x + palmBlastOffsets[frameCounter - 4];
                drawArgs[3] = 31;
                drawSprite(g, x, y - 10, 11, palmBlastOffsets[frameCounter - 4]);
            }
        } else {
              game.damageEnemy(10 +level);
             enemy.reduceEnergy(20);
            drawSprite(g, x, y, palmFrames[0], 0);
            frameCounter = 0;
            phase = phaseIdle;
        }
    }

    public void paintKicks(Graphics g, int x, int y) {

        ++frameCounter;

        // Frames 1-8 each chip level from the enemy's life. Frames 2 and 6 add rect 12 10px above;
        // frames 4 and 8 add rect 13 15px below.
        if (frameCounter < kickFrames.length) {
            game.chipEnemyLife(level);
            enemy.reduceEnergy(level);
            drawArgs[0] = x + frameCounter;
            drawSprite(g, x, y, kickFrames[frameCounter], frameCounter);
            if (frameCounter != 2 && frameCounter != 6) {
                if (frameCounter == 4 || frameCounter == 8) {
                    drawArgs[2] = x + frameCounter + 40 + 4;
                    drawArgs[3] = 21;
                    drawSprite(g, x, y + 15, iconIndices[1], frameCounter + 40 + 4);
                }
            } else {
                drawArgs[2] = x + frameCounter + 40 + 4;
                drawArgs[3] = 19;
                drawSprite(g, x, y - 10, iconIndices[0], frameCounter + 40 + 4);
            }
        } else {
            // Uses frameCounter-1 (8) as the offset, which must happen before frameCounter is
            // reset below.
            drawSprite(g, x, y, palmFrames[0], frameCounter - 1);
            frameCounter = 0;
            phase = phaseIdle;
        }
    }

    public void paintWhirlwind(Graphics g, int x, int y) {
        // Frames 1-13 play. Frames 3, 4, 10 and 11 draw button rect 0 and cut enemy energy by 10;
        // enemy damage of level/2 (0 on level 1) lands only on 3 and 10. Frames 5, 6, 12 and 13 draw
        // button rect 1.
        ++frameCounter;
        if (frameCounter < whirlwindFrames.length) {
            this.drawArgs[0] = x + whirlwindOffsets[frameCounter];
            this.drawSprite(g, x, y, whirlwindFrames[frameCounter], whirlwindOffsets[frameCounter]);
            if (frameCounter != 3 && frameCounter != 4 && frameCounter != 10 && frameCounter != 11) {
                if (frameCounter == 5 || frameCounter == 6 || frameCounter == 12 || frameCounter == 13) {
                    canvas.drawSprite(g, this.player2Image, x + whirlwindOffsets[frameCounter] + 8, y - 10, buttonRects[1]);
                }
            } else {
               if(frameCounter==3 ||frameCounter==10)
               {game.damageEnemy(level/2);}
               enemy.reduceEnergy(10);
                canvas.drawSprite(g, this.player2Image, x + whirlwindOffsets[frameCounter] + 18, y + 5, buttonRects[0]);
            }
        } else {
            frameCounter = 0;
            this.drawSprite(g, x, y, palmFrames[frameCounter], 0);
           
            this.phase = phaseIdle;
        }
    }

    public void paintCast(Graphics g, int x, int y) {
        
        // Frames 1-5 draw rect 2 with label stepIndices[frame] (0, 1, 1, 2, 2), 10px to the left.
        // Finishing clears energy.
        ++frameCounter;
        if (frameCounter < stepIndices.length) {
            drawSprite(g, x, y, 2, 0);
            canvas.drawSprite(g, labelImage, x + xOffsets[frameCounter], y + 17, labelRects[stepIndices[frameCounter]]);
        } else {
            
            energy=0;
            drawSprite(g, x, y, palmFrames[0], 0);
            frameCounter = 0;

            phase = phaseIdle;
        }
    }



    public int[] getDrawArgs() {
        return drawArgs;
    }

    /**
     * rectIndex indexes spriteRects (0-17) and shiftX is an x offset. The rect width is recorded in
     * drawArgs[1].
     */
    public void drawSprite(Graphics g, int x, int y, int rectIndex, int shiftX) {
        drawArgs[1] = spriteRects[rectIndex][2];
        canvas.drawSprite(g, this.playerImage, x + shiftX, y, spriteRects[rectIndex]);
    }




}
