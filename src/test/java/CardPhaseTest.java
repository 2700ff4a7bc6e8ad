/*
 * Drives a battle's card phase through keys and paints, and checks the results: how the hand is
 * laid out, how the cursor wraps, which skill name blinks for the cursor card, the three-card
 * limit on picks, and what a played triple does. The @Before method starts a fresh game and enters
 * the player's spot, so each test begins in battle. Every test uses GameDriver's shared static
 * canvas and game, and reads private fields by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class CardPhaseTest extends GameDriver {
    @Before
    public void toBattle() {
        newGame();
        enterSpot();
    }

    /**
     * Reads the private selectedSlot by reflection. The slots run from 1 to 4 while the cards
     * array is indexed 0 to 3, so slot n holds cards[n - 1].
     */
    private static int cursor() {
        return get(game, "selectedSlot");
    }

    /** Paints a frame on which a skill name may blink, and says which skill it shows. */
    private static boolean hints(String skill) {
        // Zeroing frameTick fixes the blink phase, so whether the name is drawn depends only on
        // the card under the cursor.
        CardView.frameTick = 0;
        paint(1);
        return screen.shows(skill);
    }

    @Test
    public void theFullGaugeSpreadsTheHandForPickingAndPlaying() {
        // Ten paints leave the player's gauge at 30 and the enemy's at 20. Opening the card phase
        // then takes the player's gauge to 120.
        paint(10);
        assertEquals(30, game.player.getEnergy());
        assertEquals(20, game.enemy.getEnergy());
        assertTrue(toCardPhase());
        assertEquals(120, game.player.getEnergy());
        paint(4);
        for (int i = 0; i < 4; i++) {
            // The spread puts card i at x = 20 * i + 18, which gives 18, 38, 58 and 78.
            assertEquals(20 * i + 18, game.cards[i].getPosX());
        }

        // The cursor wraps both ways: LEFT from slot 1 gives 4, and RIGHT from 4 gives 1.
        press(GameCanvas.KEY_LEFT);
        assertEquals(4, cursor());
        press(GameCanvas.KEY_RIGHT);
        assertEquals(1, cursor());

        setHand(5, 5, 5, 1);
        // RIGHT then LEFT brings the cursor back to slot 1 (value 5), whose triple name shows.
        // LEFT wraps to slot 4 (value 1), where that name is gone.
        press(GameCanvas.KEY_RIGHT, GameCanvas.KEY_LEFT);
        assertTrue(hints("金刚力"));
        press(GameCanvas.KEY_LEFT);
        assertFalse(hints("金刚力"));

        // NUM5 picks the card under the cursor, cards[3] in slot 4. LEFT and FIRE then pick
        // cards[2].
        press(GameCanvas.KEY_NUM5, GameCanvas.KEY_LEFT, GameCanvas.KEY_FIRE);
        assertEquals(CardView.STATE_SELECTED, game.cards[3].getState());
        assertEquals(CardView.STATE_SELECTED, game.cards[2].getState());
        press(GameCanvas.KEY_NUM1, GameCanvas.KEY_NUM3);
        assertEquals("two cards can't be played", GameCanvas2.SUB_WAIT, game.getPhase());
        // FIRE on a picked card un-picks it, so cards[2] goes back to STATE_ACTIVE.
        press(GameCanvas.KEY_FIRE);
        assertEquals(CardView.STATE_ACTIVE, game.cards[2].getState());
        // This picks cards[1] and cards[0], so three cards are picked: cards[3], cards[1] and
        // cards[0]. The FIRE on slot 3 is refused.
        press(GameCanvas.KEY_LEFT, GameCanvas.KEY_FIRE, GameCanvas.KEY_LEFT, GameCanvas.KEY_FIRE);
        press(GameCanvas.KEY_RIGHT, GameCanvas.KEY_RIGHT, GameCanvas.KEY_FIRE);
        assertEquals("at most three", CardView.STATE_ACTIVE, game.cards[2].getState());

        press(GameCanvas.KEY_NUM1);
        assertEquals(GameCanvas2.SUB_IDLE, game.getPhase());
        // cards[3] was picked first and now sits at x 58.
        assertEquals("played in the order picked", 58, game.cards[3].getPosX());
        paint(10);
        assertEquals(GameCanvas2.SUB_SELECT, game.getPhase());
        // The rolls keep the pick order, 1, 5, 5. They hold no triple, so the player does a normal
        // attack (phase 1).
        assertEquals(1, game.rolls[0]);
        assertEquals(5, game.rolls[1]);
        assertEquals(5, game.rolls[2]);
        assertEquals("a normal attack", 1, game.player.getPhase());
        for (int i = 0; i < 4; i++) {
            assertEquals(175, game.cards[i].getPosY());
            assertEquals(CardView.STATE_ACTIVE, game.cards[i].getState());
        }
        assertTrue(finishRound());
    }

    @Test
    public void theSkillHintNamesTheTripleOfTheCursorCardsValue() {
        assertTrue(toCardPhase());
        setHand(2, 3, 3, 3);
        press(GameCanvas.KEY_RIGHT, GameCanvas.KEY_LEFT);
        assertFalse(hints("气功掌"));
        assertFalse(hints("百裂脚"));
        press(GameCanvas.KEY_RIGHT);
        assertTrue(hints("百裂脚"));

        setHand(2, 2, 7, 2);
        press(GameCanvas.KEY_LEFT);
        assertTrue(hints("气功掌"));
        press(GameCanvas.KEY_RIGHT, GameCanvas.KEY_RIGHT);
        assertFalse(hints("提纵术"));
    }

    @Test
    public void thePlayedTripleHealsAttacksBoostsOrGuards() {
        // The hit is the enemy's attack 15 minus the player's defence 5, plus the extra 40, which
        // costs 50 and leaves 50 life. Healing at level 1 then gives 60.
        game.reduceLife(40); // 100 - (15 - 5) - 40
        assertTrue(toCardPhase());
        play(GameCanvas.KEY_NUM1, 1, 1, 1, 4);
        assertTrue(finishRound());
        assertEquals("111 heals 10 a level", 60, get(game, "playerLife"));

        assertTrue(toCardPhase());
        int enemyLife = get(game, "enemyLife");
        play(GameCanvas.KEY_NUM1, 2, 2, 2, 4);
        assertTrue(finishRound());
        assertEquals("222: 10 - 0 + 10 + level", enemyLife - 21, get(game, "enemyLife"));

        assertTrue(toCardPhase());
        play(GameCanvas.KEY_NUM1, 6, 6, 6, 4);
        assertTrue(finishRound());
        // A defence of 5 raised by a quarter in integer arithmetic is 5 + 5 / 4 = 6.
        assertEquals("666 raises defence by a quarter", 6, game.player.getDefense());

        assertTrue(toCardPhase());
        enemyLife = get(game, "enemyLife");
        // Playing with NUM3 guards instead of acting. The player phase stays phaseStart and the
        // enemy takes no damage.
        play(GameCanvas.KEY_NUM3, 2, 2, 2, 4);
        assertTrue(finishRound());
        assertEquals("defending guards", GamePanel.phaseStart, game.player.getPhase());
        assertEquals(enemyLife, get(game, "enemyLife"));
    }
}
