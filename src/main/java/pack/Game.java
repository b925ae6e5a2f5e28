/*
 * Holds the shared static screen number and sound switch that every class reads.
 */
package pack;

/**
 * The game's global values. The game is a state machine on screen, the number of the screen
 * shown: 0 the splash at start.
 */
public final class Game {

  public static int screen = 0;
  public static boolean soundOn = true;
}
