/*
 * Starts one headless emulator per test JVM, finds the MIDlet and its GameCanvas, and gives the
 * tests helpers that paint into an offscreen image and press, release or tap at world points
 * converted by the renderer. Steps run through play on the event thread. menu puts the game on
 * screen 3 with sound on and nothing highlighted, so each test starts from the same place.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone for the tests: MicroEmulator with no window, running the MIDlet from the descriptor
 * on a 240x320 touch screen. {@link #play} runs steps on the phone's event thread, where the
 * game's own paints run too, so none of them falls between the steps.
 */
final class Phone {

  interface Steps {
    void run() throws Exception;
  }

  /**
   * Set once by start and shared by all tests in the JVM, so game state carries over from one test
   * to the next.
   */
  static Bunnythechamp midlet;
  static GameCanvas canvas;
  static GameState state;
  /** What the game's paints in the tests draw. */
  static Image shown;
  /**
   * The drawing target of shown, so test paints never reach the device's own screen.
   */
  private static Graphics screen;

  private Phone() {
  }

  /** Starts the MIDlet, once for the test JVM, and waits for its canvas. */
  static synchronized void start() throws Exception {
    // Already started: later tests reuse the running MIDlet.
    if (canvas != null) {
      return;
    }
    // Runs the game's MIDlet with no window on a resizable 240x320 device, taking its properties
    // from the descriptor file and its classes from the test class path.
    Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system",
        "--propertiesjad", "Bunnythechamp.jad", "pack.Bunnythechamp"});
    // Polls every 25 ms for up to 400 rounds, about 10 seconds, until that MIDlet is current and
    // shows a GameCanvas.
    for (int i = 0; i < 400 && canvas == null; i++) {
      Thread.sleep(25);
      if (MIDletBridge.getCurrentMIDlet() instanceof Bunnythechamp) {
        midlet = (Bunnythechamp) MIDletBridge.getCurrentMIDlet();
        if (Display.getDisplay(midlet).getCurrent() instanceof GameCanvas) {
          canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        }
      }
    }
    assertNotNull("the game's canvas is shown", canvas);
    state = canvas.state;
    // A mutable image of the canvas size to paint into.
    shown = Image.createImage(canvas.getWidth(), canvas.getHeight());
    screen = shown.getGraphics();
  }

  /** Runs the steps on the event thread and hands on what they throw. */
  static void play(final Steps steps) throws Exception {
    start();
    final Throwable[] thrown = new Throwable[1];
    final CountDownLatch done = new CountDownLatch(1);
    // callSerially runs the steps after the pending events on the event thread, where paints also
    // run.
    Display.getDisplay(midlet).callSerially(new Runnable() {
      public void run() {
        try {
          steps.run();
        } catch (Throwable t) {
          thrown[0] = t;
        } finally {
          done.countDown();
        }
      }
    });
    // Waits up to 60 seconds, so a test that hangs fails instead of blocking.
    if (!done.await(60, TimeUnit.SECONDS)) {
      throw new AssertionError("the steps did not end");
    }
    // Exceptions and errors such as failed assertions are rethrown on the test thread so that
    // JUnit reports them.
    if (thrown[0] instanceof Exception) {
      throw (Exception) thrown[0];
    }
    if (thrown[0] != null) {
      throw (Error) thrown[0];
    }
  }

  static void paint(int times) {
    for (int i = 0; i < times; i++) {
      // Calls paint directly with the offscreen graphics; each call is one tick of a game that
      // counts paints.
      canvas.paint(screen);
    }
  }

  /** From the splash, or from wherever a test left the game, to the menu 3. */
  static void menu() {
    // Up to 200 paints to leave screens 0 and 2; screen 3 is then forced, whatever screen is
    // current.
    for (int i = 0; i < 200 && (Game.screen == 0 || Game.screen == 2); i++) {
      paint(1);
    }
    Game.screen = 3;
    Game.soundOn = true;
    state.selectedButton = 0;
    paint(1);
  }

  static int x(float worldX) {
    // Converts through the renderer, so taps land where the game maps its world.
    return canvas.renderer.worldToScreenX(worldX);
  }

  static int y(float worldY) {
    return canvas.renderer.worldToScreenY(worldY);
  }

  static void press(float worldX, float worldY) {
    canvas.pointerPressed(x(worldX), y(worldY));
  }

  static void release(float worldX, float worldY) {
    canvas.pointerReleased(x(worldX), y(worldY));
  }

  /** A press and its release on a world point, then a paint. */
  static void tap(float worldX, float worldY) {
    // A press and then a release on the same point, with no drag between them.
    press(worldX, worldY);
    release(worldX, worldY);
    paint(1);
  }

  /** The colour drawn at a world point, as 0xRRGGBB. */
  static int colourAt(float worldX, float worldY) {
    final int[] pixel = new int[1];
    // Reads from the last paint a test made, not from the device screen.
    shown.getRGB(pixel, 0, 1, x(worldX), y(worldY), 1, 1);
    return pixel[0] & 0xFFFFFF;
  }

  static void assertScreen(int expected) {
    assertEquals("screen", expected, Game.screen);
  }
}
