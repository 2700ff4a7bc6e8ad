/*
 * Launches GameMIDlet with the paid flag set, polls up to 5 s for its canvas to be shown, and
 * checks that the emulator's current MIDlet is this one. It then waits up to 6 s without sending
 * keys: the test expects frameTick to rise and the title state to move on by itself.
 */
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sincetimes.billing.midp.TrialOnLaunches;

public class LaunchPaidTest {
    @Test
    public void aPaidCopyShowsTheCanvasAndItsRenderThreadRunsIt() throws Exception {
        // The paid flag is set before the MIDlet starts.
        TrialOnLaunches.setPaid(true);
        Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});

        GameMIDlet midlet = GameMIDlet.instance;
        for (int i = 0; i < 50 && !midlet.canvas.isShown(); i++) {
            Thread.sleep(100);
        }
        assertTrue(midlet.canvas.isShown());
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());

        // the render thread ticks the frame counter and repaints: the title moves on by itself
        int tick = CardView.frameTick;
        for (int i = 0; i < 60 && GameCanvas.state == GameCanvas.STATE_TITLE; i++) {
            Thread.sleep(100);
        }
        assertTrue(CardView.frameTick > tick);
        assertNotEquals(GameCanvas.STATE_TITLE, GameCanvas.state);
    }
}
