/*
 * Shows the game's intro on a canvas that has two states, chosen by screenState. In state 1 it
 * draws a tiled background, a bitmap-font title and one page of the 31 story lines starting at
 * lineIndex. In state 2 it draws a side-selection screen with two flags. initialize must run
 * before the first paint, because it loads every image, detects the soft-key codes and sets state
 * 1. paint recomputes linesPerPage, and the package-level static accessors at the end let other
 * classes read and change the timer, line position and state. keyPressed leaves for the game
 * screen or the menu, and showNotify and hideNotify start and stop the game's music player.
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
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class IntroCanvas
  extends Canvas
  {
  /**
   * Cancelled by keyPressed in both states, so it must be set through setTimer before any key
   * arrives in state 1.
   */
  private Timer timer;
  private RecordStore optionsStore = null;
  private int screenWidth;
  private int screenHeight;
  private int leftMargin;
  private int topMargin;
  private int textAreaBottom;
  private int titleX;
  private int titleY;
  private int lineX;
  private int textTopY;
  private int textOffsetX;
  private int textOffsetY;
  private int bottomPadding;
  private int lineHeight;
  /**
   * Index of the first story line drawn; it must stay at most lineCount minus linesPerPage, or
   * paint reads past the end of introLines.
   */
  private int lineIndex;
  /**
   * Recomputed on every state-1 paint from the screen height and clamped to lineCount.
   */
  private int linesPerPage;
  private int lineCount;
  /**
   * 1 shows the scrolling story and 2 shows the side selection; initialize sets it to 1.
   */
  private int screenState;
  /**
   * Key codes matched in state 1; initialize starts from -6 and -7 and overrides them from the
   * device key names.
   */
  private int leftSoftKey;
  private int rightSoftKey;
  private int font1Width;
  private int font1Height;
  private int font1CharsPerRow;
  private int font2Width;
  private int font2Height;
  private int glyphIndex;
  private int glyphColumn;
  private int glyphRow;
  private int font2CharsPerRow;
  private int flagsX;
  private int flagsY;
  private int flagWidth;
  private int flagHeight;
  private int flagSpacing;
  private Image backgroundImage;
  private Image bottomBarImage;
  private Image gunBarrelImage;
  private Image font1Image;
  private Image font2Image;
  private Image flagsImage;
  private AssaultTeam3DNAJAF game = null;
  // set before switching to another screen so hideNotify keeps the music playing
  private boolean switchingScreen;
  /**
   * Guards the timer cancel in state 2, where the timer may not be running.
   */
  private boolean timerActive;
  /**
   * Checked by showNotify; this class only ever sets it to false.
   */
  public boolean ready;
  private String title;
  private String font1Chars;
  private String font2Chars;
  private String[] introLines;

  /**
   * Copies the game's font fields into this canvas; paint uses the chars strings as glyph lookup
   * tables and the width, height and per-row counts as cell sizes in the font images.
   */
  public IntroCanvas(AssaultTeam3DNAJAF game) {
    this.game = game;
    this.ready = false;
    this.lineCount = 31;
    this.introLines = new String[this.lineCount];
    this.leftMargin = 10;
    this.topMargin = 10;
    this.textOffsetX = 10;
    this.textOffsetY = 40;
    this.bottomPadding = 5;
    // Both values are derived here, but paint recomputes lineX for each line to centre it.
    this.lineX = this.leftMargin + this.textOffsetX;
    this.textTopY = this.topMargin + this.textOffsetY;
    this.lineHeight = 15;
    this.font1Chars = this.game.font1harfleri;
    this.font1Width = this.game.font1genisligi;
    this.font1Height = this.game.font1yuksekligi;
    this.font1CharsPerRow = this.game.font1satirindakiharfadedi;
    this.font2Chars = this.game.font2harfleri;
    this.font2Width = this.game.font2genisligi;
    this.font2Height = this.game.font2yuksekligi;
    this.font2CharsPerRow = this.game.font2satirindakiharfadedi;
  }

  public final void initialize() {
      this.leftSoftKey = -6;
      this.rightSoftKey = -7;

      // detect the soft key codes from the key names reported by the device
      for (int keyCode = -127; keyCode < 127; ++keyCode) {
         boolean hasName = true;

         try {
            this.getKeyName(keyCode);
         } catch (Exception e) {
            hasName = false;
         }

         if (hasName && this.getKeyName(keyCode).toUpperCase().indexOf("SOFT") >= 0) {
            if (this.getKeyName(keyCode).indexOf("1") < 0 && this.getKeyName(keyCode).indexOf("L") < 0) {
               if (this.getKeyName(keyCode).indexOf("2") >= 0 || this.getKeyName(keyCode).indexOf("R") >= 0) {
                  this.rightSoftKey = keyCode;
               }
            } else {
               this.leftSoftKey = keyCode;
            }
         }
      }

      this.switchingScreen = false;

      try {
         this.backgroundImage = Image.createImage(this.game.arkaplanresmi);
         this.bottomBarImage = Image.createImage(this.game.altcubuk2resmi);
         this.gunBarrelImage = Image.createImage(this.game.silahnamlusuresmi);
         this.font1Image = Image.createImage(this.game.font1resmi);
         this.font2Image = Image.createImage(this.game.font2resmi);
         this.flagsImage = Image.createImage("/resimler/bayraklar.png");
      } catch (IOException e) {
         Alert alert = new Alert("Error:", "Can't open image file.(1)", null, null);
         // The alert stays until the user dismisses it.
         alert.setTimeout(Alert.FOREVER);
         Display.getDisplay(this.game).setCurrent(alert);
      }

      // Stretches the bar to the full screen width while keeping its own height.
      this.bottomBarImage = ImageScaler.scale(this.bottomBarImage, this.getWidth(), this.bottomBarImage.getHeight());
      this.flagWidth = this.flagsImage.getWidth();
      // The flag image holds both flags stacked vertically, so each is half the image height;
      // paint picks flag i at y offset i times flagHeight.
      this.flagHeight = this.flagsImage.getHeight() / 2;
      this.flagSpacing = this.flagWidth / 2;

      this.introLines[0] = "Al Najaf, is one of";
      this.introLines[1] = "the cities where";
      this.introLines[2] = "the hardest battle";
      this.introLines[3] = "of the Iraq war";
      this.introLines[4] = "takes place. The";
      this.introLines[5] = "city is like hell,";
      this.introLines[6] = "with bullets flying";
      this.introLines[7] = "through the air.";
      this.introLines[8] = "The battles";
      this.introLines[9] = "continue day and";
      this.introLines[10] = "night. The soldiers";
      this.introLines[11] = "deployed in the";
      this.introLines[12] = "different quarters";
      this.introLines[13] = "are organising";
      this.introLines[14] = "attacks on enemy";
      this.introLines[15] = "troops.";
      // The single spaces act as blank lines between paragraphs and at the end.
      this.introLines[16] = " ";
      this.introLines[17] = "You, as a member of";
      this.introLines[18] = "Assault Team, have";
      this.introLines[19] = "to do your duty by";
      this.introLines[20] = "saving Al Najaf.";
      this.introLines[21] = "You have to destroy";
      this.introLines[22] = "enemy units first";
      this.introLines[23] = "and then you will";
      this.introLines[24] = "capture their";
      this.introLines[25] = "ammunition.";
      this.introLines[26] = "Intelligence units";
      this.introLines[27] = "will inform you of";
      this.introLines[28] = "your tasks in due";
      this.introLines[29] = "time.";
      this.introLines[30] = " ";

      this.ready = false;
      this.lineIndex = 0;
      this.screenState = 1;
      this.timerActive = false;
      this.repaint();
   }

  public final void paint(Graphics graphics) {
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      if (this.screenState == 1) {
         this.textAreaBottom = this.getHeight() - 50;
         // With a 208 px screen, textAreaBottom is 158, so (158 - 40 - 5) / 15 gives 7 lines per
         // page.
         this.linesPerPage = (this.textAreaBottom - this.textOffsetY - this.bottomPadding) / this.lineHeight;
         if (this.lineCount < this.linesPerPage) {
            this.linesPerPage = this.lineCount;
         }

         // Tiles the background across the screen. The extra +1 column and row cover a partial
         // tile at the right and bottom edges.
         for (int col = 0; col < this.screenWidth / this.backgroundImage.getWidth() + 1; ++col) {
            for (int row = 0; row < this.screenHeight / this.backgroundImage.getHeight() + 1; ++row) {
               graphics.drawImage(this.backgroundImage, col * this.backgroundImage.getWidth(), row * this.backgroundImage.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
         }

         // The bar's bottom edge sits on the screen bottom.
         graphics.drawImage(this.bottomBarImage, 0, this.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
         // The barrel's right edge is 10 px past the screen edge, and its bottom rests on the top
         // of the bottom bar.
         graphics.drawImage(this.gunBarrelImage, this.screenWidth + 10, this.screenHeight - this.bottomBarImage.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
         graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
         graphics.setColor(192, 192, 192);
         this.title = "ASSAULT TEAM 3D";
         // Centres the title on fixed-width cells, so with a 176 px screen and an 8 px cell the 15
         // characters start at (176 - 120) / 2 = 28.
         this.titleX = (this.screenWidth - this.title.length() * this.font2Width) / 2;
         this.titleY = this.topMargin + 5;

         for (int i = 0; i < this.title.length(); ++i) {
            // Each character, upper-cased, must occur in font2Chars. Its position there is split
            // into a cell column and row of the font image. With 10 characters per row, index 27
            // gives column 7 and row 2.
            this.glyphIndex = this.font2Chars.indexOf(this.title.substring(i, i + 1).toUpperCase());
            this.glyphColumn = this.glyphIndex % this.font2CharsPerRow;
            this.glyphRow = this.glyphIndex / this.font2CharsPerRow;
            graphics.drawRegion(this.font2Image, this.glyphColumn * this.font2Width, this.glyphRow * this.font2Height, this.font2Width, this.font2Height, Sprite.TRANS_NONE, this.titleX + i * this.font2Width, this.titleY, Graphics.LEFT | Graphics.TOP);
         }

         for (int i = 0; i < this.linesPerPage; ++i) {
            // Each line is centred separately and placed at textTopY (50) plus 15 px per row on
            // the page.
            this.lineX = (this.screenWidth - this.introLines[this.lineIndex + i].length() * this.font2Width) / 2;

            for (int j = 0; j < this.introLines[this.lineIndex + i].length(); ++j) {
               this.glyphIndex = this.font2Chars.indexOf(this.introLines[this.lineIndex + i].substring(j, j + 1).toUpperCase());
               this.glyphColumn = this.glyphIndex % this.font2CharsPerRow;
               this.glyphRow = this.glyphIndex / this.font2CharsPerRow;
               graphics.drawRegion(this.font2Image, this.glyphColumn * this.font2Width, this.glyphRow * this.font2Height, this.font2Width, this.font2Height, Sprite.TRANS_NONE, this.lineX + j * this.font2Width, this.textTopY + this.lineHeight * i, Graphics.LEFT | Graphics.TOP);
            }
         }

         graphics.setColor(255, 255, 255);
         // These labels sit over the soft keys that keyPressed handles in state 1: the left one
         // skips to the side selection and the right one starts the game screen.
         graphics.drawString("Skip", 2, this.screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
         graphics.drawString("Back", this.screenWidth - 2, this.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
         // Creates a TransitionScreen with this canvas on every state-1 paint.
         new TransitionScreen(this);
      } else if (this.screenState == 2) {
         // Centres the pair of flags and the gap between them. With a 176 px screen and 40 px
         // flags, the gap is 20 px, the first flag starts at (176 - 80 - 20) / 2 = 38 and the
         // second at 98.
         this.flagsX = (this.screenWidth - 2 * this.flagWidth - this.flagSpacing) / 2;
         this.flagsY = 90;
         graphics.setColor(0);
         graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
         this.title = "Select Your Side!";
         this.titleX = (this.screenWidth - this.title.length() * this.font1Width) / 2;
         this.titleY = 70;

         for (int i = 0; i < this.title.length(); ++i) {
            this.glyphIndex = this.font1Chars.indexOf(this.title.substring(i, i + 1).toUpperCase());
            this.glyphColumn = this.glyphIndex % this.font1CharsPerRow;
            this.glyphRow = this.glyphIndex / this.font1CharsPerRow;
            graphics.drawRegion(this.font1Image, this.glyphColumn * this.font1Width, this.glyphRow * this.font1Height, this.font1Width, this.font1Height, Sprite.TRANS_NONE, this.titleX + i * this.font1Width, this.titleY, Graphics.LEFT | Graphics.TOP);
         }

         for (int i = 0; i < 2; ++i) {
            graphics.drawRegion(this.flagsImage, 0, i * this.flagHeight, this.flagWidth, this.flagHeight, Sprite.TRANS_NONE, this.flagsX + i * (this.flagWidth + this.flagSpacing), this.flagsY, Graphics.LEFT | Graphics.TOP);
            // Draws every outline gray (0xAAAAAA) except the selected side's, which is yellow
            // (0xFFFF00).
            graphics.setColor(11184810);
            if (i == this.game.secilentaraf) {
               graphics.setColor(16776960);
            }

            // drawRect covers width + 1 pixels, so starting 2 px before the flag with width + 3
            // leaves a 1 px gap on each side of the flag.
            graphics.drawRect(this.flagsX - 2 + i * (this.flagWidth + this.flagSpacing), this.flagsY - 2, this.flagWidth + 3, this.flagHeight + 3);
         }
      }
   }

  protected final void keyPressed(int keyCode) {
      int gameAction = this.getGameAction(keyCode);
      if (this.screenState == 1) {
         // Skipping cancels the scroll timer before switching state, so it stops advancing lines.
         if (keyCode == this.leftSoftKey || keyCode == Canvas.KEY_STAR || gameAction == Canvas.FIRE) {
            this.timer.cancel();
            this.screenState = 2;
            this.repaint();
            this.serviceRepaints();
            return;
         }

         if (keyCode == this.rightSoftKey || keyCode == Canvas.KEY_POUND) {
            // Set before setCurrent so that the hideNotify this triggers leaves the music playing.
            this.switchingScreen = true;
            this.timer.cancel();
            // Configures the game screen's start fields and runs its initialize before showing it.
            // The intro images are then released, since this path leaves the intro.
            this.game.gameScreen.started = true;
            this.game.gameScreen.startLevel = 1;
            this.game.gameScreen.startStage = 1;
            this.game.gameScreen.startState = 27;
            this.game.gameScreen.initialize();
            this.game.gameScreen.setFullScreenMode(true);
            Display.getDisplay(this.game).setCurrent(this.game.gameScreen);
            this.game.oyunoynaniyor = false;
            this.game.yenioyunbasladi = false;
            this.backgroundImage = null;
            this.bottomBarImage = null;
            this.gunBarrelImage = null;
            this.font2Image = null;
            this.flagsImage = null;
            return;
         }
      } else if (this.screenState == 2) {
         switch (gameAction) {
         case Canvas.LEFT:
            // The selected side is clamped to 0 or 1, matching the two drawn flags.
            --this.game.secilentaraf;
            if (this.game.secilentaraf < 0) {
               this.game.secilentaraf = 0;
            }

            this.repaint();
            return;
         case Canvas.RIGHT:
            ++this.game.secilentaraf;
            if (this.game.secilentaraf > 1) {
               this.game.secilentaraf = 1;
            }

            this.repaint();
            return;
         case Canvas.FIRE:
            String selectedMenu = "";
            if (this.timerActive) {
               this.timer.cancel();
            }

            try {
               // Record 1 of "Secenekler" must already exist with at least one character. The last
               // character is replaced with the side digit, so "0100" with side 1 is written back
               // as "0101".
               optionsStore = RecordStore.openRecordStore("Secenekler", false);
               byte[] record = optionsStore.getRecord(1);
               selectedMenu = new String(record, 0, record.length);
               optionsStore.closeRecordStore();
            } catch (RecordStoreException e) {
               System.out.println("error1:".concat(String.valueOf(e)));
            }

            // the chosen side is stored as the last character of the options record
            String options = selectedMenu.substring(0, selectedMenu.length() - 1).concat(String.valueOf(this.game.secilentaraf));

            try {
               optionsStore = RecordStore.openRecordStore("Secenekler", false);
               byte[] bytes = options.getBytes();
               optionsStore.setRecord(1, bytes, 0, bytes.length);
               optionsStore.closeRecordStore();
            } catch (RecordStoreException e) {
            }

            // Drops the image references before handing the display to the menu.
            this.backgroundImage = null;
            this.bottomBarImage = null;
            this.gunBarrelImage = null;
            this.font1Image = null;
            this.font2Image = null;
            this.flagsImage = null;
            this.switchingScreen = true;
            // Prepares the menu's fields after showing it and calls its initialize last, once
            // state and mode are set.
            this.game.menu.paused = true;
            this.game.menu.setFullScreenMode(true);
            Display.getDisplay(this.game).setCurrent(this.game.menu);
            this.game.menu.selectedIndex = 0;
            this.game.menu.state = 3;
            this.game.menu.mode = 0;
            this.game.menu.initialize();
            break;
         default:
            break;
         }
      }
   }

  protected final void showNotify() {
      if (!this.ready) {
         // A loop count of -1 makes the player repeat without end.
         if (this.game.muzikdurumu) {
            try {
               this.game.player.setLoopCount(-1);
               this.game.player.start();
               this.game.muzikdurumu = true;
            } catch (Exception e) {
            }
         }

         this.repaint();
      }
   }

  protected final void hideNotify() {
      // The music stops only when the canvas is hidden by something other than a switch made in
      // keyPressed. The flag is cleared afterwards, so it applies to one hide only.
      if (this.game.muzikdurumu && !this.switchingScreen) {
         try {
            this.game.player.stop();
         } catch (Exception e) {
         }
      }

      this.switchingScreen = false;
   }

  /**
   * The static helpers give other classes access to private state; each setter returns the value
   * it stored.
   */
  static Timer setTimer(IntroCanvas canvas, Timer timer) {
      canvas.timer = timer;
      return timer;
  }

  static int getScreenState(IntroCanvas canvas) {
      return canvas.screenState;
  }

  static Timer getTimer(IntroCanvas canvas) {
      return canvas.timer;
  }

  static boolean setTimerActive(IntroCanvas canvas, boolean timerActive) {
      canvas.timerActive = timerActive;
      return timerActive;
  }

  static int advanceLineIndex(IntroCanvas canvas) {
      // Post-increment, so it returns the index before it moves to the next line.
      return canvas.lineIndex++;
  }

  static int getLineIndex(IntroCanvas canvas) {
      return canvas.lineIndex;
  }

  static int getLineCount(IntroCanvas canvas) {
      return canvas.lineCount;
  }

  static int getLinesPerPage(IntroCanvas canvas) {
      return canvas.linesPerPage;
  }

  static int setScreenState(IntroCanvas canvas, int screenState) {
      canvas.screenState = screenState;
      return screenState;
  }
}
