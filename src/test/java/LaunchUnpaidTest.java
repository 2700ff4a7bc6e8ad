/*
 * Launches GameMIDlet without setting the paid flag. The test expects the MIDlet and its canvas to
 * be built, the canvas never shown, and the emulator's current MIDlet no longer to be this one.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class LaunchUnpaidTest {
    @Test
    public void anUnpaidCopyClosesBeforeTheGameIsShown() {
        Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});

        // The checks run as soon as Headless.main returns, with no polling.
        GameMIDlet midlet = GameMIDlet.instance;
        assertNotNull("the host built the MIDlet", midlet);
        assertNotNull(midlet.canvas);
        assertFalse(midlet.canvas.isShown());
        assertNotSame("the MIDlet closed", midlet, MIDletBridge.getCurrentMIDlet());
    }
}
