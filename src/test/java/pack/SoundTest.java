/*
 * Checks the sound button at the top left of a round. Turning it off clears Game.soundOn, changes
 * the pixel drawn there and stops the music. Turning it on again restores both, and the tap at the
 * top right returns to menu screen 3, where the music is started again.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

  @Test
  public void theSoundButtonMarksTheSoundOffAndStopsTheMusicAndTheMenuPlaysItAgain() throws Exception {
    Phone.play(() -> {
      Phone.menu();
      assertEquals(Player.STARTED, Phone.state.music.getState());
      Phone.tap(-0.4f, 0.6f);
      // This colour, sampled while sound is on, is the reference the off mark is compared against.
      final int soundOn = Phone.colourAt(-0.9f, 0.86f);

      Phone.tap(-0.9f, 0.86f);
      assertFalse(Game.soundOn);
      assertNotEquals("the sound-off mark", soundOn, Phone.colourAt(-0.9f, 0.86f));
      assertNotEquals(Player.STARTED, Phone.state.music.getState());

      Phone.tap(-0.9f, 0.86f);
      assertTrue(Game.soundOn);
      assertEquals(soundOn, Phone.colourAt(-0.9f, 0.86f));
      Phone.tap(0.9f, 0.86f);
      Phone.assertScreen(3);
      assertEquals(Player.STARTED, Phone.state.music.getState());
    });
  }
}
