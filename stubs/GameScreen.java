import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game screen: the 3D game that a mission starts is not part of this project.
 * It takes the values that the intro and the briefing hand it and shows them in plain text.
 */
public final class GameScreen extends Canvas {

	public boolean started;
	public int startLevel;
	public int startStage;
	public int startState;
	public boolean fromBriefing;
	public int level;
	public int difficulty;
	public int startHealth;
	public int startAmmo;
	public int playerMode;
	public int bonusValue;
	public int stateMaskA;
	public int stateMaskB;

	public GameScreen(AssaultTeam3DNAJAF game) {
	}

	/** The intro's quick start: the level is startLevel, at startStage. */
	public final void initialize() {
		this.level = this.startLevel;
		this.repaint();
	}

	/** The briefing's start: the level is the one it set. */
	public final void start() {
		this.repaint();
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(255, 255, 255);
		g.drawString("Level " + this.level + (this.fromBriefing ? "" : ", stage " + this.startStage), 2, 2, Graphics.LEFT | Graphics.TOP);
		g.drawString("Difficulty " + this.difficulty, 2, 20, Graphics.LEFT | Graphics.TOP);
		g.drawString("Health " + this.startHealth, 2, 38, Graphics.LEFT | Graphics.TOP);
		g.drawString("Ammo " + this.startAmmo, 2, 56, Graphics.LEFT | Graphics.TOP);
	}
}
