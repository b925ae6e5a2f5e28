/*
 * Checks the menus through Phone: buttons highlight a number on press and act on release, the info
 * screens open from both menus and return to them, the scaling used for record screens keeps size
 * and alpha, and the extra button sends a device request. The emulator's message listener catches
 * that request as text.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MenuTest {

  /**
   * World centres of the intro, guide and record buttons, which sit at the same place on the main
   * menu and the bonus menu.
   */
  private static final float[][] INFO_BUTTONS = {{-0.7f, -0.4f}, {-0.25f, -0.4f}, {0.25f, -0.4f}};

  @Test
  public void menuButtonsHighlightOnPressAndActOnRelease() throws Exception {
    Phone.play(() -> {
      Phone.menu();
      // (-0.4, 0.6) highlights 2 and leaves the screen alone until release, which starts the
      // falling-items round.
      Phone.press(-0.4f, 0.6f);
      assertEquals(2, Phone.state.selectedButton);
      Phone.assertScreen(3);
      Phone.release(-0.4f, 0.6f);
      Phone.assertScreen(5);

      Phone.menu();
      Phone.state.bonusScore = 40;
      // Highlight 7 starts a fresh bonus round, zeroing the score set just before.
      Phone.press(0.4f, 0.6f);
      assertEquals(7, Phone.state.selectedButton);
      Phone.release(0.4f, 0.6f);
      Phone.assertScreen(19);
      assertEquals("mode starts a new bonus round", 0, Phone.state.bonusScore);

      Phone.menu();
      // With a round played, the button at (0, -0.8) highlights 1 and resumes the bonus round
      // without resetting its score.
      Phone.state.gamePlayed = true;
      Phone.state.bonusScore = 25;
      Phone.press(0f, -0.8f);
      assertEquals(1, Phone.state.selectedButton);
      Phone.release(0f, -0.8f);
      Phone.assertScreen(19);
      assertEquals("the top button goes to the bonus round as it stands", 25, Phone.state.bonusScore);
    });
  }

  @Test
  public void introGuideAndRecordOpenFromEitherMenuAndReturnToIt() throws Exception {
    Phone.play(() -> {
      // For each info button, its highlight and the screen it opens from menu 3 and from bonus
      // menu 20, matched by index.
      final int[] highlights = {3, 4, 6};
      final int[] fromMenu = {7, 13, 15};
      final int[] fromBonusMenu = {27, 23, 25};
      for (int i = 0; i < INFO_BUTTONS.length; i++) {
        Phone.menu();
        Phone.press(INFO_BUTTONS[i][0], INFO_BUTTONS[i][1]);
        assertEquals(highlights[i], Phone.state.selectedButton);
        Phone.release(INFO_BUTTONS[i][0], INFO_BUTTONS[i][1]);
        Phone.assertScreen(fromMenu[i]);
        Phone.paint(1);
        // (0.9, -0.8) is the back button, highlighted as 1, which returns to the menu that opened
        // the screen.
        Phone.press(0.9f, -0.8f);
        assertEquals(1, Phone.state.selectedButton);
        Phone.release(0.9f, -0.8f);
        Phone.assertScreen(3);

        // Mode and then pause reach bonus menu 20, so the trip is repeated from there.
        Phone.tap(0.4f, 0.6f);
        Phone.tap(0.9f, 0.86f);
        Phone.assertScreen(20);
        Phone.tap(INFO_BUTTONS[i][0], INFO_BUTTONS[i][1]);
        Phone.assertScreen(fromBonusMenu[i]);
        Phone.tap(0.9f, -0.8f);
        Phone.assertScreen(20);
      }
    });
  }

  @Test
  public void recordScreensDrawTheModeButtonsAtHalfSizeKeepingAlpha() throws Exception {
    Phone.play(() -> {
      // Halving an odd side truncates, as integer division does.
      final Image half = GameState.resizeImage(Phone.state.modeButtonImages[0], 0.5, 0.5);
      assertEquals(Phone.state.modeButtonImages[0].getWidth() / 2, half.getWidth());
      assertEquals(Phone.state.modeButtonImages[0].getHeight() / 2, half.getHeight());

      final int[] source = {0x80FF0000, 0xFF00FF00, 0x000000FF, 0xFFFFFFFF,
          0xFF111111, 0xFF222222, 0xFF333333, 0xFF444444};
      // A 4x2 image at half size keeps source pixels 0 and 2 of the top row, with their alpha
      // bytes unchanged.
      final Image quarter = GameState.resizeImage(Image.createRGBImage(source, 4, 2, true), 0.5, 0.5);
      final int[] pixels = new int[2];
      quarter.getRGB(pixels, 0, 2, 0, 0, 2, 1);
      assertEquals(0x80FF0000, pixels[0]);
      assertEquals(0x000000FF, pixels[1]);
    });
  }

  @Test
  public void extraAsksTheDeviceToOpenTheInfoPageAndStaysOnTheMenu() throws Exception {
    final BlockingQueue<String> messages = new ArrayBlockingQueue<String>(10);
    // The listener is added before the MIDlet acts, since the message can arrive from another
    // thread after the steps end; the queue hands it across.
    Message.addListener(new MessageListener() {
      public void showMessage(int level, String title, String text, Throwable throwable) {
        messages.offer(text);
      }
    });
    Phone.play(() -> {
      Phone.menu();
      // (0.7, -0.4) highlights 5; release sends the request, and the screen stays 3.
      Phone.press(0.7f, -0.4f);
      assertEquals(5, Phone.state.selectedButton);
      Phone.release(0.7f, -0.4f);
      Phone.assertScreen(3);
    });
    // Waits up to 10 seconds; the text must end with the descriptor's info page address.
    final String message = messages.poll(10, TimeUnit.SECONDS);
    assertTrue(message, message.endsWith("http://localhost/bunnythechamp/"));
  }
}
