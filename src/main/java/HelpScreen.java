/*
 * Shows a scrollable help text on a Canvas, drawing each character from a bitmap font image, and
 * returns to game.menu on FIRE. loadResources has to run before the canvas is painted: it loads
 * and scales the images, fills title and the 40 entries of helpLines, and resets the scroll. paint
 * works out the box size and how many lines fit from the current canvas size. keyPressed then
 * moves scrollOffset within the bounds computed there. showNotify and hideNotify start and stop
 * the game's looping player, and leavingGame keeps the music running across the switch back to the
 * menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HelpScreen extends Canvas
{

	private int screenWidth;
	private int screenHeight;
	private int boxX;
	private int boxY;
	private int boxWidth;
	private int boxHeight;
	private int textX;
	private int textY;
	private int paddingX;
	private int paddingY;
	private int bottomMargin;	
	private int lineHeight;
	private int scrollOffset;
	private int visibleLines;
	private int totalLines;
	
	private Image backgroundImage;
	private Image bottomBarImage;
	private Image gunImage;
	private Image fontImage;
	
	private AssaultTeam3DNAJAF game = null;
	private String title;
	private String[] helpLines;
	private String fontChars;
	
	private int charWidth;
	private int charHeight;
	private int charsPerRow;
	
	public int menuSelection;
	
	private boolean leavingGame;
	private boolean dismissed;
	

	/**
	 * Fixed layout values: the box sits 10 px from the top-left corner, the text starts 10 px in
	 * and 25 px down to clear the title, and lines are 15 px apart. totalLines must match the
	 * number of strings loadResources stores in helpLines.
	 */
	public HelpScreen(AssaultTeam3DNAJAF assaultTeam3DNAJAF)
	{
		game = assaultTeam3DNAJAF;
		menuSelection = game.menu.selectedIndex;
		
		dismissed = false;
		
		totalLines = 40;
		
		helpLines = new String[totalLines];
		
		boxX=10;
		boxY=10;
		
		paddingX=10;
		paddingY=25;
		bottomMargin=5;
		
		textX = boxX + paddingX;
		textY = boxY + paddingY;
		
		lineHeight=15;
			
		fontChars = game.font1harfleri;
		
		charWidth = game.font1genisligi;
		charHeight = game.font1yuksekligi;
		charsPerRow = game.font1satirindakiharfadedi;	
		
	}
	
	
	
	/**
	 * Recreates the images that the FIRE handler sets to null, so it has to be called again before
	 * this screen is shown once more.
	 */
	public final void loadResources()
	{
		leavingGame = false;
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
		// The bar is stretched once to the canvas width here, keeping its height, instead of on
		// every paint.
		bottomBarImage = ImageScaler.scale(bottomBarImage, getWidth(), bottomBarImage.getHeight());
		
		title = "HELP";
		helpLines[0] = "OBJECTIVE";
		helpLines[1] = "Al Najaf, is one of";
		helpLines[2] = "the cities where";
		helpLines[3] = "the hardest battle";
		helpLines[4] = "of the Iraq war";
		helpLines[5] = "takes place. The";
		helpLines[6] = "city is like hell,";
		helpLines[7] = "with bullets flying";
		helpLines[8] = "through the air.";
		helpLines[9] = "The battles";
		helpLines[10] = "continue day and";
		helpLines[11] = "night. The soldiers";
		helpLines[12] = "deployed in the";
		helpLines[13] = "different quarters";
		helpLines[14] = "are organising";
		helpLines[15] = "attacks on enemy";
		helpLines[16] = "troops.";
		helpLines[17] = " ";
		helpLines[18] = "You, as a member of";
		helpLines[19] = "Assault Team, have";
		helpLines[20] = "to do your duty by";
		helpLines[21] = "saving Al Najaf.";
		helpLines[22] = "You have to destroy";
		helpLines[23] = "enemy units first";
		helpLines[24] = "and then you will";
		helpLines[25] = "capture their";
		helpLines[26] = "ammunition.";
		helpLines[27] = "Intelligence units";
		helpLines[28] = "will inform you of";
		helpLines[29] = "your tasks in due";
		helpLines[30] = "time.";
		helpLines[31] = " ";
		helpLines[32] = "KEYS";
		helpLines[33] = "OK: Fire";
		helpLines[34] = "Arrows: Moves";
		helpLines[35] = "1: Scope";
		helpLines[36] = "3: Guns";
		helpLines[37] = "Soft1/*: Menu";
		helpLines[38] = "Soft2/#: Exit";
		helpLines[39] = " ";

		// Resetting scrollOffset makes each visit start at the first line.
		dismissed = false;
		scrollOffset = 0;
		repaint();
	}	
		
	public final void paint(Graphics graphics)
	{
		screenWidth = getWidth();
		screenHeight = getHeight();

		// The box leaves 10 px on each side and ends 40 px above the bottom edge, where the OK, up
		// and dw hints are drawn.
		boxWidth = getWidth() - 20;
		boxHeight = getHeight() - 50;

		// On a 320 px tall canvas, boxHeight is 270, so (270-25-5)/15 = 16 lines fit and
		// scrollOffset can run from 0 to 40-16 = 24. On a very tall canvas the count is capped at
		// totalLines.
		visibleLines = (boxHeight - paddingY - bottomMargin) / lineHeight;
		if (totalLines < visibleLines)
			visibleLines = totalLines;
		// One extra tile per row and column makes sure the background reaches the edge: 176/64+1 =
		// 3 columns cover 192 px.
		for(int x = 0; x < screenWidth / backgroundImage.getWidth() + 1; x++)
		{
			for(int y = 0; y < screenHeight / backgroundImage.getHeight() + 1; y++)
			{
				graphics.drawImage(backgroundImage, x * backgroundImage.getWidth(), y * backgroundImage.getHeight(), Graphics.LEFT | Graphics.TOP);
			}
		}

		graphics.drawImage(bottomBarImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		// Anchored by its right edge 10 px past the screen and by its bottom edge on top of the
		// bottom bar.
		graphics.drawImage(gunImage, screenWidth + 10, screenHeight - bottomBarImage.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
	
		graphics.setColor(0,0,0); //Color.BLACK
		graphics.fillRect(boxX, boxY, boxWidth, boxHeight); 
		graphics.setColor(96, 96, 96); //Color.GREY
		graphics.drawRect(boxX, boxY, boxWidth, boxHeight); 
		
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		graphics.setColor(192, 192, 192); //Color.LIGHT_GREY
		// Centres the title with the fixed glyph width: "HELP" with 8 px glyphs on a 176 px screen
		// starts at (176-32)/2 = 72.
		int x = (screenWidth - title.length() * charWidth) / 2;
		int y = boxY + 5;		
		for(int i = 0; i < title.length(); i++)
		{
			// The character's index in fontChars is split into a grid cell: with 10 glyphs per
			// row, index 23 is column 3, row 2.
			int charIndex = fontChars.indexOf(title.substring(i, i+1).toUpperCase());
			int sourceX = charIndex % charsPerRow;
			int sourceY = charIndex / charsPerRow;
			graphics.drawRegion(fontImage, sourceX * charWidth, sourceY * charHeight, charWidth, charHeight, Sprite.TRANS_NONE, x + i * charWidth, y, Graphics.LEFT | Graphics.TOP);
		}

		// Row k of the box shows helpLines[scrollOffset + k], so each scroll step moves the window
		// by one entry. The bound on scrollOffset keeps the last index read at totalLines - 1.
		for(int line = 0; line < visibleLines; line++)
		{
			x = textX;
			y = textY + line * lineHeight;
			for(int i = 0; i < helpLines[scrollOffset + line].length(); i++)
			{
				int charIndex = fontChars.indexOf(helpLines[scrollOffset + line].substring(i, i+1).toUpperCase());
				int sourceX = charIndex % charsPerRow;
				int sourceY = charIndex / charsPerRow;
				graphics.drawRegion(fontImage, sourceX * charWidth, sourceY * charHeight, charWidth, charHeight, Sprite.TRANS_NONE, x + i * charWidth, y, Graphics.LEFT | Graphics.TOP);
			}
		}	
		
		graphics.setColor(255, 255, 255); //Color.WHITE
		graphics.drawString("OK", screenWidth/2, screenHeight-2, Graphics.BOTTOM | Graphics.HCENTER);
		graphics.setColor(96, 96, 96); //Color.GREY
		// The two dashes are anchored to either edge of the centred OK text, which gives " - OK -
		// " around the screen centre.
		graphics.drawString(" - ", screenWidth/2 - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth("OK") / 2, screenHeight-2, Graphics.BOTTOM | Graphics.RIGHT);
		graphics.drawString(" - ", screenWidth/2 + Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth("OK") / 2, screenHeight-2, Graphics.BOTTOM | Graphics.LEFT);
		
		// dw turns white only when the text is longer than the box holds and the window has not
		// yet reached the last line; otherwise it stays grey.
		int color;
		color = 96; //Color.GREY
		if(totalLines <= (boxHeight - paddingY - bottomMargin) / lineHeight)
			color = 96; //Color.GREY
		else
		if(scrollOffset < totalLines - visibleLines)
			color = 255; //Color.WHITE
		graphics.setColor(color, color, color);
		// dw is placed left of the " - OK - " group and up to its right, both measured with the
		// same small bold font.
		graphics.drawString("dw", screenWidth / 2 - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(" - OK - ") / 2, screenHeight-2, Graphics.BOTTOM | Graphics.RIGHT);
		color = 96; //Color.GREY
		// up turns white as soon as the window has moved off the first line.
		if(scrollOffset > 0)
			color = 255; //Color.WHITE
		graphics.setColor(color, color, color);
		graphics.drawString("up", screenWidth / 2 + Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(" - OK - ") / 2, screenHeight-2, Graphics.BOTTOM | Graphics.LEFT);
	}	
	
	/**
	 * Only the UP, DOWN and FIRE game actions do anything. boxHeight and visibleLines come from
	 * the last paint, so scrolling depends on the screen having been painted at least once.
	 */
	protected final void keyPressed(int key)
	{
		switch(getGameAction(key)) 
		{
			case Canvas.UP:
				if(scrollOffset > 0)
				{
					scrollOffset--;
					repaint();
				}
				break;
			case Canvas.DOWN:
				// Scrolling down needs the text to be longer than the box holds and the window not
				// to be at its end; with 16 visible lines, the offset stops at 24.
				if(totalLines > (boxHeight - paddingY - bottomMargin) / lineHeight)
					if(scrollOffset < totalLines - visibleLines)
					{
						scrollOffset++;
						repaint();
					}
				break;
			// leavingGame is set before setCurrent so the hideNotify caused by the switch leaves
			// the music playing. The saved index is pushed back into the menu, and the images are
			// released, which is why loadResources must run again before the next visit.
			case Canvas.FIRE:
				leavingGame = true;
				game.menu.reset();
				game.menu.setFullScreenMode(true);
				Display.getDisplay(game).setCurrent(game.menu);
				
				game.menu.selectedIndex = menuSelection;
				game.menu.returnSelection = menuSelection;
				game.menu.returning = true;
				
				backgroundImage = null;
				bottomBarImage = null;
				gunImage = null;
				fontImage = null;
				
				break;
			default:
				break;
		}
	}
	
	/**
	 * No images are loaded here; they come only from loadResources. A loop count of -1 makes the
	 * player repeat indefinitely, and any exception from the player is ignored.
	 */
	protected final void showNotify()
	{	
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
	 * leavingGame is cleared on every hide, so only the hide that follows FIRE keeps the music
	 * going.
	 */
	protected final void hideNotify()
	{
		if (game.muzikdurumu)
			if(!leavingGame)
			try
			{
				game.player.stop();
			}
			catch (Exception e){};	
		leavingGame = false;
	}
	
}
