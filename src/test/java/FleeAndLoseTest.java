/*
 * Covers the two ways out of a fight without winning. Fleeing with NUM0 in the card phase costs 10
 * experience, deals a new hand and returns to the map through the level screen. Losing all life
 * shows the end screen and resets the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FleeAndLoseTest extends GameDriver {
    @Test
    public void fleeingCostsTenExperienceDealsANewHandAndGoesBackToTheMap() {
        newGame();
        // 25 experience puts the player at level 2, which gives a defence of 10.
        game.player.addScore(25); // level 2
        enterSpot();
        assertTrue(toCardPhase());
        // The first round is guarded, so the card phase is reached again with the player still in
        // phaseStart.
        play(GameCanvas.KEY_NUM3, 1, 2, 3, 4);
        assertTrue(finishRound());
        assertEquals(GamePanel.phaseStart, game.player.getPhase());

        assertTrue(toCardPhase());
        CardView[] hand = game.cards;
        // The flee drops the score from 25 to 15, replaces the cards array and leaves the player
        // idle. After the level screen the map reopens at spot 8.
        press(GameCanvas.KEY_NUM0);
        assertEquals(GameCanvas2.STATE_LEVEL, GameCanvas2.state);
        assertEquals(15, game.player.getScore());
        assertNotSame(hand, game.cards);
        assertEquals(GamePanel.phaseIdle, game.player.getPhase());
        paint(10);
        assertTrue(screen.shows("逃    跑! ! !"));
        assertTrue(screen.shows("当前经验：15"));
        assertTrue(paintUntilState(GameCanvas2.STATE_MENU));
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertEquals(8, game.scene.getPosition());
    }

    @Test
    public void losingEndsTheGameAndResetsIt() {
        newGame();
        game.player.addScore(25);
        enterSpot();
        // 15 - 10 = 5, plus 94 gives 99, which leaves 1 life. The test expects 0 life by the time
        // the skill state is reached.
        game.reduceLife(94); // 100 - (15 - 10 + 94)
        assertTrue(toCardPhase());
        play(GameCanvas.KEY_NUM1, 1, 2, 3, 4);
        assertTrue(paintUntilState(GameCanvas2.STATE_SKILL));
        assertEquals(0, get(game, "playerLife"));
        endScreenShows("游戏结束");
        assertEquals(100, get(game, "playerLife"));
    }
}
