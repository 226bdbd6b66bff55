/*
 * Checks the window settings that Splash applies, first with the one-argument constructor and then
 * with all three flags turned on.
 */
package splash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.WindowConstants;

import org.junit.jupiter.api.Test;

/**
 * Runs under a display (Xvfb in CI), since the splashes are real windows.
 */
class SplashTest {

	@Test
	void windowFitsTheImageAndCannotBeClosedOrResized() {
		Splash splash = new Splash("/background.png");
		try {
			// The background image is 40 by 30 pixels, so these sizes show that the window is
			// packed to fit the image.
			assertEquals(40, splash.getWidth());
			assertEquals(30, splash.getHeight());
			assertTrue(splash.isUndecorated());
			assertFalse(splash.isResizable());
			assertEquals(WindowConstants.DO_NOTHING_ON_CLOSE, splash.getDefaultCloseOperation());
			assertFalse(splash.isAlwaysOnTop());
			// By default the shadow client property is explicitly FALSE, not merely unset.
			assertEquals(Boolean.FALSE, splash.getRootPane().getClientProperty("Window.shadow"));
		} finally {
			splash.dispose();
		}
	}

	@Test
	void transparencyOnTopAndShadowsTakeEffect() {
		Splash splash = new Splash("/background.png", true, true, true);
		try {
			// An alpha of 0 means the window background is fully transparent.
			assertEquals(0, splash.getBackground().getAlpha());
			assertTrue(splash.isAlwaysOnTop());
			assertEquals(Boolean.TRUE, splash.getRootPane().getClientProperty("Window.shadow"));
			// setShowShadows must update the property in both directions after construction.
			splash.setShowShadows(false);
			assertEquals(Boolean.FALSE, splash.getRootPane().getClientProperty("Window.shadow"));
			splash.setShowShadows(true);
			assertEquals(Boolean.TRUE, splash.getRootPane().getClientProperty("Window.shadow"));
		} finally {
			splash.dispose();
		}
	}
}
