/*
 * Covers starting a game and the map. A new game resets score, life, position and hand. Only open
 * spots take the player. Entering a spot sets that spot's enemy, refills both lives and plays a
 * wipe of 23 paints before the battle starts. The game is often put into a dirty state first, so
 * the reset is visible.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class MapTest extends GameDriver {
    @Test
    public void startShowsTheLoadingScreenResetsTheGameAndOpensTheMap() {
        newGame();
        game.player.addScore(50);
        game.reduceLife(60);
        game.scene.position = 3;

        toMainMenu();
        press(GameCanvas.KEY_FIRE);
        // The loading screen holds through 7 paints, and the 8th opens the map with everything
        // reset: score 0, life 100, spot 8 and four cards.
        paint(5);
        assertEquals(GameCanvas.STATE_LOADING, GameCanvas.state);
        paint(2);
        assertEquals(GameCanvas.STATE_LOADING, GameCanvas.state);
        paint(1);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertEquals(GameCanvas2.STATE_MENU, GameCanvas2.state);
        assertEquals(0, game.player.getScore());
        assertEquals(100, get(game, "playerLife"));
        assertEquals(8, game.scene.getPosition());
        assertEquals(4, game.cards.length);
    }

    @Test
    public void theMapEntersOnlyItsOpenSpotsAndTheFightStartsAfterTheWipe() {
        newGame();
        game.reduceLife(60);
        // No key moves the player off spot 8 here. The third test first calls highlightMoves and
        // then can move.
        press(GameCanvas.KEY_LEFT, GameCanvas.KEY_UP, GameCanvas.KEY_DOWN, GameCanvas.KEY_RIGHT);
        assertEquals("no spot is open yet", 8, game.scene.getPosition());

        press(GameCanvas.KEY_NUM5);
        // Entering spot 8 gives a type-5 enemy with attack 15, defence 0 and speed 2, and refills
        // life at once.
        assertEquals(GameCanvas2.STATE_RESULT, GameCanvas2.state);
        assertNotNull(game.background);
        assertEquals(5, game.enemy.getType());
        assertEquals(15, game.enemy.getAttack());
        assertEquals(0, game.enemy.getDefense());
        assertEquals(2, game.enemy.getSpeed());
        assertEquals(100, get(game, "playerLife"));
        // The wipe lasts through 22 paints, and the 23rd starts the battle.
        paint(22);
        assertEquals(GameCanvas2.STATE_RESULT, GameCanvas2.state);
        paint(1);
        assertEquals(GameCanvas2.STATE_BATTLE, GameCanvas2.state);
    }

    @Test
    public void movesGoOnlyOntoOpenSpotsAndTheSpotLeftStaysOpen() {
        newGame();
        Board board = game.scene;
        board.highlightMoves();
        // Frame 2 marks an open spot. After a move, the current tile shows frame 1 and the spot
        // just left stays open.
        assertEquals(2, board.tiles[6].getFrame());

        press(GameCanvas.KEY_UP);
        assertEquals(6, board.getPosition());
        assertEquals(1, board.tiles[6].getFrame());
        assertEquals(2, board.tiles[8].getFrame());

        // Spots 2 and 5, above and to the left of 6, are closed, so these keys leave the player on
        // 6.
        press(GameCanvas.KEY_UP, GameCanvas.KEY_LEFT);
        assertEquals("spots 2 and 5 are closed", 6, board.getPosition());

        press(GameCanvas.KEY_RIGHT);
        assertEquals(8, board.getPosition());
        press(GameCanvas.KEY_LEFT);
        assertEquals(6, board.getPosition());
        press(GameCanvas.KEY_DOWN);
        assertEquals(8, board.getPosition());
    }

    @Test
    public void eachSpotSetsItsEnemyAndFullLives() {
        // spot -> enemy type, attack, defense, speed
        int[][] spots = {{3, 55, 45, 6}, {4, 15, 10, 3}, {2, 15, 15, 4}, {4, 15, 10, 3}, {5, 20, 5, 3},
                {1, 20, 10, 4}, {4, 10, 5, 2}, {5, 20, 5, 3}, {5, 15, 0, 2}};
        newGame();
        for (int spot = 0; spot < spots.length; spot++) {
            // The state is set back to the map on each pass and the position is set directly.
            // SOFT_LEFT on the map enters the spot as NUM5 does. The damage dealt beforehand shows
            // that both lives are refilled.
            GameCanvas2.state = GameCanvas2.STATE_MENU;
            game.scene.position = spot;
            game.damageEnemy(30);
            game.reduceLife(30);
            press(GameCanvas.KEY_SOFT_LEFT);
            EnemyUnit enemy = game.enemy;
            String at = "spot " + spot;
            assertEquals(at, spots[spot][0], enemy.getType());
            assertEquals(at, spots[spot][1], enemy.getAttack());
            assertEquals(at, spots[spot][2], enemy.getDefense());
            assertEquals(at, spots[spot][3], enemy.getSpeed());
            assertEquals(at, 0, enemy.getEnergy());
            assertEquals(at, 100, get(game, "playerLife"));
            assertEquals(at, 100, get(game, "enemyLife"));
            assertEquals(at, GameCanvas2.STATE_RESULT, GameCanvas2.state);
        }
    }
}
