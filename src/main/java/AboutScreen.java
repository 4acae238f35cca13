/*
 * Draws a fixed credits page on a Canvas and goes back to the game's menu when any key is pressed.
 * reload() arms needsReload, and the next paint() then loads the four images from the game's image
 * fields, tiles the background, stretches the bottom bar and clears the flag. keyPressed releases
 * the images and hands the display back to game.menu with the selection saved at construction.
 * showNotify and hideNotify start and stop the game's looping player, and the leaving flag keeps
 * the music running across the switch back to the menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AboutScreen extends Canvas
{

	private int screenWidth;
	private int screenHeight;
	
	private Image backgroundImage;
	private Image bottomBarImage;
	private Image gunImage;
	private Image fontImage;
	
	private AssaultTeam3DNAJAF game = null;
	private String fontChars;
	
	private int charWidth;
	private int charHeight;
	private int charsPerRow;
	
	public int menuSelection;
	
	private boolean needsReload;
	private boolean leaving;
	private boolean firstFrame;
	

	/**
	 * The menu's selected index is captured here so keyPressed can restore it later. The font
	 * metrics are copied once and describe the glyph grid that paint cuts from fontImage.
	 */
	public AboutScreen(AssaultTeam3DNAJAF assaultTeam3DNAJAF)
	{
		game = assaultTeam3DNAJAF;
		menuSelection = game.menu.selectedIndex;
		
		firstFrame = false;
				
		fontChars = game.font1harfleri;
		
		charWidth = game.font1genisligi;
		charHeight = game.font1yuksekligi;
		charsPerRow = game.font1satirindakiharfadedi;
		
	}
	
	
	
	/**
	 * Clears leaving so a later hide stops the music again, and sets needsReload so the next paint
	 * reloads and rescales the images.
	 */
	public final void reload()
	{
		leaving = false;

		needsReload = true;
		repaint();
	}
		
	public final void paint(Graphics graphics)
	{
		screenWidth = getWidth();
		screenHeight = getHeight();

		graphics.setColor(0, 0, 0); //Color.BLACK
		
		// Images are recreated only on the first paint after reload or showNotify; later repaints
		// reuse them.
		if (needsReload)
		{
			try
			{
				backgroundImage = Image.createImage(game.arkaplanresmi);
				bottomBarImage = Image.createImage(game.altcubuk2resmi);
				gunImage = Image.createImage(game.silahnamlusuresmi);
				fontImage = Image.createImage(game.font1resmi);
			}
			catch(IOException e)
			{
				Alert alert = new Alert("Error:", "Can't open image file.(1)", null, null);
				alert.setTimeout(Alert.FOREVER);
				Display.getDisplay(game).setCurrent(alert);
			}
		}

		// The count rounds up by one extra tile, so the tiles always reach the edge: a 240 px wide
		// screen with 64 px tiles gives 240/64+1 = 4 columns, covering 256 px.
		for(int x = 0; x < screenWidth / backgroundImage.getWidth() + 1; x++)
		{
			for(int y = 0; y < screenHeight / backgroundImage.getHeight() + 1; y++)
			{
				graphics.drawImage(backgroundImage, x * backgroundImage.getWidth(), y * backgroundImage.getHeight(), Graphics.LEFT | Graphics.TOP);
			}
		}

		// Scaling runs once per load, stretching the freshly loaded bar to the full screen width
		// while keeping its height; later paints draw the already scaled copy.
		if (needsReload)
			bottomBarImage = ImageScaler.scale(bottomBarImage, screenWidth, bottomBarImage.getHeight());
		graphics.drawImage(bottomBarImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		// Anchored by its right edge 10 px past the screen, so part of the gun is clipped, and its
		// bottom rests on the top of the bottom bar.
		graphics.drawImage(gunImage, screenWidth + 10, screenHeight - bottomBarImage.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
	
		// The panel starts at y 20 and is height - 60 tall, so it ends 40 px above the bottom
		// edge, with 15 px margins at left and right.
		graphics.fillRect(15, 20, screenWidth - 30, screenHeight - 60);
		graphics.setColor(96, 96, 96); //Color.GREY
		graphics.drawRect(15, 20, screenWidth - 30, screenHeight - 60);

		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		graphics.setColor(192, 192, 192); //Color.LIGHT_GREY
		String title = "ABOUT";
		// Centres the title using the fixed glyph width: on a 240 px screen with 8 px glyphs,
		// "ABOUT" starts at (240 - 5*8)/2 = 100.
		int x = (screenWidth - title.length() * charWidth) / 2;
		int y = 25;		
		for(int i = 0; i < title.length(); i++)
		{
			// Each character's position in fontChars picks a cell in the glyph grid: with 10
			// glyphs per row, index 23 gives column 3 and row 2, so the source rectangle starts at
			// 3*charWidth, 2*charHeight.
			int charIndex = fontChars.indexOf(title.substring(i, i+1).toUpperCase());
			int sourceX = charIndex % charsPerRow;
			int sourceY = charIndex / charsPerRow;
			graphics.drawRegion(fontImage, sourceX * charWidth, sourceY * charHeight, charWidth, charHeight, Sprite.TRANS_NONE, x + i * charWidth, y, Graphics.LEFT | Graphics.TOP);
		}
		
		
		String[] infos = new String[7];
		infos[0] = "Published by";
		infos[1] = "Publisher.example";
		infos[2] = " ";
		infos[3] = "Developed by";
		infos[4] = "Studio.example";
		infos[5] = " ";
		infos[6] = "Copyright 2009";

		// Each credit line starts at x 25, 15 px below the previous one and beginning at y 45; the
		// single-space entries still take up a row and act as blank lines.
		for(int line = 0; line < 7; line++)
		{
			x = 25;
			y = 45 + line * 15;
			for(int i = 0; i < infos[line].length(); i++)
			{
				int charIndex = fontChars.indexOf(infos[line].substring(i, i+1).toUpperCase());
				int sourceX = charIndex % charsPerRow;
				int sourceY = charIndex / charsPerRow;
				graphics.drawRegion(fontImage, sourceX * charWidth, sourceY * charHeight, charWidth, charHeight, Sprite.TRANS_NONE, x + i * charWidth, y, Graphics.LEFT | Graphics.TOP);
			}
		}
		
		// Clearing the flag only after the whole frame is drawn keeps the bar from being rescaled
		// again on later repaints.
		if(needsReload)
		{
			firstFrame = false;
			needsReload=false;
		}
	}	
	
	/**
	 * Any key leaves this screen. leaving is set before setCurrent so that hideNotify, when the
	 * switch hides this canvas, does not stop the music. The menu then gets back the index saved
	 * when this screen was built.
	 */
	protected final void keyPressed(int key)
	{
		backgroundImage = null;
		bottomBarImage = null;
		gunImage = null;
		fontImage = null;
		
		leaving = true;
		game.menu.reset();
		game.menu.setFullScreenMode(true);
		Display.getDisplay(game).setCurrent(game.menu);
		
		game.menu.selectedIndex = menuSelection;
		game.menu.returnSelection = menuSelection;
		game.menu.returning = true;
		
		needsReload = true;
	}
	
	/**
	 * Setting needsReload here makes a return to this screen reload the images that keyPressed
	 * dropped. A loop count of -1 makes the player repeat indefinitely, and any exception from the
	 * player is ignored.
	 */
	protected final void showNotify()
	{	
		needsReload = true;
		
		if (game.muzikdurumu)
		{
			try
			{
				game.player.setLoopCount(-1);
				game.player.start();
				game.muzikdurumu = true;
			}
			catch (Exception e){};		
		}
		repaint();
	}
	
	/**
	 * leaving is cleared on every hide, so only the hide that follows keyPressed keeps the music
	 * playing.
	 */
	protected final void hideNotify()
	{
		if (game.muzikdurumu)
			if(!leaving)
			try
			{
				game.player.stop();
			}
			catch (Exception e){};	
		leaving = false;
	}
	
}
