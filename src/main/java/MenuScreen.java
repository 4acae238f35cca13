/*
 * Draws the menu canvas and sends key presses to the next screen. paint tiles the background,
 * draws the bottom bar and the gun image, then draws a black box with a title and the items in
 * font 1 through drawText. state chooses between the four main items and the nine missions.
 * keyPressed moves selectedIndex within the current list, and FIRE calls select, which builds and
 * initializes the chosen screen or ends the MIDlet on Exit. showNotify and hideNotify start and
 * stop the shared music, and leavingMenu keeps it playing across a switch to another screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The menu that every screen returns to: the main list (state 0) and, once a side is chosen, the
 * missions list (state 3), drawn with the bitmap font inside a black box like the help screen.
 */
public final class MenuScreen extends Canvas {

	/**
	 * select depends on this order: 0 is New Game, 1 Help, 2 About, and any other index Exit.
	 */
	private static final String[] MAIN_ITEMS = { "New Game", "Help", "About", "Exit" };
	private static final String[] MISSION_ITEMS = { "Mission 1", "Mission 2", "Mission 3", "Mission 4", "Mission 5", "Mission 6",
			"Mission 7", "Mission 8", "Mission 9" };

	private AssaultTeam3DNAJAF game = null;
	private Image backgroundImage;
	private Image bottomBarImage;
	private Image gunImage;
	private Image fontImage;
	// set before switching to another screen so hideNotify keeps the music playing
	private boolean leavingMenu;
	/**
	 * Both lists share this index. reset leaves it alone, so after Help the Help item is still
	 * highlighted.
	 */
	public int selectedIndex;
	/**
	 * 3 shows the missions list; any other value shows the main list.
	 */
	public int state;
	/**
	 * Passed on as the briefing's playerMode.
	 */
	public int mode;
	public boolean paused;
	public int returnSelection;
	public boolean returning;

	public MenuScreen(AssaultTeam3DNAJAF game) {
		this.game = game;
	}

	public final void initialize() {
		// Clearing paused lets showNotify start the music again.
		this.paused = false;
		this.leavingMenu = false;
		try {
			this.backgroundImage = Image.createImage(this.game.arkaplanresmi);
			this.bottomBarImage = Image.createImage(this.game.altcubuk2resmi);
			this.gunImage = Image.createImage(this.game.silahnamlusuresmi);
			this.fontImage = Image.createImage(this.game.font1resmi);
		} catch (IOException e) {
			Alert alert = new Alert("Error:", "Can't open image file.(1)", null, null);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(this.game).setCurrent(alert);
		}

		// The bar is stretched to the screen width once, here, and keeps its own height.
		this.bottomBarImage = ImageScaler.scale(this.bottomBarImage, this.getWidth(), this.bottomBarImage.getHeight());
		this.repaint();
	}

	/**
	 * Back to the main list; the images stay loaded while other screens are shown.
	 */
	public final void reset() {
		this.state = 0;
		this.repaint();
	}

	private String[] items() {
		return this.state == 3 ? MISSION_ITEMS : MAIN_ITEMS;
	}

	public final void paint(Graphics graphics) {
		int screenWidth = this.getWidth();
		int screenHeight = this.getHeight();
		String[] items = this.items();

		// The +1 covers the remainder when the screen is not a whole number of tiles. For example,
		// a 176-pixel width with 50-pixel tiles draws 176/50+1 = 4 columns.
		for (int x = 0; x < screenWidth / this.backgroundImage.getWidth() + 1; ++x) {
			for (int y = 0; y < screenHeight / this.backgroundImage.getHeight() + 1; ++y) {
				graphics.drawImage(this.backgroundImage, x * this.backgroundImage.getWidth(), y * this.backgroundImage.getHeight(), Graphics.LEFT | Graphics.TOP);
			}
		}

		graphics.drawImage(this.bottomBarImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		// The right edge of the gun image is 10 px past the screen edge, and it sits on top of the
		// bar.
		graphics.drawImage(this.gunImage, screenWidth + 10, screenHeight - this.bottomBarImage.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
		graphics.setColor(0, 0, 0);
		// The box has a 10 px margin at the sides and top, and its bottom is 40 px above the
		// screen bottom.
		graphics.fillRect(10, 10, screenWidth - 20, screenHeight - 50);
		graphics.setColor(96, 96, 96);
		graphics.drawRect(10, 10, screenWidth - 20, screenHeight - 50);
		this.drawText(graphics, this.state == 3 ? "MISSIONS" : "MENU", 15);

		for (int i = 0; i < items.length; ++i) {
			int x = this.drawText(graphics, items[i], 35 + i * 15);
			// the highlighted item gets a yellow frame, as the chosen flag does in the intro
			if (i == this.selectedIndex) {
				graphics.setColor(16776960);
				// The frame starts 3 px left of and 3 px above the glyphs and is 5 px larger each
				// way. For "Help", 4×8 gives a frame 37 px wide and 15 px tall.
				graphics.drawRect(x - 3, 32 + i * 15, items[i].length() * this.game.font1genisligi + 5, this.game.font1yuksekligi + 5);
			}
		}
	}

	/**
	 * Draws text centred at the given height in font 1's glyphs and returns its left edge.
	 */
	private int drawText(Graphics graphics, String text, int y) {
		int charWidth = this.game.font1genisligi;
		int charHeight = this.game.font1yuksekligi;
		// Integer centring: "MENU" on a 176-pixel screen is 32 px wide, so x = 72.
		int x = (this.getWidth() - text.length() * charWidth) / 2;

		for (int i = 0; i < text.length(); ++i) {
			// The character is upper-cased before the lookup, so the 'e' in "New Game" uses the
			// 'E' glyph.
			int charIndex = this.game.font1harfleri.indexOf(text.substring(i, i + 1).toUpperCase());
			int sourceX = charIndex % this.game.font1satirindakiharfadedi;
			// For index 17 ('Q'), column 1 and row 1 give the source region at (8, 10).
			int sourceY = charIndex / this.game.font1satirindakiharfadedi;
			graphics.drawRegion(this.fontImage, sourceX * charWidth, sourceY * charHeight, charWidth, charHeight, Sprite.TRANS_NONE, x + i * charWidth, y, Graphics.LEFT | Graphics.TOP);
		}

		return x;
	}

	protected final void keyPressed(int keyCode) {
		switch (this.getGameAction(keyCode)) {
		case Canvas.UP:
			if (this.selectedIndex > 0) {
				--this.selectedIndex;
				this.repaint();
			}
			break;
		case Canvas.DOWN:
			// The limit follows the current list: 3 in the main list, 8 in the missions list.
			if (this.selectedIndex < this.items().length - 1) {
				++this.selectedIndex;
				this.repaint();
			}
			break;
		case Canvas.FIRE:
			this.select();
			break;
		default:
			break;
		}
	}

	private void select() {
		Canvas next;
		if (this.state == 3) {
			BriefingCanvas briefing = new BriefingCanvas(this.game);
			// The briefing gets the highlighted mission's index (0 for Mission 1) and mode, and is
			// initialized before it is shown.
			briefing.selectedIndex = this.selectedIndex;
			briefing.playerMode = this.mode;
			briefing.initialize();
			next = briefing;
		} else if (this.selectedIndex == 0) {
			IntroCanvas intro = new IntroCanvas(this.game);
			intro.initialize();
			next = intro;
		} else if (this.selectedIndex == 1) {
			HelpScreen help = new HelpScreen(this.game);
			help.loadResources();
			next = help;
		} else if (this.selectedIndex == 2) {
			AboutScreen about = new AboutScreen(this.game);
			about.reload();
			next = about;
		} else {
			// Exit closes the player and ends the MIDlet without changing the screen.
			this.game.destroyApp(true);
			this.game.notifyDestroyed();
			return;
		}

		next.setFullScreenMode(true);
		// This is set before setCurrent, so the hideNotify that follows the switch leaves the
		// music playing.
		this.leavingMenu = true;
		Display.getDisplay(this.game).setCurrent(next);
	}

	protected final void showNotify() {
		// While paused the music is left as it is; initialize clears it.
		if (!this.paused && this.game.muzikdurumu) {
			try {
				// A loop count of -1 repeats the music until it is stopped.
				this.game.player.setLoopCount(-1);
				this.game.player.start();
			} catch (Exception e) {
			}
		}

		this.repaint();
	}

	protected final void hideNotify() {
		if (this.game.muzikdurumu && !this.leavingMenu) {
			try {
				this.game.player.stop();
			} catch (Exception e) {
			}
		}

		// It is cleared after every hide, so a later hide without a screen switch stops the music
		// again.
		this.leavingMenu = false;
	}
}
