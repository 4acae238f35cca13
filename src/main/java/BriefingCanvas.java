/*
 * Shows a mission briefing for one of nine city quarters, first as a loading bar and then as a
 * screen drawn in a bitmap font. The screen has a tiled background, a map marking each quarter as
 * done, current or ahead, the quarter's name and one page of its briefing text. paint handles both
 * phases: while loading, each call extends the bar and schedules another frame through
 * LoadingAnimation until the bar is 100 pixels long. selectedIndex must be set before initialize,
 * which copies that quarter's name and line count and loads the images. Key presses page through
 * the text, and the last page or a skip hands the level and player settings to a new GameScreen;
 * music follows show and hide, except when leaving for the game.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BriefingCanvas extends Canvas {

	private AssaultTeam3DNAJAF midlet = null;
	private Timer timer;

	private String[] quarterNames;
	/**
	 * Nine rows of sixteen slots; the slots past a quarter's line count stay null, so only the
	 * first briefingLineCounts[i] entries may be read.
	 */
	private String[][] briefings;
	private String[] leftLabels;
	private String[] rightLabels;
	/**
	 * Must equal the number of filled slots in the matching briefings row; paint uses it to stop
	 * before the null slots.
	 */
	private int[] briefingLineCounts;
	/**
	 * Static, so each constructor call rewrites it; holds pixel offsets from the map's top-left
	 * corner to each quarter's marker, in the same order as quarterNames.
	 */
	private static int[][] markerOffsets;

	private int panelX;
	private int panelY;
	private int listBottom;
	private int titleX;
	private int titleY;
	private int lineX;
	private int listStartY;
	private int panelPadding;
	/**
	 * Serves both as the list's offset below panelY and as the space reserved for the title and
	 * map in the visibleLines formula.
	 */
	private int listHeight;
	private int listGap;
	private int lineSpacing;
	/**
	 * Index of the first briefing line on the current page; it grows by one page (visibleLines)
	 * per press.
	 */
	private int scrollIndex;
	private int visibleLines;
	private int lineCount;
	private int softLeftKey;
	private int softRightKey;

	/**
	 * These char fields are scratch values for the glyph lookup in paint, rewritten for every
	 * character drawn.
	 */
	private int charWidth;
	private int charHeight;
	private int charIndex;
	private int charColumn;
	private int charRow;
	private int charsPerRow;
	private String fontChars;
	/**
	 * Set by startGame so hideNotify leaves the music playing into the game; hideNotify clears it
	 * again.
	 */
	private boolean leavingGame;
	private boolean loading;
	/**
	 * Both the number of loading frames painted so far and the bar's length in pixels.
	 */
	private int loadProgress;
	private int screenWidth;
	private int screenHeight;
	private Image backgroundImage;
	private Image bottomBarImage;
	private Image gunBarrelImage;
	private Image loadingFontImage;
	private Image fontImage;
	private Image mapImage;
	private Image iconsImage;
	private String quarterName;
	private String leftLabel;
	private String rightLabel;
	/**
	 * While true, showNotify neither restarts the music nor repaints.
	 */
	public boolean paused;
	public int selectedIndex;
	public int playerMode;
	public int difficulty;
	private int startHealth;
	private int startAmmo;
	public int bonusValue;
	public int stateMaskA;
	public int stateMaskB;
	/**
	 * Changed only through setInputLocked; while true, keyPressed ignores every key.
	 */
	private boolean inputLocked;
	private int mapY;
	private int mapX;
	/**
	 * 0 for quarters before the selected one, 1 for the selected one, 2 for those after; it picks
	 * a frame of the icon strip.
	 */
	private int itemState;

	/**
	 * Sets a fixed layout: titleY is 15, lineX is 20 and listStartY is 115. It also sets default
	 * settings passed to the game: difficulty 3, health 100 and ammo 900. The font metrics are
	 * copied once from the midlet.
	 */
	public BriefingCanvas(AssaultTeam3DNAJAF midlet) {
		this.midlet = midlet;
		this.paused = false;
		this.panelX = 10;
		this.panelY = 10;
		this.titleY = this.panelY + 5;
		this.panelPadding = 10;
		this.listHeight = 105;
		this.listGap = 5;
		this.lineX = this.panelX + this.panelPadding;
		this.listStartY = this.panelY + this.listHeight;
		this.lineSpacing = 15;
		this.fontChars = this.midlet.font1harfleri;
		this.charWidth = this.midlet.font1genisligi;
		this.charHeight = this.midlet.font1yuksekligi;
		this.charsPerRow = this.midlet.font1satirindakiharfadedi;
		this.selectedIndex = 0;
		this.playerMode = 0;
		this.difficulty = 3;
		this.startHealth = 100;
		this.startAmmo = 900;
		this.bonusValue = 0;
		this.stateMaskA = 120320;
		this.stateMaskB = 119296;
		markerOffsets = new int[9][2];
		markerOffsets[0][0] = 85;
		markerOffsets[0][1] = 10;
		markerOffsets[1][0] = 70;
		markerOffsets[1][1] = 15;
		markerOffsets[2][0] = 83;
		markerOffsets[2][1] = 26;
		markerOffsets[3][0] = 37;
		markerOffsets[3][1] = 15;
		markerOffsets[4][0] = 92;
		markerOffsets[4][1] = 45;
		markerOffsets[5][0] = 72;
		markerOffsets[5][1] = 60;
		markerOffsets[6][0] = 56;
		markerOffsets[6][1] = 66;
		markerOffsets[7][0] = 34;
		markerOffsets[7][1] = 53;
		markerOffsets[8][0] = 56;
		markerOffsets[8][1] = 40;
		this.quarterNames = new String[] { "AL ASKARI", "AL MAKRAMA", "AL ARUBA", "AL WAFAA", "AL JAMEAA", "AL SALAM", "AL ADALA", "AL AMEER", "AL JIDDAT" };
		this.briefings = new String[9][16];
		this.briefings[0][0] = "The main military";
		this.briefings[0][1] = "facilities of the";
		this.briefings[0][2] = "city are located in";
		this.briefings[0][3] = "this quarter. Many";
		this.briefings[0][4] = "enemy soldiers are";
		this.briefings[0][5] = "on duty in the";
		this.briefings[0][6] = "region. We have to";
		this.briefings[0][7] = "attack 3 enemy";
		this.briefings[0][8] = "units. You will try";
		this.briefings[0][9] = "a night operation.";
		this.briefings[0][10] = "The time has come.";
		this.briefings[0][11] = "Start now!";
		this.briefings[1][0] = "This quarter is the";
		this.briefings[1][1] = "north gate of Najaf";
		this.briefings[1][2] = "It links the city";
		this.briefings[1][3] = "with Baghdad and";
		this.briefings[1][4] = "Karbala. We have to";
		this.briefings[1][5] = "clean up this area,";
		this.briefings[1][6] = "then we will have";
		this.briefings[1][7] = "the ability to";
		this.briefings[1][8] = "block the military";
		this.briefings[1][9] = "reinforcements";
		this.briefings[1][10] = "coming from";
		this.briefings[1][11] = "northern cities.";
		this.briefings[1][12] = "Enemy Forces have";
		this.briefings[1][13] = "many teams here. Go";
		this.briefings[1][14] = "and attack them!";
		this.briefings[2][0] = "Al Aruba is one of";
		this.briefings[2][1] = "the largest";
		this.briefings[2][2] = "settlements of Al";
		this.briefings[2][3] = "Najaf. The streets";
		this.briefings[2][4] = "of this district";
		this.briefings[2][5] = "are crawling with";
		this.briefings[2][6] = "troops. You must";
		this.briefings[2][7] = "move very";
		this.briefings[2][8] = "carefully. Do not";
		this.briefings[2][9] = "come back unless";
		this.briefings[2][10] = "you have destroyed";
		this.briefings[2][11] = "all of the enemy";
		this.briefings[2][12] = "units!";
		this.briefings[3][0] = "We must seize the";
		this.briefings[3][1] = "northern part of";
		this.briefings[3][2] = "the city completely";
		this.briefings[3][3] = "The only remaining";
		this.briefings[3][4] = "quarter here is Al";
		this.briefings[3][5] = "Wafaa. Many";
		this.briefings[3][6] = "important units and";
		this.briefings[3][7] = "check points of the";
		this.briefings[3][8] = "enemy troops are";
		this.briefings[3][9] = "deployed here. You";
		this.briefings[3][10] = "have to attack all";
		this.briefings[3][11] = "of them and kill";
		this.briefings[3][12] = "the soldiers. Be";
		this.briefings[3][13] = "sure to complete";
		this.briefings[3][14] = "the task!";
		this.briefings[4][0] = "Here is the east";
		this.briefings[4][1] = "port of the city";
		this.briefings[4][2] = "which links it to";
		this.briefings[4][3] = "Al Kufa. We will";
		this.briefings[4][4] = "completely block";
		this.briefings[4][5] = "all aid when we";
		this.briefings[4][6] = "capture this";
		this.briefings[4][7] = "quarter. You will";
		this.briefings[4][8] = "participate in a";
		this.briefings[4][9] = "night operation.";
		this.briefings[4][10] = "You have to";
		this.briefings[4][11] = "neutralize all of";
		this.briefings[4][12] = "the enemy!";
		this.briefings[5][0] = "This quarter is";
		this.briefings[5][1] = "located in the";
		this.briefings[5][2] = "middle of the city";
		this.briefings[5][3] = "and connects all of";
		this.briefings[5][4] = "the regions. Enemy";
		this.briefings[5][5] = "effectiveness will";
		this.briefings[5][6] = "be much lower when";
		this.briefings[5][7] = "you destroy their";
		this.briefings[5][8] = "units in this area.";
		this.briefings[5][9] = "They will not be";
		this.briefings[5][10] = "able to move within";
		this.briefings[5][11] = "the city any longer";
		this.briefings[5][12] = "You have to attack";
		this.briefings[5][13] = "3 troops, fulfill";
		this.briefings[5][14] = "your task now!";
		this.briefings[6][0] = "Conflicts continue";
		this.briefings[6][1] = "in this region";
		this.briefings[6][2] = "with a lot of";
		this.briefings[6][3] = "violence. Here is";
		this.briefings[6][4] = "one of the";
		this.briefings[6][5] = "strongest areas of";
		this.briefings[6][6] = "the enemy. The";
		this.briefings[6][7] = "enemy troops hold";
		this.briefings[6][8] = "dominance in some";
		this.briefings[6][9] = "streets. We should";
		this.briefings[6][10] = "control the entire";
		this.briefings[6][11] = "region!";
		this.briefings[7][0] = "This quarter is";
		this.briefings[7][1] = "located on the edge";
		this.briefings[7][2] = "of the city centre.";
		this.briefings[7][3] = "Before entering the";
		this.briefings[7][4] = "city centre, we";
		this.briefings[7][5] = "have to completely";
		this.briefings[7][6] = "seize this area.";
		this.briefings[7][7] = "Many enemy guards";
		this.briefings[7][8] = "are patrolling in";
		this.briefings[7][9] = "the streets. You";
		this.briefings[7][10] = "will attack 3 enemy";
		this.briefings[7][11] = "troops.";
		this.briefings[8][0] = "Finally, we arrive";
		this.briefings[8][1] = "at the city centre";
		this.briefings[8][2] = "of Al Najaf. The";
		this.briefings[8][3] = "most important";
		this.briefings[8][4] = "enemy troops are on";
		this.briefings[8][5] = "duty here. Enemy";
		this.briefings[8][6] = "commanders are also";
		this.briefings[8][7] = "here. We will hide";
		this.briefings[8][8] = "here and will clear";
		this.briefings[8][9] = "whole of Al Najaf.";
		this.briefings[8][10] = "You cannot leave";
		this.briefings[8][11] = "your mission";
		this.briefings[8][12] = "incomplete. Enter";
		this.briefings[8][13] = "Al Jiddat now. Kill";
		this.briefings[8][14] = "all of the enemy";
		this.briefings[8][15] = "or die!";
		this.briefingLineCounts = new int[9];
		this.briefingLineCounts[0] = 12;
		this.briefingLineCounts[1] = 15;
		this.briefingLineCounts[2] = 13;
		this.briefingLineCounts[3] = 15;
		this.briefingLineCounts[4] = 13;
		this.briefingLineCounts[5] = 15;
		this.briefingLineCounts[6] = 12;
		this.briefingLineCounts[7] = 12;
		this.briefingLineCounts[8] = 16;
		// Index 0 holds the labels shown while more pages remain, and index 1 the labels for the
		// last page. The right label is blank there, though the right key still starts the game.
		this.leftLabels = new String[2];
		this.rightLabels = new String[2];
		this.leftLabels[0] = "Next";
		this.leftLabels[1] = "Start";
		this.rightLabels[0] = "Skip";
		this.rightLabels[1] = "";
	}

	public final void initialize() {
		// Fallback codes, kept if no key name on the device contains "SOFT".
		this.softLeftKey = -6;
		this.softRightKey = -7;

		// detect the device's soft key codes from their key names
		for (int key = -127; key < 127; ++key) {
			boolean keyExists = true;

			try {
				this.getKeyName(key);
			} catch (Exception e) {
				keyExists = false;
			}

			if (keyExists && this.getKeyName(key).toUpperCase().indexOf("SOFT") >= 0) {
				if (this.getKeyName(key).indexOf("1") >= 0 || this.getKeyName(key).indexOf("L") >= 0) {
					this.softLeftKey = key;
				} else if (this.getKeyName(key).indexOf("2") >= 0 || this.getKeyName(key).indexOf("R") >= 0) {
					this.softRightKey = key;
				}
			}
		}

		this.leavingGame = false;
		// selectedIndex must lie in 0 to 8 here, or the array reads throw.
		this.quarterName = this.quarterNames[this.selectedIndex];
		this.lineCount = this.briefingLineCounts[this.selectedIndex];

		// The font image is loaded twice so the copy used on the loading screen can be dropped
		// when loading ends without touching fontImage.
		try {
			this.backgroundImage = Image.createImage(this.midlet.arkaplanresmi);
			this.bottomBarImage = Image.createImage(this.midlet.altcubuk2resmi);
			this.gunBarrelImage = Image.createImage(this.midlet.silahnamlusuresmi);
			this.loadingFontImage = Image.createImage(this.midlet.font1resmi);
			this.fontImage = Image.createImage(this.midlet.font1resmi);
			this.mapImage = Image.createImage("/resimler/oyunharita.png");
			this.iconsImage = Image.createImage("/resimler/isaretler.png");
		} catch (IOException e) {
			Alert alert = new Alert("Hata:", "Resim dosyası açılamıyor.(1)", null, null);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(this.midlet).setCurrent(alert);
		}

		// Stretches the bottom bar to the canvas width and keeps its height.
		this.bottomBarImage = ImageScaler.scale(this.bottomBarImage, this.getWidth(), this.bottomBarImage.getHeight());
		this.paused = false;
		this.scrollIndex = 0;
		this.loadProgress = 0;
		this.leftLabel = this.leftLabels[0];
		this.rightLabel = this.rightLabels[0];
		// Makes the first paint draw the loading screen rather than the briefing.
		this.loading = true;
		this.inputLocked = false;
		this.repaint();
	}

	public final void paint(Graphics g) {
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();
		if (this.loading) {
			// The bar is 100 pixels wide, centred, and sits 40 pixels above the bottom; the word
			// "Loading" sits 30 pixels above the bar.
			int barX = (this.getWidth() - 100) / 2;
			int barY = this.getHeight() - 40;
			String text = "Loading";
			String letters = this.midlet.font1harfleri;
			int letterWidth = this.midlet.font1genisligi;
			int letterHeight = this.midlet.font1yuksekligi;
			int lettersPerRow = this.midlet.font1satirindakiharfadedi;
			// Centres the word. For example, with glyphs 8 pixels wide on a 240-pixel screen, (240
			// - 7 * 8) / 2 = 92.
			int textX = (this.getWidth() - text.length() * letterWidth) / 2;
			int textY = barY - 30;
			// The bar grows by one pixel per paint, so loading lasts about 100 frames.
			this.loadProgress++;
			g.setColor(0);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());

			for (int i = 0; i < text.length(); ++i) {
				// Each glyph is found by position in the font string. Its column is index %
				// lettersPerRow and its row is index / lettersPerRow; with 10 per row, index 13
				// gives column 3, row 1.
				int index = letters.indexOf(text.substring(i, i + 1).toUpperCase());
				int column = index % lettersPerRow;
				int row = index / lettersPerRow;
				g.drawRegion(this.loadingFontImage, column * letterWidth, row * letterHeight, letterWidth, letterHeight, Sprite.TRANS_NONE,
						textX + i * letterWidth, textY, Graphics.LEFT | Graphics.TOP);
			}

			g.setColor(11141120);
			g.drawLine(barX, barY, barX + this.loadProgress, barY);
			g.setColor(8912896);
			g.drawLine(barX, barY + 1, barX + this.loadProgress, barY + 1);
			g.drawLine(barX, barY + 2, barX + this.loadProgress, barY + 2);
			// At 100 the loading screen ends and its font copy is released. The forced repaint
			// draws the briefing at once, and the return keeps another frame from being scheduled.
			if (this.loadProgress >= 100) {
				this.loading = false;
				this.loadingFontImage = null;
				this.repaint();
				this.serviceRepaints();
				return;
			}

			// schedules the next frame of the loading bar
			new LoadingAnimation(this);
		} else {
			// Centres the map horizontally and places it 15 pixels below the title.
			this.mapX = (this.getWidth() - this.mapImage.getWidth()) / 2;
			this.mapY = this.titleY + 15;
			this.listBottom = this.getHeight() - 50;
			// This is how many 15-pixel briefing lines fit between the list's start and the bottom
			// margin. For example, a height of 320 gives a listBottom of 270, and (270 - 105 - 5)
			// / 15 = 10 lines. A screen too short for one line still shows one a page.
			this.visibleLines = Math.max(1, (this.listBottom - this.listHeight - this.listGap) / this.lineSpacing);
			// When the whole briefing fits on one page, only its lines are drawn and the labels
			// switch straight to the last-page pair.
			if (this.lineCount <= this.visibleLines) {
				this.visibleLines = this.lineCount;
				this.leftLabel = this.leftLabels[1];
				this.rightLabel = this.rightLabels[1];
			}

			// One extra tile per row and column covers the partial tile at the right and bottom
			// edges when the screen size is not a multiple of the tile size.
			for (int i = 0; i < this.screenWidth / this.backgroundImage.getWidth() + 1; ++i) {
				for (int j = 0; j < this.screenHeight / this.backgroundImage.getHeight() + 1; ++j) {
					g.drawImage(this.backgroundImage, i * this.backgroundImage.getWidth(), j * this.backgroundImage.getHeight(), Graphics.LEFT | Graphics.TOP);
				}
			}

			g.drawImage(this.bottomBarImage, 0, this.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			// The gun barrel is anchored at the right edge and rests on top of the bottom bar.
			g.drawImage(this.gunBarrelImage, this.screenWidth, this.screenHeight - this.bottomBarImage.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
			g.setColor(0);
			// The black panel leaves a frame of the tiled background and the bars at the bottom.
			g.fillRect(this.panelX, this.panelY, this.screenWidth - 20, this.screenHeight - 50);
			g.drawImage(this.mapImage, this.mapX, this.mapY, Graphics.LEFT | Graphics.TOP);

			for (int i = 0; i < this.quarterNames.length; ++i) {
				if (i < this.selectedIndex) {
					this.itemState = 0;
				} else if (i == this.selectedIndex) {
					this.itemState = 1;
				} else {
					this.itemState = 2;
				}

				// The icon image is a strip of three equal-width frames side by side. itemState
				// times one third of the width picks the frame, which is centred on the quarter's
				// offset from the map corner.
				g.drawRegion(this.iconsImage, this.itemState * (this.iconsImage.getWidth() / 3), 0, this.iconsImage.getWidth() / 3,
						this.iconsImage.getHeight(), Sprite.TRANS_NONE, this.mapX + markerOffsets[i][0], this.mapY + markerOffsets[i][1], Graphics.HCENTER | Graphics.VCENTER);
			}

			// This system font is used only for the soft key labels drawn with drawString; the
			// title and text use the bitmap font.
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(192, 192, 192);
			// Centres the title by its glyph count times the fixed glyph width.
			this.titleX = (this.screenWidth - this.quarterName.length() * this.charWidth) / 2;

			for (int i = 0; i < this.quarterName.length(); ++i) {
				this.charIndex = this.fontChars.indexOf(this.quarterName.substring(i, i + 1).toUpperCase());
				this.charColumn = this.charIndex % this.charsPerRow;
				this.charRow = this.charIndex / this.charsPerRow;
				g.drawRegion(this.fontImage, this.charColumn * this.charWidth, this.charRow * this.charHeight, this.charWidth, this.charHeight, Sprite.TRANS_NONE,
						this.titleX + i * this.charWidth, this.titleY, Graphics.LEFT | Graphics.TOP);
			}

			for (int i = 0; i < this.visibleLines; ++i) {
				// Skips slots past the end on a partly filled last page. For example, with 15
				// lines, 10 visible and scrollIndex 10, rows 5 to 9 are skipped.
				if (this.scrollIndex + i < this.briefingLineCounts[this.selectedIndex]) {
					// lineX is recomputed for each line so every line is centred on its own
					// length.
					this.lineX = (this.screenWidth - this.briefings[this.selectedIndex][this.scrollIndex + i].length() * this.charWidth) / 2;

					for (int j = 0; j < this.briefings[this.selectedIndex][this.scrollIndex + i].length(); ++j) {
						this.charIndex = this.fontChars
								.indexOf(this.briefings[this.selectedIndex][this.scrollIndex + i].substring(j, j + 1).toUpperCase());
						this.charColumn = this.charIndex % this.charsPerRow;
						this.charRow = this.charIndex / this.charsPerRow;
						g.drawRegion(this.fontImage, this.charColumn * this.charWidth, this.charRow * this.charHeight, this.charWidth, this.charHeight,
								Sprite.TRANS_NONE, this.lineX + j * this.charWidth, this.listStartY + this.lineSpacing * i, Graphics.LEFT | Graphics.TOP);
					}
				}
			}

			g.setColor(255, 255, 255);
			// The labels sit in the bottom corners, over the soft keys they describe.
			g.drawString(this.leftLabel, 2, this.screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
			g.drawString(this.rightLabel, this.screenWidth - 2, this.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	protected final void keyPressed(int keyCode) {
		if (!this.inputLocked) {
			int gameAction = this.getGameAction(keyCode);
			// The right soft key or '#' skips the rest of the briefing and starts the level
			// straight away.
			if (keyCode == this.softRightKey || keyCode == Canvas.KEY_POUND) {
				this.startGame();
			}

			// The left soft key, '*' or the FIRE game action pages forward by a full
			// page. On the last page, the same key starts the game instead.
			if (keyCode == this.softLeftKey || keyCode == Canvas.KEY_STAR || gameAction == Canvas.FIRE) {
				// Pages forward while lines remain past the current page. With 15 lines and 10
				// visible, the first press moves scrollIndex from 0 to 10; since 10 >= 5, it
				// switches to the Start label, and the next press starts the game.
				if (this.scrollIndex < this.lineCount - this.visibleLines) {
					this.scrollIndex += this.visibleLines;
					if (this.scrollIndex >= this.lineCount - this.visibleLines) {
						this.leftLabel = this.leftLabels[1];
						this.rightLabel = this.rightLabels[1];
					}

					// serviceRepaints makes the new page appear before the key handler returns.
					this.repaint();
					this.serviceRepaints();
				} else {
					this.startGame();
				}
			}
		}

	}

	protected final void showNotify() {
		// Drops any earlier game screen the midlet still holds when the briefing comes back into
		// view.
		if (this.midlet.screen != null) {
			this.midlet.screen = null;
		}

		if (!this.paused) {
			if (this.midlet.muzikdurumu) {
				try {
					// A loop count of -1 makes the player repeat without end; any player failure
					// is ignored and the briefing still shows.
					this.midlet.player.setLoopCount(-1);
					this.midlet.player.start();
					this.midlet.muzikdurumu = true;
				} catch (Exception e) {
				}
			}

			this.repaint();
		}

	}

	protected final void hideNotify() {
		// Music is stopped when the canvas is hidden, except when startGame is moving to the game,
		// so it keeps playing there.
		if (this.midlet.muzikdurumu && !this.leavingGame) {
			try {
				this.midlet.player.stop();
			} catch (Exception e) {
			}
		}

		this.leavingGame = false;
	}

	/**
	 * Releases the briefing images before building the game screen. leavingGame is set before
	 * setCurrent hides this canvas, so hideNotify keeps the music running.
	 */
	private void startGame() {
		this.backgroundImage = null;
		this.bottomBarImage = null;
		this.gunBarrelImage = null;
		this.mapImage = null;
		this.fontImage = null;
		this.iconsImage = null;
		this.leavingGame = true;
		if (this.midlet.screen != null) {
			this.midlet.screen = null;
		}

		this.midlet.screen = new GameScreen(this.midlet);
		this.midlet.screen.fromBriefing = true;
		// Levels count from 1, so quarter index 0 becomes level 1.
		this.midlet.screen.level = this.selectedIndex + 1;
		this.midlet.screen.difficulty = this.difficulty;
		this.midlet.screen.startHealth = this.startHealth;
		this.midlet.screen.startAmmo = this.startAmmo;
		this.midlet.screen.playerMode = this.playerMode;
		this.midlet.screen.bonusValue = this.bonusValue;
		this.midlet.screen.stateMaskA = this.stateMaskA;
		this.midlet.screen.stateMaskB = this.stateMaskB;
		this.midlet.screen.setFullScreenMode(true);
		// The game screen is made current before start is called on it.
		Display.getDisplay(this.midlet).setCurrent(this.midlet.screen);
		this.midlet.screen.start();
	}

	/**
	 * Static accessors let other classes reach the private timer and input lock. Each setter
	 * returns the value it stored.
	 */
	static Timer setTimer(BriefingCanvas canvas, Timer timer) {
		canvas.timer = timer;
		return timer;
	}

	static Timer getTimer(BriefingCanvas canvas) {
		return canvas.timer;
	}

	static boolean setInputLocked(BriefingCanvas canvas, boolean inputLocked) {
		canvas.inputLocked = inputLocked;
		return inputLocked;
	}
}
