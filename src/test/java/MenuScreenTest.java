/*
 * Tests the menu shown on start: the stored default side, the screen each main item opens, the
 * limits of the highlight, and the bottom bar's width.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class MenuScreenTest extends MidletTestBase {

	@Test
	public void startShowsMenuAndStoresDefaultSide() throws Exception {
		RecordStore options = RecordStore.openRecordStore("Secenekler", false);
		// The new in-memory store holds the single byte "0" written on first start.
		assertArrayEquals("0".getBytes(), options.getRecord(1));
		options.closeRecordStore();
		assertEquals(0, game.secilentaraf);
	}

	@Test
	public void newGameShowsIntro() throws Exception {
		press(FIRE);
		assertTrue(current() instanceof IntroCanvas);
	}

	@Test
	public void helpAndAboutReturnWithTheirItemHighlighted() throws Exception {
		press(DOWN, FIRE);
		assertTrue(current() instanceof HelpScreen);
		// Help closes on FIRE and About on STAR. Each returns to the menu with its own item still
		// highlighted.
		press(FIRE);
		assertEquals(game.menu, current());
		assertEquals(1, game.menu.selectedIndex);
		press(DOWN, FIRE);
		assertTrue(current() instanceof AboutScreen);
		press(STAR);
		assertEquals(game.menu, current());
		assertEquals(2, game.menu.selectedIndex);
	}

	@Test
	public void helpWithMissingImageShowsAlert() throws Exception {
		// Pointing the gun image at a path that does not exist makes HelpScreen's load fail, and
		// an Alert is shown.
		game.silahnamlusuresmi = "/resimler/missing.png";
		new HelpScreen(game).loadResources();
		waitFor(() -> current() instanceof Alert);
	}

	@Test
	public void exitEndsMidlet() throws Exception {
		press(DOWN, DOWN, DOWN);
		game.menu.keyPressed(FIRE);
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void highlightStaysInList() throws Exception {
		press(UP);
		assertEquals(0, game.menu.selectedIndex);
		// Five DOWN presses stop at 3, the last of the four main items.
		press(DOWN, DOWN, DOWN, DOWN, DOWN);
		assertEquals(3, game.menu.selectedIndex);
	}

	@Test
	public void bottomBarIsStretchedToScreenWidth() throws Exception {
		Image frame = Image.createImage(game.menu.getWidth(), game.menu.getHeight());
		game.menu.paint(frame.getGraphics());
		int[] bottomRow = new int[frame.getWidth()];
		frame.getRGB(bottomRow, 0, frame.getWidth(), 0, frame.getHeight() - 1, frame.getWidth(), 1);
		for (int pixel : bottomRow) {
			// With alpha masked off, every pixel in the bottom row has the same colour, which
			// shows the stretched bar reaches the full width.
			assertEquals(0x303030, pixel & 0xffffff);
		}
	}
}
