/*
 * Forwards each paint and pointer event to the SceneRenderer built over one GameState, and drives
 * the game from its own thread by forcing a repaint every 100 ms. Pointer events reach
 * handlePointer as kind 0 for a press, 1 for a drag and 2 for a release.
 */
package pack;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game's full-screen canvas. It holds the one GameState and the SceneRenderer over it, hands
 * paints and pointer events to the renderer, and as a thread repaints every 100 ms: the game
 * counts paints, not time.
 */
public class GameCanvas extends Canvas implements Runnable {

  private static final int FRAME_MILLIS = 100;

  final GameState state;
  final SceneRenderer renderer;

  public GameCanvas(MIDlet midlet) throws IOException {
    // Full-screen mode is set before GameState reads the canvas size, so the size it reads is the
    // full screen's.
    setFullScreenMode(true);
    state = new GameState(this, midlet);
    renderer = new SceneRenderer(state);
  }

  protected void paint(Graphics g) {
    renderer.paint(g);
  }

  protected void pointerPressed(int x, int y) {
    renderer.handlePointer(0, x, y);
  }

  protected void pointerDragged(int x, int y) {
    renderer.handlePointer(1, x, y);
  }

  protected void pointerReleased(int x, int y) {
    renderer.handlePointer(2, x, y);
  }

  /**
   * Runs for as long as the MIDlet lives; an interrupt ends it.
   */
  public void run() {
    while (true) {
      repaint();
      // serviceRepaints waits for that paint to finish, so paints never pile up and each frame
      // lasts 100 ms plus its paint.
      serviceRepaints();
      try {
        Thread.sleep(FRAME_MILLIS);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
