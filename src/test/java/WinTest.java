import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinTest extends GameDriver {
    /** Beats the enemy in front of the player with a normal attack. */
    private static void beatEnemy() {
        assertTrue(toCardPhase());
        game.healPlayer(100);
        game.damageEnemy(200);
        play(GameCanvas.KEY_NUM1, 1, 2, 3, 4);
        assertTrue(finishRound());
        assertEquals(GameCanvas2.STATE_LEVEL, GameCanvas2.state);
    }

    /** Beats the enemy and paints on until the next one is in battle or the map is back. */
    private static void win() {
        beatEnemy();
        paintUntil(new Condition() {
            public boolean holds() {
                return GameCanvas2.state == GameCanvas2.STATE_BATTLE || GameCanvas2.state == GameCanvas2.STATE_MENU;
            }
        }, 200);
    }

    @Test
    public void aWinShowsTheExperienceAndOpensTheNextSpots() {
        newGame();
        enterSpot();
        assertTrue(toCardPhase());
        game.damageEnemy(85); // 100 - (10 + 85)
        play(GameCanvas.KEY_NUM1, 1, 2, 3, 4);
        assertTrue(finishRound());
        assertEquals(GameCanvas2.STATE_LEVEL, GameCanvas2.state);
        paint(10);
        assertTrue(screen.shows("当前经验：5"));
        assertTrue(screen.shows("下级经验：10"));
        assertTrue(paintUntilState(GameCanvas2.STATE_SKILL));
        assertTrue(paintUntilState(GameCanvas2.STATE_MENU));
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertEquals(2, game.scene.tiles[6].getFrame());
        press(GameCanvas.KEY_LEFT);
        assertEquals(6, game.scene.getPosition());
    }

    @Test
    public void aSpotsEnemiesComeInSequenceAndTheHandGrows() {
        newGame();
        game.scene.position = 1;
        enterSpot();
        win();
        assertEquals(GameCanvas2.STATE_BATTLE, GameCanvas2.state);
        assertEquals(5, game.enemy.getType());
        assertEquals(20, game.enemy.getAttack());
        assertEquals(100, get(game, "enemyLife"));
        assertEquals(4, game.cards.length);
        win();
        assertEquals(4, game.enemy.getType());
        assertEquals(25, game.enemy.getAttack());
        assertEquals("after the 2nd win", 5, game.cards.length);
        win();
        assertEquals(GameCanvas2.STATE_MENU, GameCanvas2.state);
        assertEquals(2, game.scene.tiles[3].getFrame());
        assertEquals(15 + 15 + 25, game.player.getScore());

        for (int round = 4; round <= 8; round++) {
            if (GameCanvas2.state == GameCanvas2.STATE_MENU) {
                enterSpot();
            }
            win();
        }
        assertEquals("after the 8th win", 6, game.cards.length);
    }

    @Test
    public void theLastFightAtSpotFourDealsSevenCards() {
        newGame();
        game.scene.position = 4;
        enterSpot();
        rigEnemyRolls(0);
        int[] types = {4, 5, 4, 1};
        for (int i = 0; i < types.length; i++) {
            win();
            assertEquals(types[i], game.enemy.getType());
        }
        win();
        assertEquals(GameCanvas2.STATE_MENU, GameCanvas2.state);
        assertEquals(7, game.cards.length);
    }

    @Test
    public void theCombinedKickEndsTheRoundOnTheEnemysLastLife() {
        newGame();
        enterSpot();
        assertTrue(toCardPhase());
        game.damageEnemy(87); // 100 - (10 + 87) = 3, less than the kick's eight chips
        play(GameCanvas.KEY_NUM1, 3, 3, 3, 4);
        assertTrue(finishRound());
        assertEquals(0, get(game, "enemyLife"));
        assertEquals(GameCanvas2.STATE_LEVEL, GameCanvas2.state);
    }

    @Test
    public void beatingTheLastEnemyWinsTheGame() {
        newGame();
        game.scene.position = 0;
        enterSpot();
        assertEquals(3, game.enemy.getType());
        rigEnemyRolls(0); // it only guards
        beatEnemy();
        endScreenShows("恭喜过关");
    }
}
