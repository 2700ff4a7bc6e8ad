/*
 * Checks LineChecker.findWinningPattern, which turns played card values into a player phase. Each
 * of the nine triples picks its own phase, and anything else gives the normal attack, 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LineCheckerTest {
    private final LineChecker judge = new LineChecker();

    @Test
    public void eachTriplePicksItsSkill() {
        // value -> player phase: 111 heal, 222/333/444 attacks, 999 combo, 555/666/777 boosts, 888 clear
        int[][] moves = {{1, 6}, {2, 2}, {3, 3}, {4, 4}, {5, 7}, {6, 8}, {7, 9}, {8, 10}, {9, 5}};
        for (int i = 0; i < moves.length; i++) {
            int v = moves[i][0];
            assertEquals("triple of " + v, moves[i][1], judge.findWinningPattern(new int[] {v, v, v}));
        }
    }

    @Test
    public void aHandWithoutATripleIsANormalAttack() {
        assertEquals(1, judge.findWinningPattern(new int[] {1, 2, 3}));
        // A pair plus an odd card is not a triple.
        assertEquals(1, judge.findWinningPattern(new int[] {5, 5, 6}));
        // only the three played cards count
        assertEquals(1, judge.findWinningPattern(new int[] {4, 4, 9, 4}));
    }
}
