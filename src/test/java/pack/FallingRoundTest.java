/*
 * Drives the falling-items round, screen 5, where each arrow tap moves the player 0.2 and every
 * item 0.1 down, and checks catching, paying, the clock, pause and the result screen. Arrow taps
 * alternate sides, so the player is back at x 0 after every second tap.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FallingRoundTest {

  private static final float DELTA = 0.0001f;
  private static final float LEFT = -0.85f;
  private static final float RIGHT = 0.85f;
  private static final float ARROW_Y = -0.85f;

  private static void newRound() {
    Phone.menu();
    // From menu 3, the button at (-0.4, 0.6) starts the round.
    Phone.tap(-0.4f, 0.6f);
    Phone.assertScreen(5);
  }

  @Test
  public void arrowTapsMoveThePlayerAndBringItemsDownAndACaughtItemPaysOncePastTheLine() throws Exception {
    Phone.play(() -> {
      newRound();
      Phone.tap(RIGHT, ARROW_Y);
      assertEquals(0.2f, Phone.state.playerX, DELTA);
      assertEquals(0.9f, Phone.state.item1Y, DELTA);
      assertEquals(2.4f, Phone.state.item16Y, DELTA);
      Phone.tap(LEFT, ARROW_Y);
      assertEquals(0f, Phone.state.playerX, DELTA);

      // Item 1 falls on the player's column at x 0 on the 16th tap.
      for (int tap = 3; tap <= 16; tap++) {
        Phone.tap(tap % 2 == 1 ? RIGHT : LEFT, ARROW_Y);
      }
      // 16 steps of 0.1 take item 1 from 1.0 to -0.6, the player's y.
      assertEquals(-0.6f, Phone.state.item1Y, DELTA);
      assertTrue("caught, so hidden", Phone.state.item1Hit);
      // Six more taps take item 1 from -0.6 to -1.2; the score must stay 0 until it passes there,
      // and the cap of 30 taps stops a runaway loop.
      for (int tap = 17; Phone.state.item1Y > -1.2f && tap < 30; tap++) {
        assertEquals(0, Phone.state.score);
        Phone.tap(tap % 2 == 1 ? LEFT : RIGHT, ARROW_Y);
      }
      // Passing -1.2 pays 10 once and clears the hit flag.
      assertEquals(10, Phone.state.score);
      assertFalse(Phone.state.item1Hit);
      Phone.tap(RIGHT, ARROW_Y);
      assertEquals("paid once", 10, Phone.state.score);
      assertEquals("the best score is kept", 10, Phone.state.bestScore);
    });
  }

  @Test
  public void itemTenAddsTwoMinutesInsteadOfPoints() throws Exception {
    Phone.play(() -> {
      newRound();
      Phone.state.item10Hit = true;
      // Hit and 0.05 above -1.2, so one tap of 0.1 carries item 10 past the line.
      Phone.state.item10Y = -1.15f;
      Phone.tap(RIGHT, ARROW_Y);
      // Item 10 pays two minutes, taking the clock from 2 to 4, and no points.
      assertEquals(4, Phone.state.minutes);
      assertEquals(0, Phone.state.score);
    });
  }

  @Test
  public void theClockCountsASecondAPaintAndTheRoundEndsOnTheResultAtOneSecond() throws Exception {
    Phone.play(() -> {
      newRound();
      // The tap in newRound painted once, so the clock is already at 2:59 and paints starts at 1.
      assertEquals(2, Phone.state.minutes);
      assertEquals(59, Phone.state.seconds);
      int paints = 1;
      while (Game.screen == 5 && paints < 500) {
        Phone.paint(1);
        paints++;
      }
      Phone.assertScreen(8);
      // From 2:60 to 0:01 is 180 clock values, which is 179 steps at one per paint; the limit of
      // 500 only guards the loop.
      assertEquals("2:60 down to 0:01", 179, paints);
      assertEquals(0, Phone.state.minutes);
      assertEquals(1, Phone.state.seconds);
    });
  }

  @Test
  public void pauseSendsTheRoundToTheMenuAsPlayed() throws Exception {
    Phone.play(() -> {
      newRound();
      Phone.state.gamePlayed = false;
      final long before = System.currentTimeMillis();
      Phone.tap(0.9f, 0.86f);
      Phone.assertScreen(3);
      assertTrue(Phone.state.gamePlayed);
      // Pause replaces the start time with the time played, a non-negative count below the clock
      // reading taken before the tap.
      assertTrue("the time played", Phone.state.playTime >= 0 && Phone.state.playTime < before);
    });
  }

  @Test
  public void theResultContinuesIntoANewRoundOrQuitsToTheMenu() throws Exception {
    Phone.play(() -> {
      newRound();
      Phone.state.score = 30;
      Game.screen = 8;
      Phone.paint(1);
      // On result screen 8, the left button (-0.3, -0.3) highlights as 1, and its release starts a
      // new round with score 0.
      Phone.press(-0.3f, -0.3f);
      assertEquals(1, Phone.state.selectedButton);
      Phone.release(-0.3f, -0.3f);
      Phone.assertScreen(5);
      assertEquals(0, Phone.state.score);

      Game.screen = 8;
      Phone.paint(1);
      // The right button returns to menu 3.
      Phone.tap(0.3f, -0.3f);
      Phone.assertScreen(3);
    });
  }
}
