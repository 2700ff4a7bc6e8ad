import com.sincetimes.billing.midp.TrialOnLaunches;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The main MIDlet class which delegates control to the GameCanvas.
 */
public class GameMIDlet extends MIDlet implements Runnable {
	/**
	 * Static, so the billing check runs only once per process; later startApp calls, such as after
	 * a pause, go straight to startGame.
	 */
	private static boolean isMasTrialStarted = false;
	volatile Thread	 renderThread;
	GameCanvas canvas = new GameCanvas();

	protected void startApp() throws MIDletStateChangeException {
		if (!isMasTrialStarted) {
			if (!TrialOnLaunches.checkOnLaunchesBilling(this)) {
				notifyDestroyed();
				return;
			} else {
				isMasTrialStarted = true;
			}
		}
		startGame();
	}
	public void run() {
		// Started from the constructor, so this loop ticks before startApp runs. It ends once
		// destroyApp drops renderThread; any exception is swallowed.
		while (renderThread != null) {
			CardView.frameTick++;
			try {
				Thread.sleep(100L);
			canvas.repaint();
			}
			catch (Exception e) {}
		} 
	}

	static GameMIDlet instance;
	
	public static void shutdown() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
	
	public void destroyApp(boolean unconditional) {
		renderThread = null;
	}

	public void pauseApp() {
	}
	
	public void startGame() {
		Display.getDisplay(this).setCurrent(canvas);
	}
	
	public GameMIDlet() {
		instance = this;
		renderThread = new Thread(this);
		renderThread.start();
	}
}
