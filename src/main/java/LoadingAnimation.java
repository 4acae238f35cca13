import java.util.Timer;
import java.util.TimerTask;

/**
 * One frame of the briefing's loading bar: made by each loading frame of BriefingCanvas, it keeps
 * the keys locked until the next frame is drawn.
 */
public final class LoadingAnimation extends TimerTask {

	private BriefingCanvas canvas;

	public LoadingAnimation(BriefingCanvas canvas) {
		this.canvas = canvas;
		// Keys are locked from the moment this is made until run, 30 ms later.
		BriefingCanvas.setInputLocked(canvas, true);
		BriefingCanvas.setTimer(canvas, new Timer()).schedule(this, 30L);
	}

	public final void run() {
		// Each frame makes its own Timer, so cancelling this one ends only that timer's thread.
		BriefingCanvas.getTimer(this.canvas).cancel();
		BriefingCanvas.setInputLocked(this.canvas, false);
		this.canvas.repaint();
	}
}
