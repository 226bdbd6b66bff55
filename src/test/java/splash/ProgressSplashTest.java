/*
 * Checks ProgressSplash through its package-private jpb bar: where the bar sits, how values are
 * clamped, how reset works, and how the label settings reach it.
 */
package splash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class ProgressSplashTest {

	@Test
	void barAlongTheBottomMovesAndStopsAtTheMaximum() {
		ProgressSplash splash = new ProgressSplash("/background.png", 10);
		try {
			// The bar spans the full 40 px image width and is 15 px high, so it starts at y = 30 -
			// 15 = 15.
			assertEquals(new Rectangle(0, 30 - 15, 40, 15), splash.jpb.getBounds());
			splash.setProgress(4);
			splash.addProgress(3);
			assertEquals(7, splash.jpb.getValue());
			// 7 + 5 = 12 is over the maximum, so the value stops at 10.
			splash.addProgress(5);
			assertEquals(10, splash.jpb.getValue());
			splash.setProgress(12);
			assertEquals(10, splash.jpb.getValue());

			// reset must both clear the value and take the new maximum.
			splash.reset(20);
			assertEquals(0, splash.jpb.getValue());
			assertEquals(20, splash.jpb.getMaximum());
			splash.addProgress(15);
			assertEquals(15, splash.jpb.getValue());
		} finally {
			splash.dispose();
		}
	}

	@Test
	void labelSettingsReachTheBar() {
		ProgressSplash splash = new ProgressSplash("/background.png", 10, true, "Loading");
		try {
			assertTrue(splash.jpb.isStringPainted());
			assertEquals("Loading", splash.jpb.getString());
			splash.setString("Almost");
			assertEquals("Almost", splash.jpb.getString());
			splash.setShowLabel(false);
			assertFalse(splash.jpb.isStringPainted());
		} finally {
			splash.dispose();
		}
		ProgressSplash plain = new ProgressSplash("/background.png", 10);
		try {
			assertFalse(plain.jpb.isStringPainted());
			// With no string set, a painted label shows the percentage.
			plain.setShowLabel(true);
			// 5 of a maximum of 10 is shown as 50%.
			plain.setProgress(5);
			assertEquals("50%", plain.jpb.getString());
		} finally {
			plain.dispose();
		}
	}
}
