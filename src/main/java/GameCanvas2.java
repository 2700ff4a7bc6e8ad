/*
 * Runs the battle screen of a card game, and render both draws and advances it every frame. The
 * static state field picks among the menu (handed to Board), battle, two curtain transitions, an
 * experience screen and an end screen; phase is a sub-state inside battle. When the player's
 * energy pointer enters a window, cards can be chosen; onKey toggles up to three and commits them,
 * and updateBattle turns their values into a player action through LineChecker. After the cards
 * are collected, a defeated enemy brings score, the next enemy picked from the board position and
 * comboStep, and the experience screen. drawActors tests hit spans each frame, and the public life
 * methods clamp both lives to 0..100.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One battle's worth of state. The constructor stores itself in the static instance field, and the
 * images and cards exist only after resetStats has run.
 */
public class GameCanvas2 {

    // Overall state machine
    protected static final int STATE_MENU = 1;
    /**
     * Entered when transitionOut ends while an enemy sequence is still running (comboStep not 2).
     * transitionIn then reopens the view and returns to STATE_BATTLE.
     */
    protected static final int STATE_BATTLE = 2;
    protected static final int STATE_RESULT = 3;
    /**
     * Plays transitionOut, which leads to STATE_RESULT, STATE_OVER or STATE_MENU. It is entered
     * from the experience screen, or from SUB_ROLL once player life is 0.
     */
    protected static final int STATE_SKILL = 4;
    /**
     * Shows the growing experience bar. It is entered after a won fight or a flee and moves to
     * STATE_SKILL after its timer runs out.
     */
    protected static final int STATE_LEVEL = 5;
    protected static final int STATE_OVER = 6;

    // Battle sub-state
    // 战斗子状态
    protected static final int SUB_IDLE = 1;
    /**
     * Resting sub-state: the hand is drawn and the energy pointer is being watched. updateBattle
     * leaves it for SUB_WAIT when energy reaches the action window.
     */
    protected static final int SUB_ROLL = 2;
    /**
     * The only sub-state in which card, cursor, commit and flee keys are handled. The hand spreads
     * out and the cursor box blinks.
     */
    protected static final int SUB_WAIT = 3;
    /**
     * Collect animation after a commit. It finishes only once the player's phase is back to -2 or
     * 0, and it is where a defeated enemy is rewarded.
     */
    protected static final int SUB_SELECT = 4;

    // 按键 8/9 记录的值
    private int pendingKey = 1;

    // 头像帧区域
    short[][] cardRects = {
            { 16 , 0  , 16 , 16 },
            { 0  , 16 , 16 , 16 },
            { 16 , 16 , 16 , 16 },
            { 32 , 16 , 16 , 16 },
            { 32 , 0  , 16 , 16 }
    };
    // 升级条的左端、右端、中段区域
    short[][] barRects = {
            { 0  , 0 , 9  , 173 },
            { 30 , 0 , 17 , 173 },
            { 12 , 0 , 12 , 173 }
    };

    /**
     * Read as labels[resultIndex - 1]. evaluateCombo assigns each resultIndex from 1 to 9 exactly
     * once, so every entry can be reached.
     */
    String[] labels = { "气功掌", "百裂脚", "旋风踢","乱舞" , "气疗术", "金刚力", "铁壁", "提纵术", "破"};

    // Random source
    private Random random = new Random();

    /**
     * Static and separate from GameCanvas.state. render and onKey both dispatch on it, and soft
     * keys change only the outer one.
     */
    public static int state = STATE_MENU;

    Board scene;
    GamePanel player;
    EnemyUnit enemy;
    /**
     * Checks the snapshot in cardValues and the three committed rolls. Its results decide
     * resultIndex and the player phase.
     */
    LineChecker judge;

    Image background = null;  // 背景图
    Image upImage;            // 顶部栏
    Image downImage;          // 底部栏
    Image lifeImage;          // 生命值
    Image headsImage;         // 头像
    Image speedImage;         // 速度条
    Image levelUpImage;       // 升级图
    Image numImage;           // 数字
    Image skillShowImage;     // 技能显示图


    /**
     * Kept equal to the size of selectedCards and never above 3. It decides when keys '1' and '3'
     * may commit.
     */
    private int selectedCount;   // 已选牌数
    /**
     * Step counter for the multi-enemy board positions 1, 3, 4 and 7. It starts at 2 and returns
     * to 2 when a sequence ends. transitionOut reads any other value as "sequence still running".
     */
    private int comboStep = 2;   // 连击步
    /**
     * Counts SUB_IDLE frames. The roll happens on the tenth, and the counter is then reset.
     */
    private int tickCounter = 0; // 计时器
    /**
     * Holds the selected CardView objects in pick order. That order decides which of the three
     * middle-row positions each card takes on commit.
     */
    private Vector selectedCards;// 选牌容器

    /**
     * Always cardCount long, and replaced whole by createCards, so references held elsewhere go
     * stale after a rebuild.
     */
    CardView[] cards;            // 卡牌数组
    int randomValue;
    int phase = SUB_ROLL;
    /**
     * Indices into cards of the three committed cards, in pick order. SUB_IDLE uses them to read
     * values and to send each card back to its home x.
     */
    int[] slotIndices;
    /**
     * Values the committed cards had before they were re-rolled, passed to
     * judge.findWinningPattern.
     */
    int[] rolls;
    /**
     * Snapshot of the current card values handed to the judge. createCards allocates it at
     * cardCount, so it matches the hand.
     */
    int[] cardValues;

    /**
     * Ranges from 4 up to 7. It grows after the second and eighth win and is forced to 7 at the
     * end of the position-4 sequence. createCards must run after any change.
     */
    private int cardCount = 4;    // 当前卡栈大小
    /**
     * Number of defeated enemies since resetStats. Only the values 2 and 8 have an effect.
     */
    private int roundCount = 0;   // 回合推进
    /**
     * Also set to 1 on every menu key, so the first battle after the menu can enter card selection
     * at once.
     */
    private byte triggerFlag = 1; // 辅助标志

    /**
     * Count of cards laid out at full 20 px spacing, from the left. The cards after it stack 5 px
     * apart, which drives the spread and collect animations.
     */
    int revealIndex = 0;
    /**
     * 1-based index into cardRects for the enemy head on the STATE_SKILL and STATE_LEVEL screens,
     * where the head is not read from the enemy.
     */
    private int enemyCard = 4;
    /**
     * 1 after key '1' and 0 after key '3'. It scales the pattern found in the rolls before it
     * becomes the player phase.
     */
    private int multiplier;
    /**
     * 0 means the card under the cursor forms no combo, and render then shows no skill text.
     * Values 1 to 9 index labels.
     */
    private int resultIndex = 0;

    /**
     * Shared by transitionIn (runs to 23) and transitionOut (runs to 24). Each resets it to 0 when
     * it finishes, so only one may run at a time.
     */
    private int animStep = 0; // 过渡动画步

    /**
     * Number of middle segments already drawn minus one. It stops at 9, and from then on the text
     * and timer part of drawExpBar runs.
     */
    private int expLevel = 0;   // 经验等级
    /**
     * Frames the full experience bar has been shown. Above 30 the screen moves to STATE_SKILL.
     */
    private int expTimer = 0;   // 经验计时器

    /**
     * 1-based cursor over the hand. It wraps between 1 and cardCount.
     */
    private int selectedSlot = 1; // 槽位选择
    /**
     * Counts the frames of the end screen. At 30 the game resets to the menu.
     */
    private int endTimer = 0;     // 结束画面计时器

    /**
     * True when the hand grew this round. drawExpBar then shows an extra message and clears the
     * flag.
     */
    private boolean skillBoosted = false;

    /**
     * Player phase as read in drawActors this frame. Both hit tests use this value, so a hit set
     * during the frame does not affect the other test.
     */
    private int prevPlayerStatus;
    /**
     * Enemy state from the last drawActors call. At -1 the enemy is drawn first, so the player
     * appears on top. It starts at -2.
     */
    private int prevEnemyStatus = -2;
    /**
     * Kept within 0 to 100 by the damage and heal methods. drawLifeBars scales it to a 64 px
     * width.
     */
    private int playerLife = 100;
    private int enemyLife = 100;

    // Singleton style holder for lookup convenience
    // 用于查找方便的单例样式持有者
    static GameCanvas2 instance;
    /**
     * Read once, when the class is initialized. GameCanvas.instance must therefore be set before
     * GameCanvas2 is first used, or this stays null.
     */
    static GameCanvas assets = GameCanvas.instance;

    // ----- Background starfield -----
    // ----- 背景星域 -----
    public static short[][] stars;     // [i][0]=x, [i][1]=y
    /**
     * Static and shared, so a second GameCanvas2 would replace the first one's stars in initStars.
     */
    public static byte[] starSpeeds;   // 每颗星的每帧像素数
    public static final int STAR_COUNT = 20;
    /**
     * Added to each star's step and streak length. Raising it makes every star faster and longer.
     */
    public static int starSpeedBase = 8;

    /**
     * Height used when a wrapped star gets its new y.
     */
    int starRange = GameCanvas.HEIGHT;  // wrap Y range
    int starOffset = 0;

    // =========================================================
    // Construction & lifecycle

    // 构造 ：创建敌人、棋盘、玩家、直线判定器等对象；把实例引用挂到 instance；初始化背景星空
    public GameCanvas2() {
        // Assigned before Board is built with this object. Cards and images are not made here;
        // they are built only in resetStats and createCards, and battle drawing reads both.
        instance = this;
        enemy     = new EnemyUnit();
        scene     = new Board(this);
        player    = new GamePanel();
        judge     = new LineChecker();
        selectedCards = new Vector();
        // Fills the static star arrays with random positions and speeds.
        initStars();
    }

    // 初始化 ：加载本局需要的图片资源；初始化血量、创建卡牌、重置子模块（player/scene）；设置初始状态（STATE_MENU、SUB_ROLL、清空选择等）。
    public void resetStats(){
        // Each image is loaded only if still null, so later resets reuse the ones already loaded.
        if(upImage == null){
            upImage = assets.loadImage("up");
        }
        if(downImage == null){
            downImage = assets.loadImage("down");
        }
        if(lifeImage == null){
            lifeImage = assets.loadImage("life");
        }
        if(headsImage == null){
            headsImage = assets.loadImage("heads");
        }
        if(speedImage == null){
            speedImage = assets.loadImage("speed");
        }
        if(levelUpImage == null){
            levelUpImage = assets.loadImage("levelup");
        }
        if (numImage == null){
            numImage = assets.loadImage("num");
        }
        if (skillShowImage == null){
            skillShowImage = assets.loadImage("skillshow");
        }
        // Set before createCards, which sizes cards and cardValues from this value.
        cardCount = 4;  //初始卡栈大小
        roundCount = 0;  //回合初始值
        comboStep = 2;
        playerLife = 100;
        enemyLife = 100;
        createCards();
        player.reset();
        scene.reset();
        // A reset always lands on the menu with the hand at rest and no selection.
        state = STATE_MENU;
        phase = SUB_ROLL;
        comboStep = 2;
        selectedCards.removeAllElements();
        selectedCount = 0;
        selectedSlot = 1;
    }

    // =========================================================
    // Card & combo evaluation
    // 卡片与组合评估

    // 读取当前卡栈，按光标所在牌的符号调用 judge 的 countSymbolX(...) 判定，置 resultIndex（命中哪个招式/或无效）。

    public void evaluateCombo() {
        // Refreshes the snapshot before any check, since the cards may have been re-rolled since
        // the last call.
        for (int i = 0; i < cardCount; ++i) {
            cardValues[i] = cards[i].getValue();
        }
        // Cleared first, so a failed check or a face value outside 1 to 9 leaves no skill.
        resultIndex = 0;
        // Only the card under the cursor chooses which judge check runs, and the check must return
        // exactly 1. Example: the cursor is on a 9 and countSymbolNine returns 1, so resultIndex
        // becomes 4 and labels[3] is shown.
        switch (cards[selectedSlot - 1].getValue()) {
            case 1:
                if (judge.countSymbolOne(cardValues, cardCount) == 1){
                    resultIndex = 5;
                }
                break;
            case 2:
                if (judge.countSymbolTwo(cardValues, cardCount) == 1){
                    resultIndex = 1;
                }
                break;
            case 3:
                if (judge.countSymbolThree(cardValues, cardCount) == 1){
                    resultIndex = 2;
                }
                break;
            case 4:
                if (judge.countSymbolFour(cardValues, cardCount) == 1){
                    resultIndex = 3;
                }
                break;
            case 5:
                if (judge.countSymbolFive(cardValues, cardCount) == 1){
                    resultIndex = 6;
                }
                break;
            case 6:
                if (judge.countSymbolSix(cardValues, cardCount) == 1){
                    resultIndex = 7;
                }
                break;
            case 7:
                if (judge.countSymbolSeven(cardValues, cardCount) == 1){
                    resultIndex = 8;
                }
                break;
            case 8:
                if (judge.countSymbolEight(cardValues, cardCount) == 1){
                    resultIndex = 9;
                }
                break;
            case 9:
                if (judge.countSymbolNine(cardValues, cardCount) == 1){
                    resultIndex = 4;
                }
                break;
        }
    }

    // 用于生成/刷新当前牌栈并赋初位置/状态。
    public void createCards() {
        // The arrays are rebuilt from scratch, so callers clear selectedCards and the cursor
        // afterwards; the old CardView references would no longer match.
        cards = new CardView[cardCount];
        slotIndices = new int[3];
        rolls = new int[3];
        for (int i = 0; i < cardCount; ++i) {
            cards[i] = new CardView();
            cards[i].setState(1);
            // The face value is a random int taken mod 9, plus 1. It is the value that
            // evaluateCombo switches on.
            randomValue = Math.abs(random.nextInt()) % 9 + 1;
            cards[i].setValue(randomValue);
            // Hand cards start stacked 5 px apart on row 175. For example, card 3 sits at x 33.
            // SUB_WAIT later spreads them to 20 px steps.
            cards[i].setPosX(5 * i + 18);
            cards[i].setPosY(175);
        }
        cardValues = new int[cardCount];
    }

    // =========================================================
    // Key handling
    // =========================================================

    // 语义：STATE_MENU 下按键交给 scene；STATE_BATTLE 下：
    //phase==3（选牌阶段）时：确认键/'5' 选中或取消光标处的牌，左右键移动光标，
    //'1'/'3' 在选满三张后出牌（multiplier 为 1 或 0），'0' 逃跑；
    //软键在任何阶段都切换到主程序的其他画面。
    public void onKey(int key) {
        // STATE_BATTLE is the only state that does more than hand keys to the scene. Other states
        // ignore keys.
        switch (state) {
            case STATE_MENU:
                scene.handleKey(key);
                triggerFlag = 1;
                break;

            case STATE_BATTLE:
                // Outside SUB_WAIT only the two soft keys act, so cards can't change while they
                // are rolling or being collected.
                if (phase != SUB_WAIT) {
                    switch (key) {
                        case GameCanvas.KEY_SOFT_RIGHT:
                            // Changes only the outer GameCanvas state, so the battle resumes where
                            // it was.
                            GameCanvas.state = GameCanvas.STATE_PAUSED;
                            break;

                        case GameCanvas.KEY_SOFT_LEFT:
                            GameCanvas.state = GameCanvas.STATE_SUB_MENU;
                            GameCanvas.fromSubMenu = true;
                            break;

                        default:
                            break;
                    }
                } else {
                    switch (key) {
                        case GameCanvas.KEY_SOFT_RIGHT:
                            GameCanvas.state = GameCanvas.STATE_PAUSED;
                            break;

                        case GameCanvas.KEY_SOFT_LEFT:
                            GameCanvas.state = GameCanvas.STATE_SUB_MENU;
                            GameCanvas.fromSubMenu = true;
                            break;

                        case GameCanvas.KEY_FIRE:
                        case GameCanvas.KEY_NUM5:
                            // The same toggle is repeated for slots 1 to 7, each acting on
                            // cards[slot - 1]. A selected card (state 2) is always released. An
                            // unselected one is taken only while fewer than three are chosen.
                            switch (selectedSlot) {
                                case 1:
                                    if (cards[0].getState() == 2) {
                                        cards[0].setState(1);
                                        --selectedCount;
                                        selectedCards.removeElement(cards[0]);
                                        break;
                                    }

                                    if (selectedCount < 3) {
                                        cards[0].setState(2);
                                        ++selectedCount;
                                        selectedCards.addElement(cards[0]);
                                    }
                                    break;
                                case 2:
                                    if (cards[1].getState() == 2) {
                                        cards[1].setState(1);
                                        --selectedCount;
                                        selectedCards.removeElement(cards[1]);
                                        break;
                                    }

                                    if (selectedCount < 3) {
                                        cards[1].setState(2);
                                        ++selectedCount;
                                        selectedCards.addElement(cards[1]);
                                    }

                                    break;

                                case 3:
                                    if (cards[2].getState() == 2) {
                                        cards[2].setState(1);
                                        --selectedCount;
                                        selectedCards.removeElement(cards[2]);
                                        break;
                                    }
                                    if (selectedCount < 3) {
                                        cards[2].setState(2);
                                        ++selectedCount;
                                        selectedCards.addElement(cards[2]);
                                    }
                                    break;

                                case 4:
                                    if (cards[3].getState() == 2) {
                                        cards[3].setState(1);
                                        --selectedCount;
                                        selectedCards.removeElement(cards[3]);
                                        break;
                                    }

                                    if (selectedCount < 3) {
                                        cards[3].setState(2);
                                        ++selectedCount;
                                        selectedCards.addElement(cards[3]);
                                    }

                                    break;
                                case 5:
                                    if (cards[4].getState() == 2) {
                                        cards[4].setState(1);
                                        --selectedCount;
                                        selectedCards.removeElement(cards[4]);
                                        break;
                                    }

                                    if (selectedCount < 3) {
                                        cards[4].setState(2);
                                        ++selectedCount;
                                        selectedCards.addElement(cards[4]);
                                    }

                                    break;
                                case 6:
                                    if (cards[5].getState() == 2) {
                                        cards[5].setState(1);
                                        --selectedCount;
                                        selectedCards.removeElement(cards[5]);
                                        break;
                                    }
                                    if (selectedCount < 3) {
                                        cards[5].setState(2);
                                        ++selectedCount;
                                        selectedCards.addElement(cards[5]);
                                    }
                                    break;
                                case 7:
                                    if (cards[6].getState() == 2) {
                                        cards[6].setState(1);
                                        --selectedCount;
                                        selectedCards.removeElement(cards[6]);
                                        break;
                                    }

                                    if (selectedCount < 3) {
                                        cards[6].setState(2);
                                        ++selectedCount;
                                        selectedCards.addElement(cards[6]);
                                    }
                                    break;
                                // cardCount never goes above 7, so the cursor never passes slot 7.
                                default:
                                    break;
                            }
                            break;

                        case GameCanvas.KEY_RIGHT:

                            // The cursor wraps. From the last slot, moving right returns to slot
                            // 1.
                            if (selectedSlot == cardCount) {
                                selectedSlot = 1;
                            } else {
                                ++selectedSlot;
                            }

                            // Re-evaluated at once, so the skill shown follows the card under the
                            // cursor.
                            evaluateCombo();
                            break;

                        case GameCanvas.KEY_LEFT:

                            if (selectedSlot == 1) {
                                selectedSlot = cardCount;
                            } else {
                                --selectedSlot;
                            }
                            // Same re-evaluation after moving left, which wraps from slot 1 to
                            // cardCount.
                            evaluateCombo();
                            break;

                        // Fleeing removes score, rebuilds the hand and leaves for the experience
                        // screen. The enemy is not defeated, so no reward is given.
                        case GameCanvas.KEY_NUM0:
                            player.subtractScore(); // 玩家逃跑，经验值减少

                            state = STATE_LEVEL;
                            createCards();
                            player.flee();
                            phase = SUB_ROLL;
                            comboStep = 2;
                            selectedCards.removeAllElements();
                            selectedCount = 0;
                            selectedSlot = 1;
                            break;

                        case GameCanvas.KEY_NUM1:
                            // Committing needs exactly three cards. With fewer the key does
                            // nothing.
                            if (selectedCount == 3) {
                                int j;
                                for (int i = 0; i < 3; ++i) {
                                    for (j = 0; j < cardCount; ++j) {
                                        // Each selected card is found in the hand by equals, then
                                        // deselected and moved to the middle row at x 58, 78 or 98
                                        // in pick order. Example: picking cards 4, 1 and 2 gives
                                        // slotIndices {3, 0, 1}.
                                        if (selectedCards.elementAt(i).equals(cards[j])) {
                                            cards[j].setState(1);
                                            cards[j].setPosX(20 * i + 58);
                                            cards[j].setPosY(GameCanvas.HEIGHT / 2 - 13);
                                            slotIndices[i] = j;
                                        }
                                    }
                                }
                                selectedCards.removeAllElements();
                                selectedCount = 0;
                                selectedSlot = 1;
                                // SUB_IDLE holds the three cards in the middle row for 10 frames
                                // before the values are rolled.
                                phase = SUB_IDLE;
                                multiplier = 1;
                            }
                            break;

                        case GameCanvas.KEY_NUM3:
                            // Same commit as key '1', but with a multiplier of 0, so the player
                            // ends up guarding.
                            if (selectedCount == 3) {
                                int j;
                                for (int i = 0; i < 3; ++i) {
                                    for (j = 0; j < cardCount; ++j) {
                                        if (selectedCards.elementAt(i).equals(cards[j])) {
                                            cards[j].setState(1);
                                            cards[j].setPosX(20 * i + 58);
                                            cards[j].setPosY(GameCanvas.HEIGHT / 2 - 13);
                                            slotIndices[i] = j;
                                        }
                                    }
                                }
                                selectedCards.removeAllElements();
                                selectedCount = 0;
                                selectedSlot = 1;
                                phase = SUB_IDLE;
                                multiplier = 0;
                            }
                            break;

                        case GameCanvas.KEY_NUM8:
                            // pendingKey is written only here, with 5 or 6.
                            pendingKey = 5;
                            break;

                        case GameCanvas.KEY_NUM9:
                            pendingKey = 6;
                            break;

                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    // =========================================================
    // Rendering per state
    // =========================================================

    // 语义：按大状态绘制各画面。
    //战斗 HUD → 背景、角色、头像、属性数字、卡牌、速度条、生命条 + 招式提示；
    //过渡/升级/结束画面 → 遮罩动画与文字。
    //战斗的推进（计时器、状态切换）也在绘制过程中完成。
    public void render(Graphics graphics) {
        // Every branch both draws and advances the game. updateBattle and the transitions change
        // phase and state while drawing.
        switch (state) {
            case STATE_MENU:
                scene.render(graphics);
                break;

            case STATE_BATTLE:
                this.drawBackground(graphics);
                this.drawActors(graphics);
                // The player head is always the 16x16 frame at (0, 0). The enemy frame comes from
                // cardRects[type - 1], so enemy types must lie between 1 and 5.
                assets.drawSpriteClipped(graphics, headsImage, 0, 3, 0, 0, 16, 16);
                assets.drawSprite(graphics, headsImage, 96, 3, cardRects[enemy.getType() - 1]);
                this.drawStats(graphics);
                this.updateBattle(graphics);
                this.drawProgressBar(graphics);
                this.drawLifeBars(graphics);

                // The skill name blinks: it shows on 5 of every 10 frames of CardView.frameTick,
                // and only during selection with a valid combo.
                if (phase == SUB_WAIT && resultIndex > 0 && CardView.frameTick % 10 < 5) {
                    drawSkillText(graphics);
                }
                break;

            case STATE_RESULT:
                // Draws the same battle view, with life bars before the card logic, then opens the
                // curtain on top.
                this.drawBackground(graphics);
                this.drawActors(graphics);
                assets.drawSpriteClipped(graphics, headsImage, 0, 3, 0, 0, 16, 16);
                assets.drawSprite(graphics, headsImage, 96, 3, cardRects[enemy.getType() - 1]);
                this.drawStats(graphics);
                this.drawLifeBars(graphics);
                this.updateBattle(graphics);
                this.drawProgressBar(graphics);
                // Runs last so its black panels cover the battle view.
                transitionIn(graphics);
                break;

            case STATE_SKILL:
                this.drawBackground(graphics);
                // No actors are drawn here, and the enemy head comes from enemyCard, since the
                // next enemy may already be set up.
                assets.drawSpriteClipped(graphics, headsImage, 0, 3, 0, 0, 16, 16);
                assets.drawSprite(graphics, headsImage, 96, 3, cardRects[enemyCard - 1]);
                this.drawStats(graphics);
                this.updateBattle(graphics);
                this.drawProgressBar(graphics);
                this.drawLifeBars(graphics);
                transitionOut(graphics);
                break;

            case STATE_LEVEL:
                this.drawBackground(graphics);
                assets.drawSpriteClipped(graphics, headsImage, 0, 3, 0, 0, 16, 16);
                assets.drawSprite(graphics, headsImage, 96, 3, cardRects[enemyCard - 1]);
                this.drawStats(graphics);
                this.updateBattle(graphics);
                this.drawProgressBar(graphics);
                this.drawLifeBars(graphics);
                // Drawn last so the bar and its messages sit on top of the frozen battle view.
                this.drawExpBar(graphics);
                break;

            case STATE_OVER:
                this.drawGameOver(graphics);
                break;

            default:
                break;
        }
    }

    public void drawGameOver(Graphics graphics) {
        // The message stays for 30 frames on a black screen. Which message shows depends only on
        // whether enemy life is 0.
        if (endTimer < 30) {
            graphics.setColor(0);
            graphics.fillRect(0 , 0 , GameCanvas.WIDTH , GameCanvas.HEIGHT);
            graphics.setFont(GameCanvas.mediumFont);
            graphics.setColor(255 , 180 , 21);
            if (enemyLife == 0) {
                graphics.drawString("恭喜过关", GameCanvas.WIDTH >>> 1, (GameCanvas.HEIGHT >>> 1) - 10, Graphics.TOP | Graphics.HCENTER);
            } else {
                graphics.drawString("游戏结束", GameCanvas.WIDTH >>> 1, (GameCanvas.HEIGHT >>> 1) - 10, Graphics.TOP | Graphics.HCENTER);
            }
            ++endTimer;
        } else {
            // After the message, the outer canvas returns to its menu and this battle is fully
            // reset.
            endTimer = 0;
            GameCanvas.state = GameCanvas.STATE_MENU;
            this.resetStats();
            state = STATE_MENU;
        }
    }

    public void drawSkillText(Graphics graphics) {
        // Needs resultIndex between 1 and 9. render calls it only when resultIndex is above 0.
        graphics.drawImage(skillShowImage, GameCanvas.WIDTH / 2, GameCanvas.HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(255 , 0 , 0);
        graphics.drawString(labels[resultIndex - 1], GameCanvas.WIDTH / 2, GameCanvas.HEIGHT / 2 - 5, Graphics.TOP | Graphics.HCENTER);
    }

    // 背景绘制
    // 流程：玩家或敌人状态为 5 时用星空背景，否则用静态背景图；叠加上下 HUD 位图与生命条底框。
    public void drawBackground(Graphics graphics) {
        // A phase or state of 5 on either side swaps the backdrop for moving stars. The stars move
        // only on frames that take this branch.
        if (player.getPhase() == 5 || enemy.getState() == 5) {
            graphics.setColor(0 , 0 , 0);
            graphics.fillRect(0 , 0 , GameCanvas.WIDTH , GameCanvas.HEIGHT);
            moveStars();
            drawStars(graphics);
        } else {
            graphics.drawImage(background , 0 , 0 , Graphics.TOP | Graphics.LEFT);
        }


        graphics.drawImage(upImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(downImage, 0, 160, Graphics.TOP | Graphics.LEFT);

        // Empty life bar frames, the top 9 rows of the life image. drawLifeBars then draws the
        // fill at y 12 on top.
        assets.drawSpriteClipped(graphics, lifeImage, 16, 10, 0, 0, 64, 9);
        assets.drawSpriteClipped(graphics, lifeImage, 112, 10, 0, 0, 64, 9);
    }

    // 血条的绘制
    // 按生命百分比裁剪 life 图来显示玩家/敌人生命。
    public void drawLifeBars(Graphics graphics) {
        // The fill width is life * 64 / 100 in integer math. For example, life 55 gives 3520 / 100
        // = 35 px, and life 0 draws nothing.
        assets.drawSpriteClipped(graphics, lifeImage, 16, 12, 0, 9, playerLife * 64 / 100, 5);
        assets.drawSpriteClipped(graphics, lifeImage, 112, 12, 0, 9, enemyLife * 64 / 100, 5);
    }


    // 角色属性面板绘制
    // 逻辑：phase 为 2 或 4 时显示玩家三项属性数字；
    //否则用黑矩形擦除栏位。
    public void drawStats(Graphics graphics) {
        // The player's numbers show while the hand rests or is collected. During selection and the
        // commit delay, a black box is drawn in their place.
        if (phase == SUB_ROLL || phase == SUB_SELECT) {
            graphics.setFont(GameCanvas.smallFont);
            graphics.setColor(255 , 255 , 0);
            // Drawn right-to-left from the number's digits and centered on x 135, with 1 px
            // between glyphs.
            drawNumber(graphics, numImage, player.getAttack(), 135, 170, Graphics.HCENTER, 1);
            drawNumber(graphics, numImage, player.getDefense(), 135, 182, Graphics.HCENTER, 1);
            drawNumber(graphics, numImage, player.getSpeed(), 135, 194, Graphics.HCENTER, 1);
        } else {
            graphics.setColor(0);
            graphics.fillRect(100 , 165 , 21 , 39);
        }
    }


   // 能量/速度进度条（双方）
   // 平铺底条；绘制刻度；绘制双方指针。
    public void drawProgressBar(Graphics graphics) {
        // Eleven 16 px tiles form a 176 px wide track.
        for (int i = 0; i < 11; ++i) {
            assets.drawSpriteClipped(graphics, speedImage, 16 * i, 33, 0, 0, 16, 16);

        }
        graphics.setColor(0 , 0 , 0);
        // Scale line from x 28 to 148, with ticks every 40 px at 28, 68 and 108.
        graphics.drawLine(28 , 41 , 148 , 41);
        graphics.drawLine(28 , 39 , 28 , 43);
        graphics.drawLine(68 , 39 , 68 , 43);
        graphics.drawLine(108 , 39 , 108 , 43);

        assets.drawSpriteClipped(graphics, speedImage, 146, 33, 16, 0, 7, 16);

        // The pointer x is 25 plus energy. At energy 120, the start of the action window in
        // updateBattle, it sits at x 145, next to the end cap at 146.
        assets.drawSpriteClipped(graphics, speedImage, 25 + player.getEnergy(), 37, 0, 16, 5, 4);

        // The enemy pointer is placed by getEnergy, one row below the player's.
        assets.drawSpriteClipped(graphics, speedImage, 25 + enemy.getEnergy(), 42, 5, 16, 5, 4);
    }

    // 大状态「战斗」的详细逻辑实现
    // 玩家能量指针进入行动区间时进入选牌阶段（phase==3）；
    //phase 1：出牌后等待，随后用 judge.findWinningPattern(rolls) × multiplier 设置玩家动作并补牌；
    //phase 2/3/4 分别绘制卡牌、选牌框与收牌动画；
    //phase 4 收尾时若敌人生命为 0，则按场景位置发放经验并安排下一个敌人。
    public void updateBattle(Graphics graphics) {
        // 能量指针进入行动区间时进入选牌阶段
        if (player.getEnergy() >= 120 && player.getEnergy() < 120 + player.getSpeed() && (enemy.getState() == -2 || enemy.getState() == 0)) {
            // triggerFlag makes entry into the card phase edge-triggered. It fires once when
            // energy enters [120, 120 + speed) while the enemy state is -2 or 0. It is re-armed
            // only when energy equals speed exactly.
            if (triggerFlag == 1) {
                // Opens card selection. evaluateCombo runs here so the skill text is right for the
                // card under the cursor from the first frame.
                phase = SUB_WAIT;
                evaluateCombo();
                triggerFlag = 0;
            }
        } else if (player.getEnergy() == player.getSpeed()) {
            // Re-arms the trigger, so the window can be entered again on a later pass of the
            // pointer.
            triggerFlag = 1;
        }

        switch (phase) {
            case SUB_IDLE:
                tickCounter++;
                if (tickCounter == 10) {
                    tickCounter = 0;
                    phase = SUB_SELECT;
                    // Starts the collect animation from fully spread, because every index is below
                    // cardCount + 1. SUB_SELECT then counts it down.
                    revealIndex = cardCount + 1;
                    for (int i = 0; i < 3; ++i) {
                        // The value is read before the card is re-rolled, so the pattern is judged
                        // on the cards the player actually committed.
                        rolls[i] = cards[slotIndices[i]].getValue();
                        cards[slotIndices[i]].setValue(Math.abs(random.nextInt()) % 9 + 1);
                        // Sends the card back to its home spot in the hand at 20 px spacing, on
                        // row 175.
                        cards[slotIndices[i]].setPosY(175);
                        cards[slotIndices[i]].setPosX(20 * slotIndices[i] + 18);
                    }
                    // A multiplier of 0 (key '3') forces player phase 0 whatever pattern was
                    // rolled. reduceLife treats phase 0 as guarding and scales defense by 3/2.
                    player.setPhase(judge.findWinningPattern(rolls) * multiplier);
                }
                for (int i = 0; i < cardCount; ++i) {
                    cards[i].drawCard(graphics);
                }


                break;

            case SUB_ROLL:
                for (int i = 0; i < cardCount; ++i) {
                    cards[i].drawCard(graphics);
                }

                // With player life gone and the enemy back at rest (-2), the battle hands over to
                // STATE_SKILL. Its transitionOut sees playerLife 0 and ends in STATE_OVER.
                if (playerLife <= 0 && enemy.getState() == -2) {
                    state = STATE_SKILL;
                    enemyCard = enemy.getType();
                }

                break;

            case SUB_WAIT:

                // Spreads one more card per frame until the whole hand is laid out.
                if (revealIndex < cardCount) {
                    revealIndex++;
                }

                for (int i = 0; i < cardCount; ++i) {
                    if (i < revealIndex) {
                        cards[i].setPosX(20 * i + 18);
                    } else {
                        // Cards past revealIndex stack 5 px apart after the last spread card.
                        // Example: with cardCount 5 and revealIndex 2, card 3 sits at 20 + 10 + 18
                        // = 48.
                        cards[i].setPosX(20 * (revealIndex - 1) + 5 * (i - revealIndex + 1) + 18);
                    }
                    cards[i].drawCard(graphics);

                    // The cursor box alternates red and white, red on every fourth frame.
                    if (CardView.frameTick % 4 == 0) {
                        graphics.setColor(255 , 0 , 0);
                    } else {
                        graphics.setColor(255 , 255 , 255);
                    }
                    // The box is raised to row 170 over a selected card, and stays on row 175 over
                    // an unselected one.
                    graphics.drawRect(20 * (selectedSlot - 1) + 18, cards[selectedSlot - 1].getState() == 2 ? 170 : 175, 20, 27);
                }
                break;

            case SUB_SELECT:
                // Collects one card per frame until a single card remains spread.
                if (revealIndex > 1) {
                    revealIndex--;
                } else {
                    // Waits until the player's action has ended (phase -2 or 0). Until then the
                    // cards stay drawn and nothing else changes.
                    if (player.getPhase() == -2 || player.getPhase() == 0) {
                        if (enemyLife == 0) {
                            state = STATE_LEVEL;
                            ++roundCount;
                            // The hand grows only after the second and eighth defeated enemy, and
                            // never past 7 cards.
                            if (roundCount == 2 || roundCount == 8) {
                                ++cardCount;
                                if (cardCount > 7) {
                                    cardCount = 7;
                                }
                                skillBoosted = true;
                            } else {
                                skillBoosted = false;
                            }
                            // Rebuilt after every win, even when the size is the same, so the next
                            // fight starts with a new hand.
                            createCards();
                            // The board position picks the reward. Positions 0, 2, 5, 6 and 8 are
                            // single fights that add score and call highlightMoves. Positions 1,
                            // 3, 4 and 7 chain several enemies through comboStep.
                            switch (scene.getPosition()) {
                                case 0:
                                    player.addScore(0);
                                    scene.highlightMoves();
                                    enemyCard = 3;
                                    break;

                                case 1:
                                    // Each comboStep case adds score, sets the next enemy's type
                                    // and stats, and moves comboStep up one. The last case returns
                                    // comboStep to 2 and calls highlightMoves, ending the chain.
                                    switch (comboStep) {
                                        case 2:
                                            player.addScore(15);
                                            enemy.setType((byte) 5);
                                            enemy.init(20, 5, 3);
                                            ++comboStep;
                                            enemyCard = 4;
                                            break;

                                        case 3:
                                            player.addScore(15);
                                            enemy.setType((byte) 4);
                                            enemy.init(25, 20, 4);
                                            ++comboStep;
                                            enemyCard = 5;
                                            break;

                                        case 4:
                                            player.addScore(25);
                                            scene.highlightMoves();
                                            comboStep = 2;
                                            enemyCard = 4;
                                            break;

                                        default:
                                            break;
                                    }
                                    break;
                                case 2:
                                    player.addScore(10);
                                    scene.highlightMoves();
                                    enemyCard = 2;
                                    break;

                                case 3:
                                    // Position 3 chains four more enemies, at steps 2 to 5, before
                                    // step 6 ends the sequence with a reward of 40.
                                    switch (comboStep) {
                                        case 2:
                                            player.addScore(15);
                                            enemy.setType((byte) 5);
                                            enemy.init(20, 5, 3);
                                            ++comboStep;
                                            enemyCard = 4;
                                            break;

                                        case 3:
                                            player.addScore(15);
                                            enemy.setType((byte) 4);
                                            enemy.init(25, 20, 4);
                                            ++comboStep;
                                            enemyCard = 5;
                                            break;

                                        case 4:
                                            player.addScore(25);
                                            enemy.setType((byte) 5);
                                            enemy.init(30, 15, 4);
                                            ++comboStep;
                                            enemyCard = 4;
                                            break;

                                        case 5:
                                            player.addScore(25);
                                            enemy.setType((byte) 2);
                                            enemy.init(35, 35, 5);
                                            ++comboStep;
                                            enemyCard = 5;
                                            break;

                                        case 6:
                                            player.addScore(40);
                                            scene.highlightMoves();
                                            comboStep = 2;
                                            enemyCard = 2;
                                            break;

                                        default:
                                            break;
                                    }
                                    break;
                                case 4:
                                    switch (comboStep) {
                                        case 2:
                                            player.addScore(15);
                                            enemy.setType((byte) 4);
                                            enemy.init(15, 10, 3);
                                            ++comboStep;
                                            enemyCard = 5;
                                            break;

                                        case 3:
                                            player.addScore(15);
                                            enemy.setType((byte) 5);
                                            enemy.init(30, 15, 4);
                                            ++comboStep;
                                            enemyCard = 4;
                                            break;

                                        case 4:
                                            player.addScore(25);
                                            enemy.setType((byte) 4);
                                            enemy.init(25, 20, 4);
                                            ++comboStep;
                                            enemyCard = 5;
                                            break;

                                        case 5:
                                            player.addScore(25);
                                            enemy.setType((byte) 1);
                                            enemy.init(40, 30, 5);
                                            ++comboStep;
                                            enemyCard = 4;
                                            break;

                                        // The end of the position-4 chain forces the largest hand
                                        // of 7 and rebuilds it at once.
                                        case 6:
                                            player.addScore(40);
                                            cardCount = 7;
                                            skillBoosted = true;
                                            createCards();
                                            scene.highlightMoves();
                                            comboStep = 2;
                                            enemyCard = 1;
                                            break;

                                        default:
                                            break;
                                    }
                                    break;
                                case 5:
                                    player.addScore(10);
                                    scene.highlightMoves();
                                    enemyCard = 1;
                                    break;

                                case 6:
                                    player.addScore(5);
                                    scene.highlightMoves();
                                    enemyCard = 4;
                                    break;

                                case 7:
                                    // Position 7 matches position 1: two more enemies, then the
                                    // end at step 4.
                                    switch (comboStep) {
                                        case 2:
                                            player.addScore(15);
                                            enemy.setType((byte) 4);
                                            enemy.init(15, 10, 3);
                                            ++comboStep;
                                            enemyCard = 5;
                                            break;

                                        case 3:
                                            player.addScore(15);
                                            enemy.setType((byte) 5);
                                            enemy.init(30, 15, 4);
                                            ++comboStep;
                                            enemyCard = 4;
                                            break;

                                        case 4:
                                            player.addScore(25);
                                            scene.highlightMoves();
                                            comboStep = 2;
                                            enemyCard = 5;
                                            break;

                                        default:
                                            break;
                                    }
                                    break;
                                case 8:
                                    player.addScore(5);
                                    scene.highlightMoves();
                                    enemyCard = 5;
                                    break;

                                default:
                                    break;
                            }
                        }

                        // Runs after every collect, whether or not the enemy fell. Any enemy state
                        // other than 0 goes back to -2 (rest), which is one of the states
                        // updateBattle requires before opening selection.
                        enemy.resetOffset();
                        if (enemy.getState() != 0) {
                            enemy.setState(-2);
                        }
                        phase = SUB_ROLL;
                    }
                }
                // Drawn every frame of the collect, including the frame that finishes it.
                for (int i = 0; i < cardCount; ++i) {
                    if (i < revealIndex) {
                        cards[i].setPosX(20 * i + 18);
                    } else {
                        cards[i].setPosX(20 * (revealIndex - 1) + 5 * (i - revealIndex + 1) + 18);
                    }
                    cards[i].drawCard(graphics);
                }
                break;


            default:
                break;
        }
    }


    // 战斗中的“角色显示与命中判定”
    // 流程：根据上一帧敌人状态决定绘制顺序、绘制敌人与玩家；
    //读取双方的判定盒，做命中判断；
    //把结果写回双方状态。
    public void drawActors(Graphics graphics) {

        // The draw order depends on the enemy's state from the previous frame, so a hit enemy (-1)
        // is drawn behind the player.
        if (prevEnemyStatus == -1) {
            enemy.draw(graphics , 105 , 150);
            player.paint(graphics , 40 , 110);
        } else {

            player.paint(graphics , 40 , 110);
            enemy.draw(graphics , 105 , 150);
        }



        prevPlayerStatus = player.getPhase();
        prevEnemyStatus = enemy.getState();
        // No hit is checked when either side is in 0, the state the damage methods treat as
        // guarding.
        if (prevPlayerStatus != 0 && prevEnemyStatus != 0) {
            int[] enemyBox = enemy.getHitBox();
            int[] playerBox = player.getDrawArgs();

            // Each box pair is an x and a width. With y 0 and height 1 on both sides, this is a
            // test of overlapping x ranges. An attacking enemy (states 1 to 5) hits when the
            // player's first range meets either enemy range.
            if ((prevEnemyStatus == 1 || prevEnemyStatus == 2 || prevEnemyStatus == 3 || prevEnemyStatus == 4 || prevEnemyStatus == 5) && (GameCanvas2.rectsOverlap(playerBox[0], 0, playerBox[1], 1, enemyBox[0], 0, enemyBox[1], 1) ||
                    GameCanvas2.rectsOverlap(playerBox[0], 0, playerBox[1], 1, enemyBox[2], 0, enemyBox[3], 1))) {
                player.setPhase(-1);
            }

            // An attacking player hits when either player range meets the enemy's first range.
            // Both tests read the snapshots, so they can succeed in the same frame.
            if ((prevPlayerStatus == 1 || prevPlayerStatus == 2 || prevPlayerStatus == 3 || prevPlayerStatus == 4 || prevPlayerStatus == 5) && (GameCanvas2.rectsOverlap(playerBox[0], 0, playerBox[1], 1, enemyBox[0], 0, enemyBox[1], 1) ||
                    GameCanvas2.rectsOverlap(playerBox[2], 0, playerBox[3], 1, enemyBox[0], 0, enemyBox[1], 1))) {
                enemy.setState(-1);
            }
        }
    }

    public void applyEnemyHit(int hitPower) {
        // Pushes the player's energy back by hitPower, which delays the next pass through the
        // action window.
        player.reduceEnergy(hitPower);
    }

    public void resetPlayer() {
        player.resetStats();
    }

    public void reduceLife(int extra) {
        int enemyAttack = enemy.getAttack();
        int playerDefense = player.getDefense();
        int damage = 0;
        if (player.getPhase() == 0) {
            playerDefense = playerDefense * 3 / 2;
        }
        // Damage taken is max(5, enemy attack - player defense) plus the extra value. For example,
        // attack 20, defense 10 and extra 3 give 13. In phase 0, defense counts as 15, giving
        // 5 + 3 = 8.
        damage  = enemyAttack - playerDefense <= 5 ? 5 : enemyAttack - playerDefense;
        // Clamped at 0. SUB_ROLL and transitionOut test for exactly 0 to end the game.
        playerLife = playerLife - (damage + extra);
        if (playerLife < 0) {
            playerLife = 0;
        }
    }

    public void chipEnemyLife(int value) {
        // A third of value, but at least 1. For example, 10 takes 3, and 2 takes 1, as does any
        // value up to 5.
        enemyLife = enemyLife - (value/3 > 1 ? value/3 : 1);
        if (enemyLife < 0) {
            enemyLife = 0;
        }
    }

    public void damageEnemy(int extra) {
        int playerAttack = player.getAttack();
        int enemydefense = enemy.getDefense();
        int damage = 0;
        if (enemy.getState() == 0) {
            enemydefense = enemydefense * 3 / 2;
        }
        // This mirrors reduceLife: max(5, player attack - enemy defense) plus the extra value. The
        // defense is scaled by 3/2 while the enemy is in state 0. For example, attack 30 and defense
        // 20 in state 0 give max(5, 0) = 5.
        damage  = playerAttack - enemydefense <= 5 ? 5 : playerAttack - enemydefense;
        // Clamped at 0, because SUB_SELECT and drawGameOver test enemyLife == 0 for a win.
        enemyLife = enemyLife - (damage + extra);
        if (enemyLife < 0) {
            enemyLife = 0;
        }
    }

    public void healPlayer(int treatment) {
        // Capped at the same 100 that the life bar scale assumes.
        playerLife += treatment;
        if (playerLife > 100) {
            playerLife = 100;
        }
    }

    public void healEnemy(int treatment) {
        // Also capped at 100, the full 64 px bar.
        enemyLife += treatment;
        if (enemyLife > 100) {
            enemyLife = 100;
        }
    }

    // 外部查询当前战斗子阶段
    public int getPhase() {
        // The battle sub-state, one of the SUB_ constants.
        return this.phase;
    }

    // 矩形相交判定
    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Edges that only touch count as overlapping, because every comparison is inclusive.
        // Example: ranges 40 to 60 and 58 to 68 overlap, since 40 <= 68 and 58 <= 60.
        return x1 <= x2 + w2 && x2 <= x1 + w1 && y1 <= y2 + h2 && y2 <= y1 + h1;
    }

    private void transitionIn(Graphics graphics) {
        graphics.setColor(0);
        // Refills enemy life on every frame of the reveal, so the next enemy in a chain starts at
        // 100.
        enemyLife=100;

        if (animStep < 23) {
            // Two black panels pull back from the middle by 4 px a frame. On a 176 px screen they
            // cover everything at step 0 and are gone by step 22.
            graphics.fillRect(0, 0, (GameCanvas.WIDTH >>> 1) - animStep * 4, GameCanvas.HEIGHT);
            graphics.fillRect((GameCanvas.WIDTH >>> 1) + animStep * 4, 0, (GameCanvas.WIDTH >>> 1) - animStep * 4, GameCanvas.HEIGHT);
        }

        ++animStep;
        // After 23 frames the battle resumes, and the shared counter is reset.
        if (animStep == 23) {
            state = STATE_BATTLE;
            animStep = 0;
        }

    }

    private void transitionOut(Graphics graphics) {
        graphics.setColor(0);


        if (animStep < 24) {
            // Panels close in from both edges by 4 px a frame, reaching 92 px each at step 23.
            graphics.fillRect(0, 0, animStep * 4, GameCanvas.HEIGHT);

            graphics.fillRect(GameCanvas.WIDTH - animStep * 4, 0, animStep * 4, GameCanvas.HEIGHT);
        }

        ++animStep;
        if (animStep == 24) {
            // A chain still running with the player alive leads to STATE_RESULT and the next
            // enemy. Otherwise the game ends when the player is dead or a type-3 enemy has fallen,
            // and in any other case it returns to the menu.
            if (comboStep != 2 && playerLife != 0) {
                state = STATE_RESULT;
            } else {
                if ((enemy.getType() == 3 && enemyLife == 0)||playerLife == 0) {
                    state = STATE_OVER;
                } else {
                    state = STATE_MENU;
                }
            }
            animStep  = 0;
        }
    }

    private void drawExpBar(Graphics graphics) {
        // Bar made of a 9 px left cap, expLevel + 1 middle pieces of 12 px, and a right cap.
        // Example: expLevel 3 puts the right cap at 15 + 9 + 48 = 72.
        assets.drawSprite(graphics, levelUpImage, 15, 18, barRects[0]);
        for (int i = 0; i < expLevel + 1; ++i) {
            assets.drawSprite(graphics, levelUpImage, 15 + barRects[0][2] + i * barRects[2][2], 18, barRects[2]);
        }
        assets.drawSprite(graphics, levelUpImage, 15 + barRects[0][2] + (expLevel+1) * barRects[2][2], 18, barRects[1]);

        // One more segment per frame, up to ten middle pieces. Only then do the numbers and
        // messages appear.
        ++expLevel;
        if (expLevel > 9) {
            expLevel = 9;
            graphics.drawString("当前经验：" + player.getScore(), GameCanvas.WIDTH / 2, GameCanvas.HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("下级经验："+player.getScoreThreshold(), GameCanvas.WIDTH/2, GameCanvas.HEIGHT/2, Graphics.TOP | Graphics.HCENTER);

            // A level-up message takes priority over the flee message, which needs the player's
            // penalty flag.
            if (player.isLeveledUp()) {
                graphics.drawString("等级提高! ! !", GameCanvas.WIDTH / 2, GameCanvas.HEIGHT / 2 - 45, Graphics.TOP | Graphics.HCENTER);
            } else if (player.isPenalized()) {
                graphics.drawString("逃    跑! ! !", GameCanvas.WIDTH / 2, GameCanvas.HEIGHT / 2 - 45, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("经验减少! ! !", GameCanvas.WIDTH / 2, GameCanvas.HEIGHT / 2 - 30, Graphics.TOP | Graphics.HCENTER);
            }


            if (skillBoosted) {
                graphics.drawString("技能提高! ! !", GameCanvas.WIDTH / 2, GameCanvas.HEIGHT / 2 - 30, Graphics.TOP | Graphics.HCENTER);
            }

            ++expTimer;
            // The full bar and text stay for 31 frames, then everything is cleared for the next
            // visit and the curtain closes.
            if (expTimer > 30) {
                skillBoosted = false;
                expLevel = 0;
                expTimer = 0;
                state = STATE_SKILL;
            }
        }
    }

    // 绘制数字的方法
    public static void drawNumber(Graphics g, Image img, int number, int x, int y, int anchor, int spacing) {

        // Both the graphics and the digit strip are required. Negative numbers and anchors other
        // than LEFT, HCENTER and RIGHT are rejected.
        if (g == null || img == null) {
            throw new NullPointerException();
        }

        if (number < 0 || anchor != Graphics.LEFT && anchor != Graphics.HCENTER && anchor != Graphics.RIGHT) {
            throw new IllegalArgumentException();
        }



        // 计算每个数字的宽度和高度
        int frameWidth = img.getWidth() / 10; // 0-9 共十个数字
        int frameHeight = img.getHeight();

        // 提取数字的个位、十位等
        int digitCount = 0;
        // Ten slots cover every non-negative int, whose largest value has 10 digits.
        int[] digits = new int[10]; // 最多支持10位数
        // A do-while loop, so 0 still yields one digit. Digits are stored least significant first,
        // so 275 becomes {5, 7, 2}.
        do {
            digits[digitCount++] = number % 10;
            number /= 10;
        } while (number > 0);

        // 调整起始 x 坐标以适应对齐方式
        switch (anchor) {
            case Graphics.HCENTER:
                // Shifts left by half the total run. Example: 3 digits, 5 px glyphs and spacing 1
                // give a run of 18, so x moves back 9.
                x -= (frameWidth + spacing) * digitCount / 2;
                break;

            case Graphics.RIGHT:
                x -= (frameWidth + spacing) * digitCount;
                break;
        }

        // 从高位到低位绘制数字
        for (int i = digitCount - 1; i >= 0; i--) {
            assets.drawSpriteClipped(g, img, x, y, digits[i] * frameWidth, 0, frameWidth, frameHeight);
            x += frameWidth + spacing; // 更新绘制位置
        }
    }

    // ---------- Star routines ----------

    public void initStars() {
        stars = new short[STAR_COUNT][2];
        starSpeeds = new byte[STAR_COUNT];
        for (int i = 0; i < STAR_COUNT; ++i) {
            // Random x across the screen width and y across its height.
            stars[i][0] = (short) (Math.abs(random.nextInt()) % GameCanvas.WIDTH);
            stars[i][1] = (short) (Math.abs(random.nextInt()) % GameCanvas.HEIGHT);
            // Speed is random % 3 + 1 plus starSpeedBase.
            starSpeeds[i] = (byte) (Math.abs(random.nextInt()) % 3 + 1 + GameCanvas2.starSpeedBase);
        }
    }

    public void moveStars() {
        for (int i = 0; i < STAR_COUNT; ++i) {
            // Each star moves left by its speed plus twice the base. Example: speed 10 with base 8
            // moves 26 px a frame.
            stars[i][0] -= starSpeeds[i] + GameCanvas2.starSpeedBase * 2;
            // Once a star is past the left edge by more than its speed, it restarts at the right
            // edge with a new y within starRange. Its new speed leaves out starSpeedBase.
            if (stars[i][0] + starSpeeds[i] < 0) {
                stars[i][0] = GameCanvas.WIDTH;
                stars[i][1] = (short) (Math.abs(random.nextInt()) % starRange);
                starSpeeds[i] = (byte) (Math.abs(random.nextInt()) % 3 + 1);
            }
        }
    }

    public void drawStars(Graphics graphics) {
        graphics.setColor(0 , 0 , 0);
        graphics.fillRect(0 , 0 , GameCanvas.WIDTH , GameCanvas.HEIGHT);
        int verticalOffset = starOffset >> 1;

        for (int i = 0; i < STAR_COUNT; ++i) {
            // Streak length grows with speed. Example: speed 10 and base 8 give 17 px.
            int length = starSpeeds[i] - 1 + GameCanvas2.starSpeedBase;
            graphics.setColor(0 , 128 , 255);
            graphics.drawLine(  stars[i][0],
                    stars[i][1] + verticalOffset,
                    stars[i][0] + length,
                    stars[i][1] + verticalOffset);

            // 白色高亮段
            if (length > 0) {
                graphics.setColor(255 , 255 , 255);
                // The white core covers about three quarters of the streak: (17 >> 1) + (17 >> 2)
                // = 12 px for a length of 17.
                graphics.drawLine(stars[i][0], stars[i][1] + verticalOffset, stars[i][0] + (length >> 1) + (length >> 2), stars[i][1] + verticalOffset);
            }
        }
    }
}
