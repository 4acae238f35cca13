/*
 * Starts the MIDlet and holds the state that every screen reads through public fields: font
 * layouts, image paths, the music player and the chosen side. The first startApp reads the side
 * from the options record store, builds the MIDI player, creates the menu and game screens and
 * shows the menu. Any later startApp only restarts the music. pauseApp stops the player and
 * destroyApp closes it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The MIDlet: holds the fonts, images, music and options that the screens share, and shows the
 * menu on start.
 */
public final class AssaultTeam3DNAJAF extends MIDlet {

	public MenuScreen menu;
	public GameScreen gameScreen;
	public GameScreen screen;
	public Player player;
	/**
	 * Set only when createPlayer returned a player; startApp, pauseApp and MenuScreen check it
	 * before starting or stopping the music.
	 */
	public boolean muzikdurumu;
	public int secilentaraf;
	public boolean oyunoynaniyor;
	public boolean yenioyunbasladi;

	// Glyphs are looked up by their index in these strings, laid out in sheet order.
	public String font1harfleri = " ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,!:/*#";
	public int font1genisligi = 8;
	public int font1yuksekligi = 10;
	public int font1satirindakiharfadedi = 16;
	public String font1resmi = "/resimler/font1.png";
	public String font2harfleri = " ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,";
	public int font2genisligi = 8;
	public int font2yuksekligi = 12;
	public int font2satirindakiharfadedi = 16;
	public String font2resmi = "/resimler/font2.png";
	public String arkaplanresmi = "/resimler/arkaplan.png";
	public String altcubuk2resmi = "/resimler/altcubuk2.png";
	public String silahnamlusuresmi = "/resimler/silahnamlusu.png";

	private boolean started;

	protected void startApp() {
		// startApp runs again when the MIDlet resumes after pauseApp, so only the music that
		// pauseApp stopped is restarted.
		if (this.started) {
			if (this.muzikdurumu) {
				try {
					this.player.start();
				} catch (Exception e) {
				}
			}
			return;
		}

		this.started = true;

		// Record 1 of "Secenekler" holds the options; its last character is the chosen side.
		try {
			RecordStore options = RecordStore.openRecordStore("Secenekler", true);
			// A new store is empty; the one-byte record "0" added here gets ID 1, which the read
			// below relies on.
			if (options.getNumRecords() == 0) {
				options.addRecord("0".getBytes(), 0, 1);
			}

			byte[] record = options.getRecord(1);
			// The last byte read as a digit: a record "1" gives side 1.
			this.secilentaraf = record[record.length - 1] - '0';
			options.closeRecordStore();
		} catch (RecordStoreException e) {
			// On failure secilentaraf keeps its default of 0.
			System.out.println("error0:".concat(String.valueOf(e)));
		}

		try {
			this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/muzik.mid"), "audio/midi");
			// If createPlayer throws, muzikdurumu stays false and the music stays off for the
			// whole run.
			this.muzikdurumu = this.player != null;
		} catch (Exception e) {
		}

		this.menu = new MenuScreen(this);
		this.gameScreen = new GameScreen(this);
		// initialize loads the images that paint draws, so it must run before the menu is shown.
		this.menu.initialize();
		this.menu.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(this.menu);
	}

	protected void pauseApp() {
		if (this.muzikdurumu) {
			try {
				this.player.stop();
			} catch (Exception e) {
			}
		}
	}

	protected void destroyApp(boolean unconditional) {
		if (this.player != null) {
			this.player.close();
		}
	}
}
