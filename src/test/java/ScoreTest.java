import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ScoreTest extends GameDriver {
    private GamePanel player;

    @Before
    public void newPlayer() {
        player = game.player;
        player.reset();
    }

    @Test
    public void levelsRiseAtTenTimesTheLevelSquaredOneACallUpTo810() {
        player.addScore(9);
        assertFalse(player.isLeveledUp());
        assertEquals(10, player.getScoreThreshold());
        player.addScore(1);
        assertTrue(player.isLeveledUp());
        assertEquals(2, player.getLevel());
        assertEquals(40, player.getScoreThreshold());
        player.addScore(100);
        assertEquals("one level a call", 3, player.getLevel());
        player.addScore(0);
        assertEquals(4, player.getLevel());
        player.addScore(0);
        assertFalse(player.isLeveledUp());
        player.addScore(5000);
        assertEquals(810, player.getScore());
    }

    @Test
    public void fleeingCostsTenButNotBelowTheLevelsFloor() {
        player.addScore(5);
        player.subtractScore();
        assertEquals(0, player.getScore());
        assertTrue(player.isPenalized());

        player.addScore(45);
        player.addScore(0); // level 3
        player.subtractScore();
        assertEquals(40, player.getScore());
        player.addScore(20);
        assertFalse(player.isPenalized());
        player.subtractScore();
        assertEquals(50, player.getScore());
    }

    @Test
    public void levelsRaiseTheStatsAndBoostsLastUntilTheTurnEnds() {
        player.addScore(10); // leaves level 1
        assertEquals(15, player.getAttack());
        assertEquals(10, player.getDefense());
        assertEquals(3, player.getSpeed());
        player.addScore(30); // leaves level 2
        assertEquals(4, player.getSpeed());

        player.boostAttack();
        player.boostDefense();
        player.boostSpeed();
        player.boostAttack();
        assertEquals(25, player.getAttack());
        assertEquals(18, player.getDefense());
        assertEquals(5, player.getSpeed());
        player.subtractScore();
        assertEquals(20, player.getAttack());
        assertEquals(15, player.getDefense());
        assertEquals(4, player.getSpeed());
    }
}
