import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator with no display and presses its keys as the phone does.
 */
public abstract class MidletTestBase {

	/**
	 * These are the codes the default device sends: negative numbers for the arrows and fire, and
	 * the ASCII codes of '*' and '#'.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42, POUND = 35;

	AssaultTeam3DNAJAF game;

	@Before
	public void startMidlet() throws Exception {
		start("--device", "org/microemu/device/default/device.xml");
	}

	/** Starts the MIDlet anew on the device named; the emulator would keep the last one. */
	void start(String... device) throws Exception {
		// "--rms memory" keeps records out of files. The system class loader lets the tests cast
		// to the MIDlet's own classes.
		Headless.main(Stream.concat(Arrays.stream(device), Stream.of("--rms", "memory", "--appclassloader", "system", "AssaultTeam3DNAJAF"))
				.toArray(String[]::new));
		game = (AssaultTeam3DNAJAF) MIDletBridge.getCurrentMIDlet();
		// startApp makes the menu current; until then, keys would reach nothing.
		waitFor(() -> current() == game.menu);
	}

	Displayable current() {
		return Display.getDisplay(game).getCurrent();
	}

	/**
	 * Presses the keys one after another and waits until the screens have handled them: a key
	 * may queue a change of screen, which queues the old screen's hideNotify.
	 */
	void press(int... keyCodes) throws InterruptedException {
		for (int keyCode : keyCodes) {
			MIDletBridge.getMIDletAccess(game).getDisplayAccess().keyPressed(keyCode);
			// Each round waits for the events queued before it, so three rounds cover the key, the
			// change of screen and the old screen's hideNotify.
			for (int i = 0; i < 3; ++i) {
				CountDownLatch handled = new CountDownLatch(1);
				Display.getDisplay(game).callSerially(handled::countDown);
				assertTrue(handled.await(5, TimeUnit.SECONDS));
			}
		}
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition condition) throws Exception {
		// Checks every 20 ms and fails after 40 seconds.
		for (long end = System.currentTimeMillis() + 40000; !condition.holds(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	static Object field(Object screen, String name) throws Exception {
		// getDeclaredField finds only fields declared on the screen's own class, not inherited
		// ones.
		Field field = screen.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(screen);
	}
}
