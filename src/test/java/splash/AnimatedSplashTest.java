/*
 * Tests AnimatedSplash against the test resources by reading its package-private fields directly:
 * frame keys and count, wait time, current frame index, frame map and worker. The first test
 * covers loading from a folder, the second covers frame advancing with pause, stop and play, and
 * the third covers a folder that does not exist. The fourth builds a jar and loads the class and
 * frames from it through a separate class loader. Each test disposes its window in a finally block
 * so a failed assertion leaves no window open.
 */
package splash;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The frames folder holds a.png, b.gif and c.jpeg, which are frames, and notes.txt, .hidden.png,
 * D.PNG and e.jpg, which are not.
 */
class AnimatedSplashTest {

	/**
	 * Compared with assertArrayEquals, so the keys must come in exactly this name order.
	 */
	private static final Object[] FRAMES = { "a.png", "b.gif", "c.jpeg" };

	@Test
	void framesFromAFolderInNameOrderWithAOneSecondCycle() {
		AnimatedSplash splash = new AnimatedSplash("/background.png", "/frames");
		try {
			assertArrayEquals(FRAMES, splash.keys);
			assertEquals(3, splash.nFrames);
			// Integer division gives 333 ms per frame, so the three frames take about 999 ms per
			// cycle.
			assertEquals(1000 / 3, splash.waitTime);
		} finally {
			splash.dispose();
		}
	}

	@Test
	void shownSplashAdvancesAndPauseStopAndPlayControlIt() throws Exception {
		AnimatedSplash splash = new AnimatedSplash("/background.png", "/frames", 10);
		try {
			splash.setVisible(true);
			awaitAdvance(splash);
			splash.pause();
			// The index is captured after pause() and must not change during the 100 ms sleep.
			int held = splash.currentImage;
			Thread.sleep(100);
			assertEquals(held, splash.currentImage);
			// stop() must put the index back to 0, which awaitAdvance then uses as its starting
			// mark once play() resumes.
			splash.stop();
			assertEquals(0, splash.currentImage);
			splash.play();
			awaitAdvance(splash);
			splash.stop();
		} finally {
			splash.dispose();
		}
	}

	@Test
	void missingFolderLeavesTheBackgroundWithNoFrames() {
		AnimatedSplash splash = new AnimatedSplash("/background.png", "/missing");
		try {
			assertEquals(0, splash.nFrames);
			assertTrue(splash.frames.isEmpty());
			// With no frames the wait is expected to be the largest int rather than a value from
			// 1000 / 0.
			assertEquals(Integer.MAX_VALUE, splash.waitTime);
			// Neither a worker that never ran nor one with no frames to cycle keeps stop() waiting.
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
				splash.stop();
				splash.setVisible(true);
				// Polling until the worker leaves PENDING makes the second stop() meet a worker
				// that has started, not one that never ran.
				while (splash.worker.getState() == SwingWorker.StateValue.PENDING)
					Thread.sleep(5);
				splash.stop();
			});
		} finally {
			splash.dispose();
		}
	}

	@Test
	void framesInsideAJarWithATrailingSlash(@TempDir Path dir) throws Exception {
		// The jar holds the library's classes and the test resources, as an application's jar would.
		Path classes = Paths.get(Splash.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The parent of the frames folder is the test resources root, so entries keep the
		// "frames/" prefix.
		Path resources = Paths.get(getClass().getResource("/frames").toURI()).getParent();
		Path jarFile = dir.resolve("app.jar");
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(jarFile))) {
			for (Path root : List.of(classes, resources)) {
				try (Stream<Path> files = Files.walk(root)) {
					for (Path p : (Iterable<Path>) files::iterator) {
						String name = root.relativize(p).toString();
						// The test classes stay out, so "splash/" is written once.
						if (name.isEmpty() || (root == resources && name.startsWith("splash")))
							continue;
						boolean folder = Files.isDirectory(p);
						// A trailing "/" marks an entry as a directory in the jar format.
						jar.putNextEntry(new JarEntry(folder ? name + "/" : name));
						if (!folder)
							Files.copy(p, jar);
						jar.closeEntry();
					}
				}
			}
		}
		// The platform loader as parent makes both the class and the frames come from the jar.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jarFile.toUri().toURL() },
				ClassLoader.getPlatformClassLoader())) {
			Class<?> type = loader.loadClass("splash.AnimatedSplash");
			// Reflection is needed here because the jar's class is a different Class from the
			// test's AnimatedSplash, so casting to it would fail.
			Window splash = (Window) type.getConstructor(String.class, String.class)
					.newInstance("/background.png", "/frames/");
			try {
				Field keys = type.getDeclaredField("keys");
				Field frames = type.getDeclaredField("frames");
				// The loaded class sits in a different runtime package from this test, so its
				// package-private fields need setAccessible.
				keys.setAccessible(true);
				frames.setAccessible(true);
				assertArrayEquals(FRAMES, (Object[]) keys.get(splash));
				// An ImageIcon whose image failed to load reports width -1, so a width of 4 shows
				// that each frame was really read from the jar.
				for (Object icon : ((Map<?, ?>) frames.get(splash)).values())
					assertEquals(4, ((ImageIcon) icon).getIconWidth());
			} finally {
				splash.dispose();
			}
		}
	}

	/**
	 * Polls every 5 ms for up to five seconds, using nanoTime for the deadline, until the frame
	 * index leaves 0.
	 */
	private static void awaitAdvance(AnimatedSplash splash) throws InterruptedException {
		long end = System.nanoTime() + 5_000_000_000L;
		while (splash.currentImage == 0 && System.nanoTime() < end)
			Thread.sleep(5);
		assertNotEquals(0, splash.currentImage);
	}
}
