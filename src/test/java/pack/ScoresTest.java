/*
 * Checks that best scores persist: a round's result is played through to the menu, then new
 * GameState objects built on the same canvas and midlet must read back the saved values.
 */
package pack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoresTest {

  @Test
  public void bestScoresSavedOnTheResultAreReadBackByTheNextStart() throws Exception {
    Phone.play(() -> {
      Phone.menu();
      assertEquals("nothing saved yet", 0, Phone.state.bestScore);
      assertEquals(0, Phone.state.bestBonusScore);
      Phone.tap(-0.4f, 0.6f);
      // A score of 40 beats the empty best of 0, so 40 is expected as the new best score.
      Phone.state.score = 40;
      Phone.state.bestBonusScore = 25;
      while (Game.screen == 5) {
        Phone.paint(1);
      }
      Phone.paint(1);
      Phone.tap(0.3f, -0.3f);
      Phone.assertScreen(3);

      final GameState next = new GameState(Phone.canvas, Phone.midlet);
      assertEquals(40, next.bestScore);
      assertEquals(25, next.bestBonusScore);

      Phone.state.bestBonusScore = 60;
      // Painting once on screen 28 must also store the bonus, shown by 60 replacing the 25 saved
      // before.
      Game.screen = 28;
      Phone.paint(1);
      assertEquals(60, new GameState(Phone.canvas, Phone.midlet).bestBonusScore);
    });
  }
}
