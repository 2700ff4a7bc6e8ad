import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas
{
	/**
	 * Every full-screen fill, centring position and clip reset below uses these sizes rather than
	 * the canvas's reported size.
	 */
	public static final int WIDTH = 176;
	public static final int HEIGHT = 208;
	
	/**
	 * MIDP size constants: 8 is small, 0 medium and 16 large, with the default face and plain
	 * style in each case.
	 */
	protected static final Font smallFont = Font.getFont(0, 0, 8);
	protected static final Font mediumFont = Font.getFont(0, 0, 0);
	protected static final Font largeFont = Font.getFont(0, 0, 16);
	
	/**
	 * Negative codes as keyPressed receives them for the arrows, select and the two soft keys; the
	 * menus compare k against these directly.
	 */
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_SOFT_LEFT = -6;
	public static final int KEY_SOFT_RIGHT = -7;
	public static final int KEY_FIRE = -5;
	
	/**
	 * Digit keys arrive as their character codes; drawIntro sends KEY_NUM0 itself to trigger the
	 * same step a real key press would.
	 */
	public static final byte KEY_NUM0 = '0'; //48
	public static final byte KEY_NUM1 = '1'; //49
	public static final byte KEY_NUM2 = '2'; //50
	public static final byte KEY_NUM3 = '3'; //51
	public static final byte KEY_NUM4 = '4'; //52
	public static final byte KEY_NUM5 = '5'; //53
	public static final byte KEY_NUM6 = '6'; //54
	public static final byte KEY_NUM7 = '7'; //55
	public static final byte KEY_NUM8 = '8'; //56
	public static final byte KEY_NUM9 = '9'; //57
	public static final byte KEY_STAR = '*'; //42
	public static final byte KEY_POUND = '#';//35
	
	/**
	 * These values drive the switches in paint and keyPressed; a state with no case there draws
	 * nothing and ignores keys.
	 */
	protected static final int
		STATE_SPLASH = -2, STATE_COPYRIGHT = -1, STATE_LOGO = 0,
		STATE_UNUSED_1 = 1, STATE_MENU = 2, STATE_SUB_MENU = 3, 
		STATE_UNUSED_4 = 4, STATE_HELP = 5, STATE_ABOUT = 6, 
		STATE_GAME = 7, STATE_UNUSED_8 = 8, STATE_PAUSED = 9,
		STATE_SELECT = 10, STATE_LOADING = 11, STATE_TITLE = 12;
	
	/**
	 * Each entry is {x, y, width, height} inside the menu sheet: 0–3 are highlighted forms of
	 * labels 6–9, 10–12 are item frames of growing size, and 13–14 are the pointer.
	 */
	short[][] spriteRects = {
			{0, 0, 51, 16}, {0, 16, 48, 17}, {0, 33, 47, 16}, {0, 49, 46, 15}, {0, 64, 48, 15}, {0, 79, 48, 17}, 
			{51, 0, 53, 18}, {51, 18, 50, 19}, {51, 37, 49, 18}, {51, 55, 48, 17}, {104, 0, 60, 31}, {104, 31, 72, 37},
			{0, 96, 97, 59}, {142, 68, 21, 28}	, {104, 68, 37, 28}
	};
	
	/**
	 * Parallel arrays indexed by animIndex 0–2, giving the frame sprite and its shift from the
	 * normal frame position so that the larger frames move up and left.
	 */
	static final byte[] cursorFrames = {10, 11, 12};
	static final byte[] cursorOffsetX = {0, -8, -21};
	static final byte[] cursorOffsetY = {0,-4,-16};
	/**
	 * Pointer sprites for the five selection-animation paints; the length of this array sets how
	 * many paints pass before the chosen action runs.
	 */
	static final byte[] animFrames = {13, 14, 14, 13, 13};
	
	/**
	 * Static and shared; it starts at the title intro.
	 */
	public static int state = STATE_TITLE;
	
	/**
	 * Cached per intro step and set back to null by keyPressed, so that drawIntro loads the next
	 * image.
	 */
	Image introImage;
	Image menuImage;
	Image menuBackground;
	Image extraImage;
	/**
	 * menuIndex (0–3) and subMenuIndex (0–2) wrap around in keyPressed; animIndex steps from 0 to
	 * 4 during selection; loadStep counts paints of the loading screen.
	 */
	int menuIndex = 0;
	int subMenuIndex = 0;
	int animIndex = 0;
	int loadStep = 0;
	
	GameCanvas2 game;
	
	/**
	 * The constructor sets this to the most recently created canvas.
	 */
	static GameCanvas instance;
	
	/**
	 * Counts paints of the current intro image and is reset to 0 on each intro step.
	 */
	int introTimer = 0;
	
	public static final String aboutLines[] = { 
		"示例发行商", "中国地区独家代理", "www.publisher.example",
		"客服电话及邮箱：", "010－55501234", "service@publisher.example",
		"内容提供", "示例开发商", "www.developer.example" };
	
	/**
	 * Reset to 0 whenever help is left.
	 */
	int helpPage;
	
	final static String[] helpLines = {
								"技能组合：",
								"111——气疗术(回复)",
								"222——气功掌(攻击)",
								"333——百裂脚(攻击)",
								"444——旋风踢(攻击)",
								"555——金刚力(辅助)",
								"666——铁壁(辅助)  ",
								"777——提纵术(辅助)",
								"888——破(去除辅助)",
								"999——乱舞(必杀技)",
								"玩法介绍：",
								"首先从手中的牌中选",
								"择任意3张牌，当选",
								"择攻击时，如果出现",
								"固定的组合时，将施",
								"放出相应的技能来加",
								"强自身，消弱敌人或",
								"是对敌人施以强力的",
								"打击，不存在组合时",
								"，则进行普通攻击一",
								"次。如果选牌后选择",
								"了防御，则无论选择",
								"什么牌，均判定为无",
								"效，但是所受伤害将",
								"减少。战斗中如果觉",
								"得当前的敌人过于强",
								"大，则可以按0键撤",
								"退。                  ",
								"操作说明:",
								"方向键：移动选牌",
								"数字键5：确定（取",
								"         消）选牌",
								"数字键1：攻击",
								"数字键3：防御",
								"数字键0：撤退",
								"左软键：呼出菜单",
								"右软键：暂停/取消" };
	/**
	 * Computed only by drawHelp, so it stays 0 until help is first painted and KEY_RIGHT does
	 * nothing before then.
	 */
	int helpPageCount;
	
	/**
	 * When true, leaving help returns to the sub-menu instead of the main menu; resuming or
	 * quitting from the sub-menu clears it.
	 */
	public static boolean fromSubMenu = false;
	
	public GameCanvas()
	{
		// Created once; paint and keyPressed forward to it in STATE_GAME.
		game = new GameCanvas2();
		instance = this;
	}

	
	void drawMenuBackground(Graphics g)
	{
		// Loaded on first use and kept; if loading fails it stays null and is tried again on the
		// next paint.
		if (menuBackground == null)
			menuBackground = loadImage("menubg");
		
		g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	public void drawMenu(Graphics g)
	{
		if (menuImage == null)
			menuImage = loadImage("menu");
		
		drawMenuBackground(g);
		
		// Rows sit 35 px apart starting at y=30 and the pointer sits 7 px lower, so menuIndex 2
		// puts it at y=107.
		drawSprite(g, menuImage, 32, 30 + (menuIndex * 35) + 7, spriteRects[13]);
		
		for (int i = 0; i < 4; i++)
		{
			// Each row draws its frame first, then its label 3 px right and 7 px down on top of
			// it.
			drawSprite(g, menuImage, 67, 30 + (i * 35), spriteRects[10]);
			drawSprite(g, menuImage, 70, 37 + (i * 35), spriteRects[6+i]);
		}
	}
	
	public void drawSubMenu(Graphics g)
	{
		if (menuImage == null)
			menuImage = loadImage("menu");
		
		drawMenuBackground(g);
		
		// Sub-menu rows sit 25 px apart with labels at y=70, 95 and 120, in the subMenuIndex order
		// that keyPressed handles: 0 game, 1 help, 2 back to menu.
		drawSprite(g, menuImage, 32, 63 + (subMenuIndex * 25) + 7, spriteRects[13]);
		
		drawSprite(g, menuImage, 70, 70, spriteRects[4]);
		drawSprite(g, menuImage, 70, 95, spriteRects[1]);
		drawSprite(g, menuImage, 70, 120, spriteRects[5]);
	}
	
	public void drawMenuSelect(Graphics g)
	{
		// menuImage is expected to be loaded already, because STATE_SELECT is entered only from
		// the main menu, whose drawing loads it.
		drawMenuBackground(g);
		
		//	menu cursor
		drawSprite(g, menuImage, 32, 30 + (menuIndex * 35) + 7, spriteRects[animFrames[animIndex]]);
		
		for (int i = 0; i < 4; i++)
		{
			if (menuIndex == i)
			{
				//	selected item
				if(animIndex < 3) {
					// For the first three paints the chosen frame grows through cursorFrames; for
					// example, animIndex 1 draws rect 11 at (59, 26 + 35·i).
					drawSprite(g, menuImage, 67 + cursorOffsetX[animIndex], 30 + cursorOffsetY[animIndex] + (i * 35), spriteRects[cursorFrames[animIndex]]);
				}
				// The highlighted label uses rect i instead of 6+i.
				drawSprite(g, menuImage, 70, 37 + (i * 35), spriteRects[i]);
				
				//	process animation
				animIndex++;
				// animIndex rises once per paint, and after the fifth paint it reaches 5, resets,
				// and the chosen item's action runs; the new state is drawn on the next paint.
				if (animIndex > animFrames.length - 1)
				{
					animIndex = 0;
					switch(menuIndex)
					{
					case 0:
						state = STATE_LOADING;
						break;
					case 1: //帮助
						state = STATE_HELP;
						break;
					case 2: //关于
						state = STATE_ABOUT;
						break;
					case 3: //退出
						GameMIDlet.shutdown();
						break;
					}
				}
			}
			else
			{
				//	others item
				drawSprite(g, menuImage, 67, 30 + (i * 35), spriteRects[10]);
				drawSprite(g, menuImage, 70, 37 + (i * 35), spriteRects[6+i]);
			}
		}
	}
	
	void drawGlowText(Graphics g, String text, int x, int y)
	{
		// The text is drawn twice: the lighter pass shows from y down, then the darker pass
		// overwrites everything from y+8 down, giving light glyph tops and dark bottoms. The
		// full-screen clip is restored afterwards.
		g.setClip(0, y, WIDTH, 20);
		g.setColor(0xFFB415);
		g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
		
		g.setClip(0, y + 8, WIDTH, 20);
		g.setColor(0xD98000);
		g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
		
		g.setClip(0, 0, WIDTH, HEIGHT);
	}
	
	public void fillScreen(Graphics g, int color)
	{
		g.setColor(color);
		g.fillRect(0, 0, WIDTH, HEIGHT);
	}
	
	public void drawIntro(Graphics g, int state)
	{
		// The image for the given intro step is loaded once; keyPressed clears it when moving on.
		if (introImage == null)
		{
			switch (state)
			{
			case STATE_TITLE:
				introImage = loadImage("mm");
				break;
				
			case STATE_LOGO:
				introImage = loadImage("logo");
				break;	
				
			case STATE_COPYRIGHT:
				introImage = loadImage("cp");
				break;
				
			case STATE_SPLASH:
				introImage = loadImage("sp");
				break;
			}
		}
		
		introTimer++;
		
		// For 19 paints the image shows centred on white; on the 20th paint the key-press
		// transition runs instead and nothing is drawn that frame.
		if (introTimer < 20)
		{
			fillScreen(g, 0xFFFFFF);
			g.drawImage(introImage, WIDTH/2, HEIGHT/2, Graphics.VCENTER | Graphics.HCENTER);
		}
		else
		{
			keyPressed(KEY_NUM0);
		}
			
	}
	
	protected void paint(Graphics g)
	{
		// Each case redraws the whole screen for the current state.
		switch (state)
		{
		case STATE_TITLE: //12
			drawIntro(g, STATE_TITLE);
			break;
			
		case STATE_LOGO: //0
			drawIntro(g, STATE_LOGO);
			break;
			
		case STATE_COPYRIGHT: //-1
			drawIntro(g, STATE_COPYRIGHT);
			break;
			
		case STATE_SPLASH: //-2
			drawIntro(g, STATE_SPLASH);
			break;
			
		case STATE_LOADING: //11
			drawLoading(g);
			break;
			
		case STATE_SELECT: //10
			drawMenuSelect(g);
			break;
			
		case STATE_MENU: //2
			fillScreen(g, 0x777874);
			drawMenu(g);
			break;
			
		case STATE_SUB_MENU: //3
			fillScreen(g, 0x777874);
			drawSubMenu(g);
			break;
					
		case STATE_GAME: //7
			fillScreen(g, 0x777874);
			game.render(g);
			break;
			
		case STATE_PAUSED: //9
			// The pause screen is black with centred text, and only the right soft key resumes.
			g.setColor(0);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			drawGlowText(g, "游戏暂停", WIDTH/2, HEIGHT/2);
			break;
			
		case STATE_ABOUT: //6
			fillScreen(g, 0x777874);
			drawAbout(g);
			break;
		case STATE_HELP: //5
			fillScreen(g, 0x777874);
			drawHelp(g);
			break;	
		}
	}
	
	public void drawLoading(Graphics g)
	{
		// The work is split across consecutive paints: step 0 shows the loading image, step 1
		// resets game stats, and step 2 switches to the game.
		switch(loadStep)
		{
		case 0:
			// 载入中界面
			Image loadImage = loadImage("load");
			g.setColor(0x000000);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor(0x0FFFFFFF);
			g.drawImage(loadImage, WIDTH/2, HEIGHT/2, Graphics.VCENTER | Graphics.HCENTER);			
			break;
			
		case 1:
			game.resetStats();
			break;
			
		case 2:
			// 进入游戏
			state = STATE_GAME;
			// Setting -1 lets the increment below leave loadStep at 0 for the next load.
			loadStep = -1;
			break;
		}
		
		loadStep++;
	}
	
	//	about screen
	
	public void drawAbout(Graphics g)
	{
		drawMenuBackground(g);
		
		g.setFont(mediumFont);
		drawGlowText(g, "关        于", WIDTH / 2, 10);
		
		g.setFont(smallFont);
		// Lines sit 20 px apart starting at y=30, so the ninth line is at y=190.
		for (int i = 0; i < aboutLines.length; i++)
			drawGlowText(g, aboutLines[i], WIDTH / 2, 30 + i * 20);
	}
	
	//	pause a running game when the canvas is hidden
	public void hideNotify() {
		// Only a running game is paused, and not when GameCanvas2.state is 1; other screens keep
		// their state.
		if ( state==STATE_GAME && GameCanvas2.state != 1)
			state = STATE_PAUSED;
	}
	
	//	help screen
	void drawHelp(Graphics g)
	{
		final int helpLinesPerPage = 8;
		
		// Ceiling division: 37 lines at 8 per page give 36/8 + 1 = 5 pages, and the last page
		// holds 5 lines.
		helpPageCount = (helpLines.length - 1) / helpLinesPerPage + 1;
		// An out-of-range page wraps, so -1 becomes (-1 + 5) % 5 = 4.
		if (helpPage >= helpPageCount || helpPage < 0)
			helpPage = (helpPage + helpPageCount) % helpPageCount;
		
		int helpLineBase = helpPage * helpLinesPerPage;
		
		drawMenuBackground(g);
		
		g.setFont(mediumFont);
		drawGlowText(g, "游戏帮助", WIDTH / 2, 10);
		
		g.setFont(smallFont);
		g.setColor(0xF0F0FF);
		// The second condition stops the loop early on the last, partial page.
		for (int i = 0; i < helpLinesPerPage && helpLineBase + i < helpLines.length; i++)
		{
			g.drawString(helpLines[helpLineBase + i], WIDTH / 2, 28 + i * 20, Graphics.HCENTER | Graphics.TOP);
		}
		
		// The arrows sit either side of the centre x=88 and appear only when a previous or next
		// page exists.
		if (helpPage != 0)
			g.drawString("<<", 87, 180, Graphics.TOP | Graphics.RIGHT);
		if (helpPage != helpPageCount - 1)
			g.drawString(">>", 89, 180, Graphics.TOP | Graphics.LEFT);
	}
	
	public void keyPressed(int k)
	{
		switch (state)
		{
		case STATE_TITLE:
			introTimer = 0;
			introImage = null;
			state = STATE_SPLASH;
			break;
			
		case STATE_SPLASH:
			introTimer = 0;
			introImage = null;
			state = STATE_COPYRIGHT;
			break;
			
		case STATE_COPYRIGHT:
			introTimer = 0;
			introImage = null;
			state = STATE_LOGO;
			break;
			
		case STATE_LOGO:
			introTimer = 0;
			introImage = null;
			state = STATE_MENU;
			break;
			
		case STATE_MENU:
			switch (k)
			{
			// Up and down wrap between the first and last items.
			case KEY_UP:
				if (menuIndex > 0) menuIndex--;
				else menuIndex = 3;
				break;
				
			case KEY_DOWN:
				if (menuIndex < 3) menuIndex++;
				else menuIndex = 0;
				break;
				
			case KEY_SOFT_LEFT:
			// Confirming does not act yet: STATE_SELECT plays the animation, and drawMenuSelect
			// then performs the action.
			case KEY_FIRE:
				state = STATE_SELECT;
				break;
			}
			break;
			
		case STATE_SUB_MENU:
			switch (k)
			{
			case KEY_UP:
				if (subMenuIndex > 0) subMenuIndex--;
				else subMenuIndex = 2;
				break;
				
			case KEY_DOWN:
				if (subMenuIndex < 2) subMenuIndex++;
				else subMenuIndex = 0;
				break;
				
			case KEY_SOFT_LEFT:
			case KEY_FIRE:
				switch (subMenuIndex)
				{
				// Returns to the running game without resetting it.
				case 0:
					state = STATE_GAME;
					fromSubMenu = false;
					break;
				case 1: //帮助
					state = STATE_HELP;
					break;
				// Resets game stats so the next game starts fresh, and moves the sub-menu cursor
				// back to the top.
				case 2: //退出
					state = STATE_MENU;
					subMenuIndex = 0;
					game.resetStats();
					fromSubMenu = false;
					break;
				}
				break;
			}
			break;
			
		case STATE_GAME:
			// Every key reaches the game first.
			game.onKey(k);
			switch (k)
			{
			case KEY_SOFT_LEFT:
				break;
			case KEY_SOFT_RIGHT:
				break;
			}
			break;
			
		case STATE_PAUSED:
			switch (k)
			{
			case KEY_SOFT_RIGHT:
				state = STATE_GAME;
				break;
			}
			break;
			
		case STATE_ABOUT:
			switch (k)
			{
			case KEY_SOFT_RIGHT:
				state = STATE_MENU;
				break;
			}
			break;
			
		case STATE_HELP:
			switch (k)
			{
			// Returns to whichever menu opened help and resets the page.
			case KEY_SOFT_RIGHT:
				if (!fromSubMenu)
					state = STATE_MENU;
				else
					state = STATE_SUB_MENU;
				helpPage = 0;
				break;
			// Page moves stop at the first and last page.
			case KEY_LEFT:
				if (helpPage > 0)
					helpPage--;
				break;
			case KEY_RIGHT:
				if (helpPage < helpPageCount - 1)
					helpPage++;
				break;
			}
			break;
		}
	}
	
	public void keyReleased(int k)
	{
	}
	
	public static Image loadImage(String imgName)
	{
		try
		{
			// Loads /images/<name>.png from the application's resources; on failure the trace is
			// printed and null is returned instead of an exception.
			return Image.createImage("/images/" + imgName + ".png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public static boolean isVisible(int x, int y, int w, int h)
	{
		// True unless the w×h box at (x, y) lies wholly off screen; with w=51, x=-51 is rejected
		// and x=-50 is drawn.
		return !(x <= -w || x >= WIDTH || y <= -h || y >= HEIGHT);
	}

	public static void drawSprite(Graphics g, Image src, int x, int y, short[] rect)
	{
		// rect is a spriteRects entry, {x, y, w, h} in the source sheet.
		drawSpriteClipped(g, src, x, y, rect[0], rect[1], rect[2], rect[3]);
	}

	public static void drawSpriteClipped(Graphics g, Image src, int x, int y, int rx, int ry, int rw, int rh)
	{
		if (!isVisible(x, y, rw, rh))
			return;
		
		// The clip is set to the destination box and the whole sheet is drawn shifted by (-rx,
		// -ry), so only the wanted region shows; rect 13 at (32, 37) places the sheet at (-110,
		// -31). The clip is widened again afterwards so later drawing is not cut off.
		g.setClip(x, y, rw, rh);
		g.drawImage(src, x - rx, y - ry, Graphics.LEFT | Graphics.TOP);
		g.setClip(0, 0, 120 * 22, 16 * 26);
	}

	public static void drawSpriteDirect(Graphics g, Image src, int x, int y, int rx, int ry, int rw, int rh)
	{
		if (!isVisible(x, y, rw, rh))
			return;
		
		// Uses the same clipping as drawSpriteClipped, but draws through the DirectGraphics
		// extension with the manipulation flag passed below.
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		
		g.setClip(x, y, rw, rh);
		dg.drawImage(src, x - rx, y - ry, 0, (1 << 13));
		g.setClip(0, 0, 120 * 22, 16 * 26);
	}
}
