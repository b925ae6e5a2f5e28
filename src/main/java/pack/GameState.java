/*
 * Holds all game data as package-visible fields that SceneRenderer reads and writes on every
 * paint; this class itself only sets up and offers a few side services. The constructor loads
 * every image from the jar root, prepares the tune, reads the best scores and calls resetGame, so
 * a failed image load stops the canvas from being built. Menus and result screens call
 * refreshMusic, refreshSound, saveScores and openExtra, and the rounds call updateGame or
 * updateBonusRound once per paint. World x runs from -1 to 1 across the screen width, which
 * refreshDisplay ties to pixels through viewWidth.
 */
package pack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Everything SceneRenderer draws and changes: the art, the menus, the falling-items round (screen
 * 5), the bonus round (screen 19), the music and the best scores, which a record store keeps from
 * one start to the next. Positions are SceneRenderer's world units.
 */
public final class GameState {

  /**
   * The record store that holds the best scores, in its one record.
   */
  private static final String SCORE_STORE = "scores";

  /**
   * Source of the screen size; it must be set before refreshDisplay runs.
   */
  private final Canvas canvas;
  /**
   * Used only by openExtra, for the descriptor property and the platform request.
   */
  private final MIDlet midlet;
  /**
   * The looping tune, or null where the device cannot play it.
   */
  Player music;

  // Art: blank placeholders loaded from the jar.
  Image logoImage, titleImage, floorImage, scoreLabelImage, pauseButtonImage, soundButtonImage,
      soundOffImage, leftArrowImage, rightArrowImage, panelImage, resultImage, bonusOverImage,
      introImage, guideImage, recordImage, hurtImage, playerImage;
  /**
   * Each array is filled by images, and the count passed in the constructor fixes its length.
   */
  Image[] backgroundImages, bonusButtonImages, introButtonImages, guideButtonImages,
      extraButtonImages, recordButtonImages, backButtonImages, continueButtonImages,
      quitButtonImages, modeButtonImages, playButtonImages, itemImages, playerFrames, timerImages,
      timerDigitImages, digitImages, smallDigitImages, obstacleImages, bonusImages, hazard1Frames,
      hazard2Frames, arrowImages, runnerFrames;

  /**
   * Set by refreshDisplay from the canvas, which runs first in the constructor, before any art is
   * loaded.
   */
  int screenWidth, screenHeight;
  /**
   * Pixels that span 2 world units.
   */
  float viewWidth;

  // Menus.
  int selectedButton;
  /**
   * resetGame leaves it as it is.
   */
  boolean gamePlayed;
  /**
   * When the round started; pause turns it into the time played.
   */
  long playTime;
  /**
   * Copied into speedLevel on every paint of the falling-items round by updateGame; resetGame
   * keeps it.
   */
  int difficulty;

  // Falling-items round.
  float playerX, playerY;
  boolean moveLeft, moveRight;
  boolean itemsScrolling, backgroundScrolling, floorScrolling;
  /**
   * Sixteen items, each with its own x, y and hit flag; resetGame staggers them 0.1 apart in y, so
   * they reach the player one tap at a time.
   */
  float item1X, item2X, item3X, item4X, item5X, item6X, item7X, item8X, item9X, item10X, item11X,
      item12X, item13X, item14X, item15X, item16X;
  float item1Y, item2Y, item3Y, item4Y, item5Y, item6Y, item7Y, item8Y, item9Y, item10Y, item11Y,
      item12Y, item13Y, item14Y, item15Y, item16Y;
  /**
   * A set flag marks an item already caught and hidden; it clears once the item has dropped past y
   * -1.2 and paid.
   */
  boolean item1Hit, item2Hit, item3Hit, item4Hit, item5Hit, item6Hit, item7Hit, item8Hit, item9Hit,
      item10Hit, item11Hit, item12Hit, item13Hit, item14Hit, item15Hit, item16Hit;
  int itemType, previousItemType;
  /**
   * bestScore persists through saveScores and loadScores; resetGame zeroes only score.
   */
  int score, bestScore;
  /**
   * The round's clock: seconds runs from 60 down to 1 within each minute.
   */
  int minutes, seconds;
  boolean timerRunning;
  int speedLevel;
  float backgroundY, floorY;
  float cloud1Y, cloud2Y, cloud3Y, cloud4Y, cloud5Y;
  int spawnCount;
  /**
   * levelGrid starts as a 7 by 10 block of zeros; grid has no array until one is assigned.
   */
  int[][] grid;
  int[][] levelGrid = new int[7][10];
  int gridRows, gridColumns, gridRow, gridColumn;
  /**
   * Animation counters; resetGame rewinds both to 0.
   */
  int playerFrame, playerFrameTick;

  // Bonus round.
  float runnerX, runnerY;
  boolean movingLeft, movingRight;
  boolean bonusRespawn;
  /**
   * Types 1 to 3 pay 10, 15 and 20 when collected, and types 4 and 5 end the round.
   */
  int bonusType, bonusLane, bonusRespawnLane;
  float bonusX, bonusY;
  /**
   * bestBonusScore is saved with bestScore in the same record.
   */
  int bonusScore, bestBonusScore;
  /**
   * The best scores as the score store holds them, so that saveScores writes only a change.
   */
  private int savedBestScore, savedBestBonusScore;
  /**
   * Tile x positions; resetGame puts three on each side of the runner's start at 0 and none on it.
   */
  float columnX1, columnX2, columnX3, columnX4, columnX5, columnX6;
  /**
   * Row heights, which step down 0.25 per arrow tap and wrap back to 0.9.
   */
  float rowY1, rowY2, rowY3, rowY4;
  boolean obstacle1Hit, obstacle2Hit, obstacle3Hit;
  /**
   * The round ends once this reaches 0.
   */
  int lives;
  /**
   * Paints spent flashing after a harmful tile is touched; after 10 of them, the next paint costs
   * a life.
   */
  int hurtTick;
  /**
   * Set on each paint by updateBonusRound.
   */
  float hurtY;
  float shakeOffset;
  int runnerFrame, runnerTick;
  int hazard1Frame, hazard1Tick, hazard2Frame, hazard2Tick;
  boolean coin1Rising, coin2Rising, coin3Rising, coin4Rising, coin5Rising;
  boolean coin1Falling, coin2Falling, coin3Falling, coin4Falling, coin5Falling;
  float coin1X, coin2X, coin3X, coin4X, coin5X, coin6X;
  float coin1Y, coin2Y, coin3Y, coin4Y, coin5Y;

  /**
   * Loads the art and the tune, reads back the saved best scores and sets up a new round of both
   * games. The canvas gives the screen size; the MIDlet opens the information page.
   */
  GameState(Canvas canvas, MIDlet midlet) throws IOException {
    // Both references are stored first because refreshDisplay, the next step, reads the canvas.
    this.canvas = canvas;
    this.midlet = midlet;
    refreshDisplay();
    // Each load throws IOException when its PNG is absent, which aborts the constructor and so the
    // canvas.
    logoImage = image("logo");
    titleImage = image("title");
    floorImage = image("floor");
    scoreLabelImage = image("score");
    pauseButtonImage = image("pause");
    soundButtonImage = image("sound");
    soundOffImage = image("soundoff");
    leftArrowImage = image("arrowleft");
    rightArrowImage = image("arrowright");
    panelImage = image("panel");
    resultImage = image("result");
    bonusOverImage = image("bonusover");
    introImage = image("intro");
    guideImage = image("guide");
    recordImage = image("record");
    hurtImage = image("hurt");
    playerImage = image("player");
    // For example, a count of 4 here loads background0.png to background3.png.
    backgroundImages = images("background", 4);
    bonusButtonImages = images("bonusbutton", 2);
    introButtonImages = images("introbutton", 2);
    guideButtonImages = images("guidebutton", 2);
    extraButtonImages = images("extrabutton", 2);
    recordButtonImages = images("recordbutton", 2);
    backButtonImages = images("backbutton", 2);
    continueButtonImages = images("continuebutton", 2);
    quitButtonImages = images("quitbutton", 2);
    modeButtonImages = images("modebutton", 4);
    playButtonImages = images("playbutton", 1);
    itemImages = images("item", 6);
    playerFrames = images("playerframe", 3);
    timerImages = images("timer", 1);
    timerDigitImages = images("timerdigit", 11);
    digitImages = images("digit", 10);
    smallDigitImages = images("smalldigit", 10);
    obstacleImages = images("obstacle", 2);
    bonusImages = images("bonus", 3);
    hazard1Frames = images("hazardone", 5);
    hazard2Frames = images("hazardtwo", 5);
    arrowImages = images("arrow", 1);
    runnerFrames = images("runner", 7);
    // The tune loads after the art; a device without MIDI playback leaves music null instead of
    // failing the constructor.
    loadMusic();
    // The best scores come back before the round is set up, and resetGame then leaves them alone.
    loadScores();
    resetGame();
  }

  private static Image image(String name) throws IOException {
    // The leading slash resolves the name from the jar root, so "logo" becomes /logo.png.
    return Image.createImage("/" + name + ".png");
  }

  /**
   * Frame i of an array is the resource name + i.
   */
  private static Image[] images(String name, int count) throws IOException {
    final Image[] frames = new Image[count];
    for (int i = 0; i < count; i++) {
      frames[i] = image(name + i);
    }
    return frames;
  }

  /**
   * A new round of both games. The best scores, difficulty, gamePlayed and selectedButton stay.
   */
  void resetGame() {
    // Falling-items round: 2 minutes 60 on the clock, which counts seconds from 60 down to 1.
    score = 0;
    // With seconds counting from 60 down to 1, the clock shows 180 values from 2:60 to 0:01, so
    // reaching 0:01 takes 179 ticks.
    minutes = 2;
    seconds = 60;
    timerRunning = true;
    // An absolute start time here; pausing overwrites it with the time played.
    playTime = System.currentTimeMillis();
    playerX = 0.0f;
    // This is the player's line: item 1 starts at y 1.0 and drops 0.1 per arrow tap, so it reaches
    // -0.6 on the 16th tap.
    playerY = -0.6f;
    playerFrame = 0;
    playerFrameTick = 0;
    moveLeft = false;
    moveRight = false;
    itemsScrolling = false;
    backgroundScrolling = false;
    floorScrolling = false;
    // Each item stands on the column that paint gives it when it re-enters, item k at y 1.0 +
    // 0.1(k - 1), so each arrow tap brings the next one a step nearer the player.
    item1X = 0.0f;
    // The columns zigzag 0, 0.8, -0.8 and back in steps of 0.2, the same step the player moves per
    // tap, so every item lands on a column the player can reach.
    item2X = 0.2f;
    item3X = 0.4f;
    item4X = 0.6f;
    item5X = 0.8f;
    item6X = 0.6f;
    item7X = 0.4f;
    item8X = 0.2f;
    item9X = 0.0f;
    item10X = -0.2f;
    item11X = -0.4f;
    item12X = -0.6f;
    item13X = -0.8f;
    item14X = -0.6f;
    item15X = -0.4f;
    item16X = -0.2f;
    item1Y = 1.0f;
    item2Y = 1.1f;
    item3Y = 1.2f;
    item4Y = 1.3f;
    item5Y = 1.4f;
    item6Y = 1.5f;
    item7Y = 1.6f;
    item8Y = 1.7f;
    item9Y = 1.8f;
    item10Y = 1.9f;
    item11Y = 2.0f;
    item12Y = 2.1f;
    item13Y = 2.2f;
    item14Y = 2.3f;
    item15Y = 2.4f;
    item16Y = 2.5f;
    item1Hit = false;
    item2Hit = false;
    item3Hit = false;
    item4Hit = false;
    item5Hit = false;
    item6Hit = false;
    item7Hit = false;
    item8Hit = false;
    item9Hit = false;
    item10Hit = false;
    item11Hit = false;
    item12Hit = false;
    item13Hit = false;
    item14Hit = false;
    item15Hit = false;
    item16Hit = false;
    backgroundY = 0.0f;
    floorY = 1.0f;
    // Five clouds spaced 0.8 apart, from 2.0 down to -1.2.
    cloud1Y = 2.0f;
    cloud2Y = 1.2f;
    cloud3Y = 0.4f;
    cloud4Y = -0.4f;
    cloud5Y = -1.2f;
    spawnCount = 0;

    // Bonus round: the rows spread evenly from 0.9 towards -1.0, where they wrap; the columns on
    // the runner's lanes, the harmful tiles (columns 1 and 2 on row 1, column 3 on row 4) away
    // from the runner at the start.
    bonusScore = 0;
    // Three lives per round; each harmful tile costs one, and 0 ends the round on screen 28.
    lives = 3;
    runnerX = 0.0f;
    runnerY = -0.6f;
    movingLeft = false;
    movingRight = false;
    runnerFrame = 0;
    runnerTick = 0;
    // A pending placement: on the next paint the round places a bonus, at y 0.52, and clears this
    // flag.
    bonusRespawn = true;
    // The rows are 0.475 apart: 0.9 - 3 x 0.475 = -0.525.
    rowY1 = 0.9f;
    rowY2 = 0.425f;
    rowY3 = -0.05f;
    rowY4 = -0.525f;
    columnX1 = -0.6f;
    columnX2 = -0.4f;
    columnX3 = -0.2f;
    columnX4 = 0.2f;
    columnX5 = 0.4f;
    columnX6 = 0.6f;
    obstacle1Hit = false;
    obstacle2Hit = false;
    obstacle3Hit = false;
    hurtTick = 0;
    // The coins wait at their home, neither rising nor falling.
    coin1X = 1.3f;
    coin2X = 1.3f;
    coin3X = 1.3f;
    coin4X = 1.3f;
    coin5X = 1.3f;
    coin6X = 1.3f;
    coin1Y = 0.45f;
    coin2Y = 0.45f;
    coin3Y = 0.45f;
    coin4Y = 0.45f;
    coin5Y = 0.45f;
    coin1Rising = false;
    coin2Rising = false;
    coin3Rising = false;
    coin4Rising = false;
    coin5Rising = false;
    coin1Falling = false;
    coin2Falling = false;
    coin3Falling = false;
    coin4Falling = false;
    coin5Falling = false;
  }

  /**
   * Each paint of the falling-items round: the clouds' speed level follows the difficulty.
   */
  void updateGame() {
    speedLevel = difficulty;
  }

  /**
   * Each paint of the bonus round: the hurt mark stays just above the runner.
   */
  void updateBonusRound() {
    hurtY = runnerY + 0.15f;
  }

  /**
   * The extra button: asks the device to open the game's information page, the descriptor's
   * MIDlet-Info-URL.
   */
  void openExtra() {
    try {
      // The boolean that platformRequest returns is not used, so the game carries on as it is
      // either way.
      midlet.platformRequest(midlet.getAppProperty("MIDlet-Info-URL"));
    } catch (ConnectionNotFoundException e) {
      // The device cannot open it: the game stays where it is.
    }
  }

  /**
   * Makes the one player of the looping tune; where the device cannot, the game goes on silent.
   */
  private void loadMusic() {
    try {
      // The player reads the MIDI file from the jar root.
      music = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
      // A loop count of -1 repeats the tune without end, so it never needs to be restarted.
      music.setLoopCount(-1);
      // Realizing now does the slow setup once, before refreshMusic first calls start.
      music.realize();
    } catch (IOException e) {
      // A null music makes refreshSound and refreshMusic do nothing.
      music = null;
    } catch (MediaException e) {
      music = null;
    }
  }

  /**
   * The music's volume follows Game.soundOn: muted while the sound is off.
   */
  void refreshSound() {
    if (music != null) {
      // A device may offer no VolumeControl, in which case getControl returns null and muting is
      // skipped.
      final VolumeControl volume = (VolumeControl) music.getControl("VolumeControl");
      if (volume != null) {
        // Muting keeps the player running, whereas refreshMusic stops it.
        volume.setMute(!Game.soundOn);
      }
    }
  }

  /**
   * The music follows Game.soundOn: started while the sound is on, stopped while it is off.
   */
  void refreshMusic() {
    if (music == null) {
      return;
    }
    try {
      if (!Game.soundOn) {
        music.stop();
      } else if (music.getState() != Player.STARTED) {
        music.start();
      }
    } catch (MediaException e) {
      // The device cannot play it: the game goes on silent.
      music = null;
    }
  }

  /**
   * The screen size follows the canvas, which a device may resize once it is shown.
   */
  void refreshDisplay() {
    screenWidth = canvas.getWidth();
    screenHeight = canvas.getHeight();
    // One world unit therefore spans half the screen width, for example 120 pixels on a 240-pixel
    // screen.
    viewWidth = screenWidth;
  }

  /**
   * Writes the best scores into the one record of the score store, unless it holds them already:
   * the result screens call this on every paint.
   */
  void saveScores() {
    // With nothing changed the store stays shut, which keeps the per-paint calls cheap; for
    // example, a bestScore of 10 against a saved 0 causes a write.
    if (bestScore == savedBestScore && bestBonusScore == savedBestBonusScore) {
      return;
    }
    try {
      final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      final DataOutputStream out = new DataOutputStream(bytes);
      // Eight bytes, bestScore then bestBonusScore, in the order loadScores reads them.
      out.writeInt(bestScore);
      out.writeInt(bestBonusScore);
      final byte[] record = bytes.toByteArray();
      // true creates the store on the first save.
      final RecordStore store = RecordStore.openRecordStore(SCORE_STORE, true);
      try {
        // An empty store gets its first record, which record stores number 1, the id that every
        // later setRecord and getRecord uses.
        if (store.getNumRecords() == 0) {
          store.addRecord(record, 0, record.length);
        } else {
          store.setRecord(1, record, 0, record.length);
        }
        // The saved copies change only after a successful write, so a failed write is tried again
        // on the next call.
        savedBestScore = bestScore;
        savedBestBonusScore = bestBonusScore;
      } finally {
        // Closing in finally pairs every open with a close, even when the write throws.
        store.closeRecordStore();
      }
    } catch (IOException e) {
      // Not saved: the scores stay in play.
    } catch (RecordStoreException e) {
      // Not saved: the scores stay in play.
    }
  }

  /**
   * Reads back the best scores that saveScores wrote; with no store yet both stay 0.
   */
  private void loadScores() {
    try {
      // false opens only an existing store; when there is none, RecordStoreNotFoundException, a
      // RecordStoreException, lands in the second catch.
      final RecordStore store = RecordStore.openRecordStore(SCORE_STORE, false);
      try {
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        // Read in the same order saveScores wrote them.
        bestScore = in.readInt();
        bestBonusScore = in.readInt();
        // The saved copies now match what was read, so saveScores writes nothing until a best
        // score changes.
        savedBestScore = bestScore;
        savedBestBonusScore = bestBonusScore;
      } finally {
        store.closeRecordStore();
      }
    } catch (IOException e) {
      // A short record: the scores start from 0.
    } catch (RecordStoreException e) {
      // Nothing saved yet: the scores start from 0.
    }
  }

  /**
   * A nearest-neighbour copy of source at that scale, each pixel's alpha kept.
   */
  static Image resizeImage(Image source, double scaleX, double scaleY) {
    final int width = source.getWidth();
    final int height = source.getHeight();
    // Sizes truncate: a 5-pixel side at scale 0.5 becomes 2.
    final int newWidth = (int) (width * scaleX);
    final int newHeight = (int) (height * scaleY);
    final int[] pixels = new int[width * height];
    // getRGB fills pixels with ARGB values, alpha included, row by row with a stride of width.
    source.getRGB(pixels, 0, width, 0, 0, width, height);
    final int[] scaled = new int[newWidth * newHeight];
    for (int y = 0; y < newHeight; y++) {
      for (int x = 0; x < newWidth; x++) {
        // Each target pixel takes the source pixel at its proportional row and column, rounded
        // down; a 4x2 image at 0.5 becomes 2x1, with its pixels from source indexes (0*2/1)*4 +
        // 0*4/2 = 0 and 0 + 1*4/2 = 2.
        scaled[y * newWidth + x] = pixels[(y * height / newHeight) * width + x * width / newWidth];
      }
    }
    // true makes createRGBImage keep the copied alpha instead of treating every pixel as opaque.
    return Image.createRGBImage(scaled, newWidth, newHeight, true);
  }
}
