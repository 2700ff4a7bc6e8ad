/*
 * Walks the screens outside the fight. The intro chain advances after 20 paints or on any key. The
 * main menu wraps and opens each item through a 5-paint selection screen. Help has five pages, and
 * About lists aboutLines. SOFT_RIGHT returns from Help and About to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends GameDriver {
    @Test
    public void theIntroMovesOnAfterTwentyPaintsOrAKey() {
        GameCanvas.state = GameCanvas.STATE_TITLE;
        paint(19);
        assertEquals(GameCanvas.STATE_TITLE, GameCanvas.state);
        paint(1);
        assertEquals(GameCanvas.STATE_SPLASH, GameCanvas.state);
        press(GameCanvas.KEY_NUM7);
        assertEquals(GameCanvas.STATE_COPYRIGHT, GameCanvas.state);
        paint(20);
        assertEquals(GameCanvas.STATE_LOGO, GameCanvas.state);
        press(GameCanvas.KEY_UP);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
    }

    @Test
    public void theMainMenuWrapsAndOpensItsSelection() {
        toMainMenu();
        // UP from item 0 wraps to 3. Two DOWNs go 3 to 0 to 1.
        press(GameCanvas.KEY_UP);
        assertEquals(3, canvas.menuIndex);
        press(GameCanvas.KEY_DOWN, GameCanvas.KEY_DOWN);
        assertEquals(1, canvas.menuIndex);
        press(GameCanvas.KEY_FIRE);
        assertEquals(GameCanvas.STATE_SELECT, GameCanvas.state);
        // After FIRE the selection screen holds for 4 paints, and the 5th opens the chosen item.
        paint(4);
        assertEquals(GameCanvas.STATE_SELECT, GameCanvas.state);
        paint(1);
        assertEquals(GameCanvas.STATE_HELP, GameCanvas.state);

        toMainMenu();
        // SOFT_LEFT acts as FIRE: item 2 opens About.
        press(GameCanvas.KEY_DOWN, GameCanvas.KEY_DOWN, GameCanvas.KEY_SOFT_LEFT);
        paint(5);
        assertEquals(GameCanvas.STATE_ABOUT, GameCanvas.state);
    }

    @Test
    public void helpTurnsItsFivePagesAndGoesBackToTheMainMenu() {
        toMainMenu();
        press(GameCanvas.KEY_DOWN, GameCanvas.KEY_FIRE);
        paint(6);
        assertEquals(GameCanvas.STATE_HELP, GameCanvas.state);
        assertTrue(screen.shows("游戏帮助"));
        assertTrue(screen.shows("技能组合："));
        assertTrue(screen.shows(">>"));
        assertFalse(screen.shows("<<"));

        // LEFT on the first page stays there, and the first page shows no "<<".
        press(GameCanvas.KEY_LEFT);
        paint(1);
        assertTrue(screen.shows("技能组合："));

        press(GameCanvas.KEY_RIGHT);
        paint(1);
        assertTrue(screen.shows("<<"));
        assertTrue(screen.shows(">>"));
        assertTrue(screen.shows("888——破(去除辅助)"));
        assertTrue(screen.shows("放出相应的技能来加"));
        assertFalse(screen.shows("技能组合："));

        press(GameCanvas.KEY_RIGHT, GameCanvas.KEY_RIGHT, GameCanvas.KEY_RIGHT, GameCanvas.KEY_RIGHT);
        paint(1);
        assertTrue(screen.shows("<<"));
        assertFalse(screen.shows(">>"));
        assertTrue(screen.shows("右软键：暂停/取消"));
        // The title text is drawn twice, so the last page holds 8 strings: the title twice, five
        // lines and "<<".
        assertEquals(2 + 5 + 1, screen.texts.size()); // two title passes, five lines, "<<"

        press(GameCanvas.KEY_SOFT_RIGHT);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
        // The menu still has item 1 selected, and Help reopens on page one.
        press(GameCanvas.KEY_FIRE);
        paint(6);
        assertTrue("help opens on its first page again", screen.shows("技能组合："));
    }

    @Test
    public void aboutShowsItsLinesAndGoesBackToTheMainMenu() {
        toMainMenu();
        press(GameCanvas.KEY_DOWN, GameCanvas.KEY_DOWN, GameCanvas.KEY_FIRE);
        paint(6);
        assertEquals(GameCanvas.STATE_ABOUT, GameCanvas.state);
        assertTrue(screen.shows("关        于"));
        for (int i = 0; i < GameCanvas.aboutLines.length; i++) {
            assertTrue(screen.shows(GameCanvas.aboutLines[i]));
        }
        // FIRE is ignored on About. Only SOFT_RIGHT leaves it.
        press(GameCanvas.KEY_FIRE);
        assertEquals(GameCanvas.STATE_ABOUT, GameCanvas.state);
        press(GameCanvas.KEY_SOFT_RIGHT);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
    }
}
