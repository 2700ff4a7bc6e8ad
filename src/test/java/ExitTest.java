/*
 * Launches the GameMIDlet in the headless emulator with the paid flag set, then sends keys through
 * the emulator's display access rather than calling the canvas. Any key moves the intro on, and
 * the test checks that the main menu's fourth item destroys the MIDlet and clears
 * GameMIDlet.instance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sincetimes.billing.midp.TrialOnLaunches;

public class ExitTest {
    @Test
    public void theMenusFourthItemClosesTheMidlet() throws Exception {
        TrialOnLaunches.setPaid(true);
        Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
        GameMIDlet midlet = GameMIDlet.instance;
        DisplayAccess keys = MIDletBridge.getMIDletAccess().getDisplayAccess();

        // the host's own key path: any key moves the intro on, '0' does nothing on the menu
        for (int i = 0; i < 100 && GameCanvas.state != GameCanvas.STATE_MENU; i++) {
            // The intro is polled for at most 100 presses 100 ms apart. NUM0 does nothing once the
            // menu is reached.
            keys.keyPressed(GameCanvas.KEY_NUM0);
            Thread.sleep(100);
        }
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
        // UP from item 0 wraps to item 3, the fourth, and FIRE selects it.
        keys.keyPressed(GameCanvas.KEY_UP);
        keys.keyPressed(GameCanvas.KEY_FIRE);
        // The close is polled for up to 50 times 100 ms before the final checks.
        for (int i = 0; i < 50 && GameMIDlet.instance != null; i++) {
            Thread.sleep(100);
        }
        assertNull(GameMIDlet.instance);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
