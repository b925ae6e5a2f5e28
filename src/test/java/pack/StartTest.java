/*
 * Starts the midlet and follows Game.screen from splash through title to the menu. A second
 * startApp must reuse the same canvas without a second game thread, and pauseApp during a round
 * must drop back to the menu.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

  /**
   * Counts the threads that have GameCanvas.run on their stack, which is the number of game loops
   * running.
   */
  private static int gameThreads() {
    int count = 0;
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
      for (StackTraceElement frame : stack) {
        if (frame.getClassName().equals(GameCanvas.class.getName()) && frame.getMethodName().equals("run")) {
          count++;
        }
      }
    }
    return count;
  }

  @Test
  public void runsBySplashAndTitleToTheMenuResumesWithoutASecondCanvasAndPausesARound() throws Exception {
    Phone.start();
    final StringBuffer seen = new StringBuffer();
    int last = -1;
    // Polls every 5 ms for up to 30 s and stops once screen 3 appears. Each change is recorded
    // once, so a skipped or extra screen alters the string.
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && last != 3;) {
      if (Game.screen != last) {
        last = Game.screen;
        seen.append(last).append(' ');
      }
      Thread.sleep(5);
    }
    assertEquals("0 2 3 ", seen.toString());
    assertEquals(1, gameThreads());

    // Calls startApp again, as on a resume; the display must still hold the same canvas.
    Phone.midlet.startApp();
    assertSame(Phone.canvas, Display.getDisplay(Phone.midlet).getCurrent());
    assertEquals(1, gameThreads());

    Phone.play(() -> {
      Phone.tap(-0.4f, 0.6f);
      Phone.assertScreen(5);
      Phone.midlet.pauseApp();
      Phone.assertScreen(3);
    });
  }
}
