import java.util.Timer;
import java.util.TimerTask;

/**
 * One tick of the intro's story text: made by each frame of IntroCanvas, it moves the text a line
 * about a second later, and after the last page turns the intro to the choice of side.
 */
public final class TransitionScreen extends TimerTask {

	private IntroCanvas canvas;

	public TransitionScreen(IntroCanvas canvas) {
		this.canvas = canvas;
		Timer timer = IntroCanvas.setTimer(canvas, new Timer());
		// The flag stays true until run, about a second later.
		IntroCanvas.setTimerActive(canvas, true);
		timer.schedule(this, 1000L);
	}

	public final void run() {
		IntroCanvas.setTimerActive(this.canvas, false);
		// each frame makes a new timer, so this one is done
		IntroCanvas.getTimer(this.canvas).cancel();
		// Only the story state (1) scrolls; in any other state a tick just repaints.
		if (IntroCanvas.getScreenState(this.canvas) == 1) {
			// Scrolling stops once the last full page shows. For example, 12 lines at 4 a page
			// stop at index 8.
			if (IntroCanvas.getLineIndex(this.canvas) < IntroCanvas.getLineCount(this.canvas) - IntroCanvas.getLinesPerPage(this.canvas)) {
				IntroCanvas.advanceLineIndex(this.canvas);
			} else {
				IntroCanvas.setScreenState(this.canvas, 2);
			}
		}

		this.canvas.repaint();
	}
}
