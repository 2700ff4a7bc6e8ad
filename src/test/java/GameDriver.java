/*
 * Shared harness for the game tests. @BeforeClass starts the headless emulator without naming a
 * MIDlet and builds one GameCanvas, whose game and the recording Screen are kept in static fields.
 * Tests drive the canvas by calling paint and keyPressed directly on the test thread, and read or
 * replace private fields through reflection. The helpers are meant to be chained in order: newGame
 * reaches the map, enterSpot starts a battle, toCardPhase waits for the player's turn, and play
 * and finishRound carry out a round.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Test helper: one emulated device and one GameCanvas per JVM, driven by keys and paints on an
 * offscreen Graphics that keeps the text each paint draws.
 */
public class GameDriver {
    /**
     * These are static and shared by every test in a class, so state carries over between tests.
     * Each test has to start from newGame or toMainMenu.
     */
    static GameCanvas canvas;
    static GameCanvas2 game;
    static Screen screen;

    @BeforeClass
    public static void start() {
        Headless.main(new String[] {"--appclassloader", "system"});
        screen = new Screen();
        canvas = new GameCanvas();
        game = canvas.game;
    }

    /** Paints n frames; the screen keeps the text of the last one. */
    static void paint(int n) {
        for (int i = 0; i < n; i++) {
            // The text list is cleared before each frame, so after paint(n) only the last frame's
            // strings remain. paint(0) keeps the previous ones.
            screen.texts.removeAllElements();
            canvas.paint(screen);
        }
    }

    static void press(int... keys) {
        for (int i = 0; i < keys.length; i++) {
            canvas.keyPressed(keys[i]);
        }
    }

    /** Paints until the condition holds, at most limit frames. */
    static boolean paintUntil(Condition condition, int limit) {
        // The condition is checked before each paint, so it returns true without painting if it
        // already holds. It paints at most limit frames and checks one last time.
        for (int i = 0; i < limit; i++) {
            if (condition.holds()) {
                return true;
            }
            paint(1);
        }
        return condition.holds();
    }

    interface Condition {
        boolean holds();
    }

    /** The main menu, as the intro leaves it. */
    static void toMainMenu() {
        // This sets the state directly, skipping the intro, and puts the selection on item 0.
        GameCanvas.state = GameCanvas.STATE_MENU;
        canvas.menuIndex = 0;
        paint(1);
    }

    static boolean paintUntilState(final int state) {
        return paintUntil(new Condition() {
            public boolean holds() {
                return GameCanvas2.state == state;
            }
        }, 400);
    }

    /** Paints the end screen: it shows message for 30 paints, then the main menu with the game reset. */
    static void endScreenShows(String message) {
        // The first paint shows the message, and 29 more keep the game state, 30 in all. The next
        // paint moves to the main menu with the score reset to 0.
        assertTrue(paintUntilState(GameCanvas2.STATE_OVER));
        paint(1);
        assertTrue(screen.shows(message));
        paint(29);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        paint(1);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
        assertEquals(GameCanvas2.STATE_MENU, GameCanvas2.state);
        assertEquals(0, game.player.getScore());
    }

    /** Start on the main menu: selection, loading, then the map. */
    static void newGame() {
        toMainMenu();
        // FIRE on item 0 starts a game. The loading screen lasts 8 paints, inside the limit of 20.
        press(GameCanvas.KEY_FIRE);
        paintUntil(new Condition() {
            public boolean holds() {
                return GameCanvas.state == GameCanvas.STATE_GAME;
            }
        }, 20);
    }

    /** Enters the spot the player stands on and paints through the wipe into battle. */
    static void enterSpot() {
        // NUM5 enters the spot. The result of the wait is ignored, so callers check the state they
        // need.
        press(GameCanvas.KEY_NUM5);
        paintUntilState(GameCanvas2.STATE_BATTLE);
    }

    static boolean toCardPhase() {
        return paintUntil(new Condition() {
            public boolean holds() {
                return game.getPhase() == GameCanvas2.SUB_WAIT;
            }
        }, 400);
    }

    /** In the card phase: sets the hand, picks the first three cards and plays them with key. */
    static void play(int key, int... hand) {
        setHand(hand);
        // This picks the cursor's card and the two to its right. With the cursor on slot 1, these
        // are cards 0 to 2, which setHand just filled.
        press(GameCanvas.KEY_FIRE, GameCanvas.KEY_RIGHT, GameCanvas.KEY_FIRE, GameCanvas.KEY_RIGHT, GameCanvas.KEY_FIRE);
        press(key);
    }

    static void setHand(int... values) {
        for (int i = 0; i < values.length; i++) {
            // Only the first values.length cards change. More than four values would overrun the
            // array.
            game.cards[i].setValue(values[i]);
        }
    }

    /** Paints until the round that a play started is over and the gauges fill again. */
    static boolean finishRound() {
        return paintUntil(new Condition() {
            public boolean holds() {
                // The round ends when the gauges are filling again (SUB_ROLL) or the battle has
                // been left by a win or a loss.
                return game.getPhase() == GameCanvas2.SUB_ROLL || GameCanvas2.state != GameCanvas2.STATE_BATTLE;
            }
        }, 200);
    }

    /** Every roll of the enemy's dice gives value. */
    static void rigEnemyRolls(final int value) {
        set(game.enemy, "random", new Random() {
            public int nextInt() {
                return value;
            }
        });
    }

    static int get(Object owner, String name) {
        // The field must hold a Number. Any lookup or access failure becomes an
        // IllegalStateException in field().
        return ((Number) field(owner, name)).intValue();
    }

    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws on an offscreen image and keeps every string drawn. */
    static class Screen extends Graphics {
        /**
         * This holds every string drawn since the last clear. shows() compares whole strings with
         * equals, so a fragment of a drawn line does not match.
         */
        final Vector texts = new Vector();
        /**
         * Drawing calls are forwarded to an offscreen image of the canvas size, so painting has a
         * real target.
         */
        private final Graphics g = Image.createImage(GameCanvas.WIDTH, GameCanvas.HEIGHT).getGraphics();

        boolean shows(String text) {
            return texts.contains(text);
        }

        public void drawString(String text, int x, int y, int anchor) {
            texts.addElement(text);
            g.drawString(text, x, y, anchor);
        }

        public void drawImage(Image img, int x, int y, int anchor) {
            g.drawImage(img, x, y, anchor);
        }

        public void drawRegion(Image img, int xs, int ys, int w, int h, int t, int x, int y, int anchor) {
            g.drawRegion(img, xs, ys, w, h, t, x, y, anchor);
        }

        public void setClip(int x, int y, int w, int h) {
            g.setClip(x, y, w, h);
        }

        public void setColor(int rgb) {
            g.setColor(rgb);
        }

        public void setColor(int r, int gr, int b) {
            g.setColor(r, gr, b);
        }

        public void setFont(Font font) {
            g.setFont(font);
        }

        public void fillRect(int x, int y, int w, int h) {
            g.fillRect(x, y, w, h);
        }

        public void drawRect(int x, int y, int w, int h) {
            g.drawRect(x, y, w, h);
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
            g.drawLine(x1, y1, x2, y2);
        }
    }
}
