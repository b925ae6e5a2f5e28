/*
 * Drives the bonus round, screen 19, through Phone by tapping and painting, sometimes placing the
 * runner, a bonus or a tile by hand to force a case. Each test runs inside Phone.play on the event
 * thread, so the game's own paints cannot change state between a step and its assertions.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BonusRoundTest {

  private static final float DELTA = 0.0001f;

  private static void newBonusRound() {
    // From menu 3, the mode button at world point (0.4, 0.6) starts a fresh round.
    Phone.menu();
    Phone.tap(0.4f, 0.6f);
    Phone.assertScreen(19);
  }

  /** Puts a bonus of that type on the runner and paints once. */
  private static void bonusOnRunner(int type) {
    // Clearing bonusRespawn keeps the hand-placed bonus from being replaced before the paint that
    // collects it.
    Phone.state.bonusRespawn = false;
    Phone.state.bonusType = type;
    Phone.state.bonusX = Phone.state.runnerX;
    Phone.state.bonusY = Phone.state.runnerY;
    Phone.paint(1);
  }

  @Test
  public void anArrowTapSetsTheRunnerMovingUntilARowWraps() throws Exception {
    Phone.play(() -> {
      newBonusRound();
      final float bonusY = Phone.state.bonusY;
      // The right arrow at (0.85, -0.85) moves the runner one lane, 0.2, and moves the rows and
      // the bonus down 0.25.
      Phone.tap(0.85f, -0.85f);
      assertTrue(Phone.state.movingRight);
      assertEquals(0.2f, Phone.state.runnerX, DELTA);
      assertEquals(0.65f, Phone.state.rowY1, DELTA);
      assertEquals(bonusY - 0.25f, Phone.state.bonusY, DELTA);
      Phone.paint(1);
      // The next paint wraps row 4 back to 0.9, which ends the move.
      assertFalse("row 4 wrapped", Phone.state.movingRight);
      assertEquals(0.9f, Phone.state.rowY4, DELTA);
      Phone.paint(1);
      assertEquals(0.2f, Phone.state.runnerX, DELTA);
      assertEquals(0.4f, Phone.state.rowY1, DELTA);

      // The left arrow moves the runner back from lane 0.2 to 0.
      Phone.tap(-0.85f, -0.85f);
      assertTrue(Phone.state.movingLeft);
      assertEquals(0f, Phone.state.runnerX, DELTA);
    });
  }

  @Test
  public void bonusesPayTenFifteenAndTwentyAndComeAgainWhileHazardsEndTheRound() throws Exception {
    Phone.play(() -> {
      newBonusRound();
      // Types 1, 2 and 3 pay 10, 15 and 20; the score before each is kept, so each check counts
      // only its own bonus.
      final int[] pay = {10, 15, 20};
      for (int type = 1; type <= 3; type++) {
        final int before = Phone.state.bonusScore;
        bonusOnRunner(type);
        assertEquals(pay[type - 1], Phone.state.bonusScore - before);
        Phone.paint(1);
        // After a paid bonus, one more paint places a new one at y 0.52.
        assertFalse("a new bonus is placed", Phone.state.bonusRespawn);
        assertEquals(0.52f, Phone.state.bonusY, DELTA);
      }
      Phone.assertScreen(19);
      // Types 4 and 5 end the round on result screen 28, so each needs a new round.
      for (int type = 4; type <= 5; type++) {
        newBonusRound();
        bonusOnRunner(type);
        Phone.assertScreen(28);
      }
    });
  }

  @Test
  public void aHarmfulTileMakesTheRunnerFlashThenCostsALifeAndNoLivesEndTheRound() throws Exception {
    Phone.play(() -> {
      newBonusRound();
      // Putting column 1 and row 1 on the runner makes tile 1 touch it.
      Phone.state.columnX1 = Phone.state.runnerX;
      Phone.state.rowY1 = Phone.state.runnerY;
      // Ten paints of flashing flag the hit and bring hurtTick to 10 but take no life yet; the
      // eleventh paint takes the life and clears the hit.
      Phone.paint(10);
      assertTrue(Phone.state.obstacle1Hit);
      assertEquals(10, Phone.state.hurtTick);
      assertEquals(3, Phone.state.lives);
      Phone.paint(1);
      assertEquals(2, Phone.state.lives);
      assertFalse(Phone.state.obstacle1Hit);

      // With one life left, the same 11 paints bring lives to 0, and one more paint shows the
      // result.
      Phone.state.lives = 1;
      Phone.paint(11);
      assertEquals(0, Phone.state.lives);
      Phone.paint(1);
      Phone.assertScreen(28);
    });
  }

  @Test
  public void pauseGoesToTheBonusMenuAndTheResultContinuesOrQuits() throws Exception {
    Phone.play(() -> {
      newBonusRound();
      // The pause button at (0.9, 0.86) opens the bonus menu, screen 20.
      Phone.tap(0.9f, 0.86f);
      Phone.assertScreen(20);

      // This jumps straight to the result with a known score; the paint draws the result before
      // its buttons are touched.
      Game.screen = 28;
      Phone.state.bonusScore = 35;
      Phone.paint(1);
      // The left button highlights as 1 on press, and its release starts a new round with score 0
      // and 3 lives.
      Phone.press(-0.3f, -0.3f);
      assertEquals(1, Phone.state.selectedButton);
      Phone.release(-0.3f, -0.3f);
      Phone.assertScreen(19);
      assertEquals(0, Phone.state.bonusScore);
      assertEquals(3, Phone.state.lives);

      Game.screen = 28;
      Phone.state.bonusScore = 35;
      Phone.paint(1);
      // The right button quits to menu 3 and also resets the score.
      Phone.tap(0.3f, -0.3f);
      Phone.assertScreen(3);
      assertEquals("quit resets", 0, Phone.state.bonusScore);
    });
  }
}
