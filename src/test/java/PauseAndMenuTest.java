/*
 * Checks pausing and the in-game menu during a battle, which @Before enters from a new game. While
 * paused the gauges stay put and only SOFT_RIGHT resumes. Hiding the canvas pauses a battle but
 * not the map. The three-item in-game menu continues, opens Help, which returns to it, or quits to
 * the main menu with the game reset.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PauseAndMenuTest extends GameDriver {
    @Before
    public void toBattle() {
        newGame();
        enterSpot();
    }

    @Test
    public void theRightSoftKeyOrHidingTheCanvasPausesTheFight() {
        paint(5);
        int energy = game.player.getEnergy();
        // While paused, 5 paints leave the gauge unchanged. FIRE and SOFT_LEFT are ignored, and
        // SOFT_RIGHT resumes.
        press(GameCanvas.KEY_SOFT_RIGHT);
        assertEquals(GameCanvas.STATE_PAUSED, GameCanvas.state);
        paint(5);
        assertTrue(screen.shows("游戏暂停"));
        assertEquals(energy, game.player.getEnergy());
        press(GameCanvas.KEY_FIRE, GameCanvas.KEY_SOFT_LEFT);
        assertEquals(GameCanvas.STATE_PAUSED, GameCanvas.state);
        press(GameCanvas.KEY_SOFT_RIGHT);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);

        // hideNotify pauses a battle. Once the sub-state is set to the map, it leaves the game
        // running.
        canvas.hideNotify();
        assertEquals(GameCanvas.STATE_PAUSED, GameCanvas.state);
        press(GameCanvas.KEY_SOFT_RIGHT);
        GameCanvas2.state = GameCanvas2.STATE_MENU;
        canvas.hideNotify();
        assertEquals("the map is not paused", GameCanvas.STATE_GAME, GameCanvas.state);
    }

    @Test
    public void theInGameMenuContinuesHelpsOrQuits() {
        // SOFT_LEFT opens the in-game menu. FIRE on item 0 returns to the same battle.
        press(GameCanvas.KEY_SOFT_LEFT);
        assertEquals(GameCanvas.STATE_SUB_MENU, GameCanvas.state);
        paint(1);
        press(GameCanvas.KEY_FIRE);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertEquals(GameCanvas2.STATE_BATTLE, GameCanvas2.state);

        press(GameCanvas.KEY_SOFT_LEFT, GameCanvas.KEY_DOWN, GameCanvas.KEY_FIRE);
        assertEquals(GameCanvas.STATE_HELP, GameCanvas.state);
        paint(1);
        press(GameCanvas.KEY_SOFT_RIGHT);
        assertEquals(GameCanvas.STATE_SUB_MENU, GameCanvas.state);

        game.reduceLife(50);
        // Three items wrap: two UPs from item 1 go 1 to 0 to 2. SOFT_LEFT selects item 2, which
        // quits to the main menu and refills life to 100.
        press(GameCanvas.KEY_UP, GameCanvas.KEY_UP);
        assertEquals(2, canvas.subMenuIndex);
        press(GameCanvas.KEY_SOFT_LEFT);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
        assertEquals(GameCanvas2.STATE_MENU, GameCanvas2.state);
        assertEquals(100, get(game, "playerLife"));

        // Help opened from the main menu returns to the main menu, not to the in-game menu.
        press(GameCanvas.KEY_DOWN, GameCanvas.KEY_FIRE);
        paint(6);
        press(GameCanvas.KEY_SOFT_RIGHT);
        assertEquals("help from the main menu goes back there", GameCanvas.STATE_MENU, GameCanvas.state);
    }
}
