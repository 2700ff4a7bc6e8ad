/*
 * Checks how the enemy acts on its own: its gauge filling into an attack whose hit reaches the
 * player, dice rolls that choose a boost, a heal or clearing the player's boosts, and its stat
 * limits. Rolls are rigged by replacing the enemy's private Random. Whenever a card phase opens
 * the player guards, so the enemy's turns keep coming.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnemyTest extends GameDriver {
    /** Paints until the enemy is in state, defending whenever the card phase opens. */
    private static boolean paintUntilEnemy(int state) {
        // The loop is capped at 300 paints. Guarding with NUM3 keeps the player's turn from
        // holding the battle at SUB_WAIT.
        for (int i = 0; i < 300 && game.enemy.getState() != state; i++) {
            if (game.getPhase() == GameCanvas2.SUB_WAIT) {
                play(GameCanvas.KEY_NUM3, 1, 2, 3, 4);
            }
            paint(1);
        }
        return game.enemy.getState() == state;
    }

    @Test
    public void theFullGaugeAttacksAndTheHitLandsOnThePlayer() {
        newGame();
        enterSpot();
        paint(10);
        assertEquals("speed 2 a paint", 20, game.enemy.getEnergy());
        assertTrue(toCardPhase());
        play(GameCanvas.KEY_NUM1, 1, 2, 3, 4);
        assertTrue(finishRound());

        // State 1 is the enemy's attack. Up to 30 paints of it are watched, recording whether the
        // player phase ever reaches phaseDone.
        assertTrue(paintUntilEnemy(1));
        int energy = game.player.getEnergy();
        boolean hit = false;
        for (int i = 0; i < 30 && game.enemy.getState() == 1; i++) {
            paint(1);
            hit |= game.player.getPhase() == GamePanel.phaseDone;
        }
        assertTrue("the x ranges met", hit);
        assertEquals("15 - 5", 90, get(game, "playerLife"));
        assertTrue("the gauge is pushed back", game.player.getEnergy() < energy);
    }

    @Test
    public void rolledActionsBoostHealAndClearThePlayersBoosts() {
        newGame();
        // Spot 5 holds an enemy of type 1 with attack 20 and defence 10.
        game.scene.position = 5; // type 1
        enterSpot();
        EnemyUnit enemy = game.enemy;

        rigEnemyRolls(7);
        // A roll of 7 boosts attack from 20 to 25, with -2 as the state after the action. A second
        // 7 finds attack already raised, and the enemy attacks instead.
        assertTrue(paintUntilEnemy(7));
        assertTrue(paintUntilEnemy(-2));
        assertEquals(25, enemy.getAttack());
        assertTrue("a raised stat is not raised again", paintUntilEnemy(1));

        rigEnemyRolls(6);
        // Attack 10 against defence 10 is floored to 5, and the extra 40 makes 45, which leaves
        // 55. A roll of 6 heals 30, giving 85.
        game.damageEnemy(40);
        assertTrue(paintUntilEnemy(-2));
        assertTrue(paintUntilEnemy(6));
        assertTrue(paintUntilEnemy(-2));
        assertEquals(100 - (5 + 40) + 30, get(game, "enemyLife"));

        rigEnemyRolls(10);
        // A roll of 10 clears the player's boost, so attack goes back to 10.
        game.player.boostAttack();
        assertTrue(paintUntilEnemy(10));
        assertTrue(paintUntilEnemy(-2));
        assertEquals(10, game.player.getAttack());
    }

    @Test
    public void theGaugeStaysAtZeroOrAboveAndBoostsDoNotStack() {
        newGame();
        EnemyUnit enemy = game.enemy;
        enemy.init(20, 8, 3);
        // From an empty gauge, taking 10 stays at 0.
        enemy.reduceEnergy(10);
        assertEquals(0, enemy.getEnergy());

        // Each stat is boosted twice, but only the first boost counts: attack 20 to 25, defence 8
        // to 10, speed 3 to 4. resetStats restores the values given to init.
        enemy.boostAttack();
        enemy.boostAttack();
        enemy.boostDefense();
        enemy.boostDefense();
        enemy.boostSpeed();
        enemy.boostSpeed();
        assertEquals(25, enemy.getAttack());
        assertEquals(10, enemy.getDefense());
        assertEquals(4, enemy.getSpeed());
        enemy.resetStats();
        assertEquals(20, enemy.getAttack());
        assertEquals(8, enemy.getDefense());
        assertEquals(3, enemy.getSpeed());
    }
}
