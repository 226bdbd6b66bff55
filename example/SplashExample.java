import splash.AnimatedSplash;
import splash.ProgressSplash;
import splash.Splash;

/**
 * Shows the three splashes in turn, as a program would while it starts, and exits.
 * Run it with the built classes and this folder (for the images) on the class path.
 */
public class SplashExample {

	/**
	 * Shows a plain splash, then a progress splash filling step by step, then an animated one.
	 * @param args unused
	 * @throws InterruptedException if a pause between steps is interrupted
	 */
	public static void main(String[] args) throws InterruptedException {
		Splash splash = new Splash("/images/background.png");
		splash.setVisible(true);
		Thread.sleep(1500);
		splash.dispose();

		// A null string makes the shown label the percentage.
		ProgressSplash progress = new ProgressSplash("/images/background.png", 10, true);
		progress.setVisible(true);
		for (int step = 0; step < 10; step++) {
			Thread.sleep(200);
			progress.addProgress(1);
		}
		Thread.sleep(500);
		progress.dispose();

		// Four frames give a wait of 250 ms, one cycle a second.
		AnimatedSplash animated = new AnimatedSplash("/images/background.png", "/images/frames/");
		animated.setVisible(true);
		Thread.sleep(3000);
		animated.dispose();
		// The animation worker is still running, so the program ends here.
		System.exit(0);
	}
}
