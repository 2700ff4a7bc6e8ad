/*
 * Checks the game's damage and healing arithmetic against an enemy that @Before resets to type 5
 * with attack 20, defence 2 and speed 3. A hit is attack minus defence, floored at 5, plus the
 * extra passed in, and life is clamped to the range 0 to 100. A guarding side counts its defence
 * times 3 / 2. The last test checks which arguments make drawNumber throw.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class DamageTest extends GameDriver {
    @Before
    public void newFight() {
        newGame();
        game.enemy.setType((byte) 5);
        game.enemy.init(20, 2, 3);
    }

    private static int playerLife() {
        return get(game, "playerLife");
    }

    private static int enemyLife() {
        return get(game, "enemyLife");
    }

    @Test
    public void hitsOnThePlayerTakeAtLeastFiveAndGuardingSoftensThem() {
        // 20 - 5 = 15, plus 3 gives 18, which leaves 82.
        game.reduceLife(3);
        assertEquals(100 - (20 - 5 + 3), playerLife());
        // With the player guarding in phaseStart, defence counts as 5 * 3 / 2 = 7, so the hit is
        // 13 and life drops from 82 to 69.
        game.player.setPhase(GamePanel.phaseStart);
        game.reduceLife(0);
        assertEquals(82 - (20 - 5 * 3 / 2), playerLife());
        // Attack 8 against a guarded 7 gives 1, which the floor raises to 5.
        game.enemy.init(8, 6, 3);
        game.reduceLife(0);
        assertEquals(69 - 5, playerLife());
        game.reduceLife(500);
        assertEquals(0, playerLife());
    }

    @Test
    public void hitsOnTheEnemyTakeAtLeastFiveAndItsGuardSoftensThem() {
        game.damageEnemy(2);
        assertEquals(100 - (10 - 2 + 2), enemyLife());
        // Enemy state 0 is the enemy's guard. 2 * 3 / 2 = 3, so the player's 10 deals 7.
        game.enemy.setState(0);
        game.damageEnemy(0);
        assertEquals(90 - (10 - 2 * 3 / 2), enemyLife());
        // A guarded defence of 8 * 3 / 2 = 12 exceeds the attack of 10, so only the floor of 5
        // lands.
        game.enemy.init(20, 8, 3);
        game.damageEnemy(0);
        assertEquals(83 - 5, enemyLife());
        game.damageEnemy(500);
        assertEquals(0, enemyLife());
    }

    @Test
    public void healingStopsAtFullLife() {
        // 20 + 30 - 5 = 45 leaves 55, and healing 20 gives 75. The next heal of 50 stops at 100,
        // as does the enemy's heal after an 18-point hit.
        game.reduceLife(30);
        game.healPlayer(20);
        assertEquals(100 - 45 + 20, playerLife());
        game.healPlayer(50);
        assertEquals(100, playerLife());
        game.damageEnemy(10);
        game.healEnemy(30);
        assertEquals(100, enemyLife());
    }

    @Test
    public void drawNumberRejectsNegativesOtherAnchorsAndMissingImages() {
        Graphics g = screen;
        Image digits = game.numImage;
        // A zero with the RIGHT anchor draws without throwing. Each row of bad is a number and an
        // anchor, a negative number or a non-RIGHT anchor, that must raise
        // IllegalArgumentException.
        GameCanvas2.drawNumber(g, digits, 0, 10, 10, Graphics.RIGHT, 1);
        int[][] bad = {{-1, Graphics.LEFT}, {5, Graphics.TOP}, {5, Graphics.LEFT | Graphics.TOP}};
        for (int i = 0; i < bad.length; i++) {
            try {
                GameCanvas2.drawNumber(g, digits, bad[i][0], 10, 10, bad[i][1], 1);
                fail("number " + bad[i][0] + ", anchor " + bad[i][1]);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            GameCanvas2.drawNumber(g, null, 5, 10, 10, Graphics.LEFT, 1);
            fail("no image");
        } catch (NullPointerException expected) {
        }
    }
}
