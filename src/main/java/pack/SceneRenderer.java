/*
 * Draws every screen of a small touch-driven game and also advances its play logic: on the play
 * and bonus screens, paint moves, collides and scores objects before drawing them. paint picks
 * what to draw from the static Game.screen, and handlePointer reacts to touches for the same
 * screen number by changing flags, positions and Game.screen in the shared GameState. Positions
 * are kept in world units from -1 to 1 on each axis with y pointing up, and worldToScreenX and
 * worldToScreenY turn them into pixels for both drawing and hit tests. handlePointer records the
 * highlighted button in selectedButton, and the next paint reads it to choose between normal and
 * highlighted images. One-shot flags such as moveLeft are set by a touch and cleared by paint
 * after a single step.
 */
package pack;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps only a few counters of its own; positions, scores, images and flags all live in the
 * GameState passed to the constructor, so every other holder of that object sees the changes made
 * here.
 */
public final class SceneRenderer {

  // 触摸事件类型
  private static final int POINTER_PRESSED = 0;
  /**
   * handlePointer compares the event type only with 0 and 2. Any other type value skips the press
   * and release branches but still runs the checks that ignore type, such as the arrow regions on
   * screen 5 and the highlight tests on screens 7, 8, 11, 12, 13, 15, 23, 25, 27 and 28.
   */
  private static final int POINTER_RELEASED = 2;

  /**
   * The shared game model; paint writes positions, scores and timers into it while drawing, so
   * successive paints change the game even when no input arrives.
   */
  private GameState state;

  /**
   * Counts paints since construction and is never reset in this class. Screens 0 and 2 add a
   * second increment per paint, so the logo stays for 41 paints: tick reaches 81 on the 41st paint
   * and the check against 80 passes. The title then stays until tick passes 150, about 35 more
   * paints. handlePointer ignores events on the result and bonus-over screens while tick is below
   * 30.
   */
  private int tick = 0; // 绘图帧计数器

  /**
   * Pointer position saved on a press on screens 5 and 19; on screen 5 the release subtracts it
   * from the release point to get the drag direction.
   */
  float touchX;
  float touchY;
  /**
   * Per-paint counter for the menu, result and bonus-over screens. handlePointer sets it back to 0
   * when a result or bonus-over button becomes highlighted after a different highlight on the
   * previous event, and the drawing code compares it with 7 or 5.
   */
  int frameCount;
  int clickCount;
  /**
   * Keeps the reference only. Images and fields must already be filled in the state before the
   * first paint, because paint reads them without null checks.
   */
  SceneRenderer(GameState state) {
    this.state = state;
  }
  /*
   * 坐标转换辅助方法：将世界坐标转换后绘制图片
   */
  private void drawImageAt(Graphics g, Image img, float worldX, float worldY) {
    int sx = worldToScreenX(worldX);
    int sy = worldToScreenY(worldY);
    g.drawImage(img, sx, sy, Graphics.HCENTER | Graphics.VCENTER);
  }

  /**
   * Runs one frame: it advances tick, then draws the screen chosen by Game.screen and, on the play
   * and bonus screens, also updates game objects. A screen change made here or in handlePointer
   * shows on the next call, since each branch draws only its own screen. Screen numbers without a
   * case draw nothing.
   */
  public final void paint(Graphics g) {
    this.tick ++;
    switch (Game.screen) {
      case 0://开场
        drawImageAt(g, state.logoImage, 0, 0);
        if (this.tick > 80) {
          // Moves on to the title screen. tick is not reset, so the title's check against 150
          // continues counting from about 82.
          Game.screen = 2;
        }
        // The second increment makes these two timed screens advance two ticks per paint.
        this.tick ++;
        return;
      case 7://介绍
        drawIntro(g);
        return;
      case 2://标题
        drawImageAt(g, state.titleImage, 0, 0);
        if (this.tick > 150) {
          Game.screen = 3;
        }
        this.tick ++;
        return;
      case 4:
        drawSplash(g);
        return;
      // Main menu. Each button is drawn in its normal image unless it is the one in
      // selectedButton, and the switch below then draws the highlighted image for that one, so at
      // most one button shows highlighted. Normal is [1] and highlighted is [0] for bonus, intro,
      // guide and extra, while record uses [0] for normal and [1] for highlighted. The two mode
      // buttons appear at 0.7 scale normally and at full size when highlighted.
      case 3:
        // 刷新状态
        state.refreshSound();
        state.refreshMusic();
        state.refreshDisplay();
        // Grows on every menu paint. Only the result and bonus-over handlers reset it, so on the
        // menu it keeps counting.
        frameCount++;
        drawImageAt(g, state.titleImage, 0, 0); // 背景
        drawImageAt(g, state.backgroundImages[1], 0, 0);


        // The bonus button appears only once gamePlayed is set, which handlePointer does when the
        // pause icon is used during play.
        if (this.state.selectedButton != 1 && this.state.gamePlayed) {
          drawImageAt(g, state.bonusButtonImages[1],  0, -0.8f);
        }
        if (this.state.selectedButton != 2) {
          // scaleImage reads the full pixel array and builds a new RGB image on every call, so
          // each menu paint creates two scaled copies.
          drawImageAt(g, scaleImage(state.modeButtonImages[0], 0.7f, 0.7f), -0.4f, 0.6f);
        }
        if (this.state.selectedButton != 7) {
          drawImageAt(g, scaleImage(state.modeButtonImages[3], 0.7f, 0.7f), 0.4f, 0.6f);
        }
        if (this.state.selectedButton != 3) {
          drawImageAt(g, state.introButtonImages[1],  -0.7f, -0.4f);
        }
        if (this.state.selectedButton != 4) {
          drawImageAt(g, state.guideButtonImages[1],  -0.25f, -0.4f);
        }
        if (this.state.selectedButton != 5) {
          drawImageAt(g, state.extraButtonImages[1],  0.7f, -0.4f);
        }
        // Together with the next test, this draws the record button's normal image whenever
        // selectedButton is not 6, whatever gamePlayed holds.
        if(this.state.selectedButton != 6&&!this.state.gamePlayed){
          drawImageAt(g, state.recordButtonImages[0],0.25f, -0.4f);
        }
        if(this.state.gamePlayed&&this.state.selectedButton != 6&&this.state.gamePlayed){
          drawImageAt(g, state.recordButtonImages[0],0.25f, -0.4f);
        }
        // The numbers match the press handling for screens 3 and 20: 1 bonus, 2 left mode button,
        // 3 intro, 4 guide, 5 extra, 6 record, 7 right mode button. A value of 0 or any other
        // value highlights nothing.
        switch (this.state.selectedButton) {
          case 1:
            // The bonus highlight also needs gamePlayed, matching the press test that only selects
            // 1 once a game has been played.
            if(this.state.gamePlayed) {
              if (frameCount < 7) {
                drawImageAt(g, state.bonusButtonImages[0],  0, -0.8f);
              } else {
                drawImageAt(g, state.bonusButtonImages[0], 0, -0.8f);
              }
            }
            break;
          case 2:
            if (frameCount < 7) {
              drawImageAt(g, state.modeButtonImages[0], -0.4f, 0.6f);
            } else {
              drawImageAt(g, state.modeButtonImages[0],  -0.4f, 0.6f);
            }
            break;
          case 3:
            if (frameCount < 7) {
              drawImageAt(g, state.introButtonImages[0], -0.7f, -0.4f);
            } else {
              drawImageAt(g, state.introButtonImages[0],  -0.7f, -0.4f);
            }
            break;
          case 4:
            if (frameCount < 7) {
              drawImageAt(g, state.guideButtonImages[0], -0.25f, -0.4f);
            } else {
              drawImageAt(g, state.guideButtonImages[0],  -0.25f, -0.4f);
            }
            break;
          case 5:
            if (frameCount < 7) {
              drawImageAt(g, state.extraButtonImages[0], 0.7f, -0.4f);
            } else {
              drawImageAt(g, state.extraButtonImages[0], 0.7f, -0.4f);
            }
            break;
          case 6:
            if(this.state.gamePlayed) {
              if (frameCount < 7) {
                drawImageAt(g, state.recordButtonImages[1], 0.25f, -0.4f);
              } else {
                drawImageAt(g, state.recordButtonImages[1],  0.25f, -0.4f);
              }
            }
            else
            {
              if (frameCount < 7) {
                drawImageAt(g, state.recordButtonImages[1], 0.25f, -0.4f);
              } else {
                drawImageAt(g, state.recordButtonImages[1],  0.25f, -0.4f);
              }
            }
            break;
          case 7:
            if (frameCount < 7) {
              drawImageAt(g, state.modeButtonImages[3],  0.4f, 0.6f);
            } else {
              drawImageAt(g, state.modeButtonImages[3], 0.4f, 0.6f);
            }
            break;
        }
        break;
      // Screens 8 and 11 share one drawing routine, which shows the continue button only on screen
      // 8.
      case 8:
        drawResultScreen(g);
        return;
      case 11:
        drawResultScreen(g);
        return;
      // Screens 16, 17, 18, 21, 29 and 30 draw nothing and change no state.
      case 16:

        return;
      case 17:

        return;
      case 18:

        return;
      case 21:

        return;
      case 13:
        drawGuide(g);
        return;
      case 23:
        drawPausedGuide(g);
        break;
      case 19:
        drawBonusRound(g);
        return;
      case 20:
        drawPausedMenu(g);
        return;
      case 15:
        drawRecords(g);
        return;
      case 25:
        drawPausedRecords(g);
        return;
      case 27:
        drawPausedIntro(g);
        return;
      case 28:
        drawBonusOver(g);
        return;
      case 29:

        return;
      case 30:

        return;
      // Play screen. Each paint applies touch-requested moves, scrolls and wraps items, scores
      // items that were hit, tests for new hits, moves clouds, keeps bestScore, calls updateGame,
      // then draws the scene, counts the timer down and draws the HUD and the player. Collision
      // tests run before drawing, so an item hit in this paint is already hidden in the same
      // paint.
      case 5: //游戏内

        if (Game.screen == 8) {
          state.refreshSound();
          state.refreshDisplay();
        }

        // grid ends up referring to levelGrid itself rather than to the fresh array, with 7 rows
        // and 10 columns recorded for copyGrid's loops.
        state.grid = new int[7][10];
        state.grid = state.levelGrid;
        state.gridRows = 7;
        state.gridColumns = 10;
        // A right-arrow touch sets moveRight, and it is consumed here for one 0.2 step. The bound
        // is checked before the move, so from 0 the player goes to 0.2, 0.4, 0.6 and 0.8 and then
        // stops; the left side mirrors this at about -0.8.
        if (this.state.moveRight && (this.state.playerX <= 0.7f)) {
          this.state.moveRight = false;
          this.state.playerX += 0.2f;
        }
        if (this.state.moveLeft && (this.state.playerX >= -0.7f)) {
          this.state.moveLeft = false;
          this.state.playerX -= 0.2f;
        }
        // Also set by an arrow touch. Items move down 0.1 once per touch while item1Y is at most
        // 3.4. The type reroll and the wrap checks below still run in the same paint, whether or
        // not that step happened.
        if (this.state.itemsScrolling) {
          if (this.state.item1Y <= 3.4f) {
            this.state.itemsScrolling = false;
            this.state.item1Y -= 0.1f;
            this.state.item2Y -= 0.1f;
            this.state.item3Y -= 0.1f;
            this.state.item4Y -= 0.1f;
            this.state.item5Y -= 0.1f;
            this.state.item6Y -= 0.1f;
            this.state.item7Y -= 0.1f;
            this.state.item8Y -= 0.1f;
            this.state.item9Y -= 0.1f;
            this.state.item10Y -= 0.1f;
            this.state.item11Y -= 0.1f;
            this.state.item12Y -= 0.1f;
            this.state.item13Y -= 0.1f;
            this.state.item14Y -= 0.1f;
            this.state.item15Y -= 0.1f;
            this.state.item16Y -= 0.1f;
          }

          // Picks a new itemType from 1 to 10 inclusive (randomInRange(1, 11) returns 1 plus
          // nextInt(10)) and repeats until it differs from the previous type, so the same type
          // never comes twice in a row.
          this.state.previousItemType = this.state.itemType;
          do {
            this.state.itemType = randomInRange(1, 11); // 10 excluded
          } while (this.state.previousItemType == this.state.itemType);
          // An item below -2.6 returns to y 1.0 at a fixed x. Over the sixteen items the x values
          // run 0, 0.2 up to 0.8, back down through 0 to -0.8 and up to -0.2, a zigzag across the
          // field. item1 and item9 get x 0, matching the fixed x 0 used when they are tested and
          // drawn.
          if (this.state.item1Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item1Y = 1.0f;
            this.state.item1X = 0.0f;
          }
          if (this.state.item2Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item2Y = 1.0f;
            this.state.item2X = 0.2f;
          }
          if (this.state.item3Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item3Y = 1.0f;
            this.state.item3X = 0.4f;
          }
          if (this.state.item4Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item4Y = 1.0f;
            this.state.item4X = 0.6f;
          }
          if (this.state.item5Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item5Y = 1.0f;
            this.state.item5X = 0.8f;
          }
          if (this.state.item6Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item6Y = 1.0f;
            this.state.item6X = 0.6f;
          }
          if (this.state.item7Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item7Y = 1.0f;
            this.state.item7X = 0.4f;
          }
          if (this.state.item8Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item8Y = 1.0f;
            this.state.item8X = 0.2f;
          }
          if (this.state.item9Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item9Y = 1.0f;
            this.state.item9X = 0.0f;
          }
          if (this.state.item10Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item10Y = 1.0f;
            this.state.item10X = -0.2f;
          }
          if (this.state.item11Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item11Y = 1.0f;
            this.state.item11X = -0.4f;
          }
          if (this.state.item12Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item12Y = 1.0f;
            this.state.item12X = -0.6f;
          }
          if (this.state.item13Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item13Y = 1.0f;
            this.state.item13X = -0.8f;
          }
          if (this.state.item14Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item14Y = 1.0f;
            this.state.item14X = -0.6f;
          }
          if (this.state.item15Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item15Y = 1.0f;
            this.state.item15X = -0.4f;
          }
          if (this.state.item16Y < -2.6f) {
            this.state.itemsScrolling = false;
            this.state.item16Y = 1.0f;
            this.state.item16X = -0.2f;
          }
        }
        // A hit is not scored at once. The flag set by the collision tests keeps the item hidden,
        // and the reward is given once the item's y has reached -1.2; the flag is then cleared and
        // the item is drawn again. Every item is worth 10 points except item10, which adds two
        // minutes to the timer instead.
        if (this.state.item1Hit && this.state.item1Y <= -1.2f) {
          this.state.score += 10;
          this.state.item1Hit = false;
        }
        if (this.state.item2Hit && this.state.item2Y <= -1.2f) {
          this.state.score += 10;
          this.state.item2Hit = false;
        }
        if (this.state.item3Hit && this.state.item3Y <= -1.2f) {
          this.state.score += 10;
          this.state.item3Hit = false;
        }
        if (this.state.item4Hit && this.state.item4Y <= -1.2f) {
          this.state.score += 10;
          this.state.item4Hit = false;
        }
        if (this.state.item5Hit && this.state.item5Y <= -1.2f) {
          this.state.score += 10;
          this.state.item5Hit = false;
        }
        if (this.state.item6Hit && this.state.item6Y <= -1.2f) {
          this.state.score += 10;
          this.state.item6Hit = false;
        }
        if (this.state.item7Hit && this.state.item7Y <= -1.2f) {
          this.state.score += 10;
          this.state.item7Hit = false;
        }
        if (this.state.item8Hit && this.state.item8Y <= -1.2f) {
          this.state.score += 10;
          this.state.item8Hit = false;
        }
        if (this.state.item9Hit && this.state.item9Y <= -1.2f) {
          this.state.score += 10;
          this.state.item9Hit = false;
        }
        if (this.state.item10Hit && this.state.item10Y <= -1.2f) {
          this.state.minutes = this.state.minutes + 2;
          this.state.item10Hit = false;
        }
        if (this.state.item11Hit && this.state.item11Y <= -1.2f) {
          this.state.score += 10;
          this.state.item11Hit = false;
        }
        if (this.state.item12Hit && this.state.item12Y <= -1.2f) {
          this.state.score += 10;
          this.state.item12Hit = false;
        }
        if (this.state.item13Hit && this.state.item13Y <= -1.2f) {
          this.state.score += 10;
          this.state.item13Hit = false;
        }
        if (this.state.item14Hit && this.state.item14Y <= -1.2f) {
          this.state.score += 10;
          this.state.item14Hit = false;
        }
        if (this.state.item15Hit && this.state.item15Y <= -1.2f) {
          this.state.score += 10;
          this.state.item15Hit = false;
        }
        if (this.state.item16Hit && this.state.item16Y <= -1.2f) {
          this.state.score += 10;
          this.state.item16Hit = false;
        }

        // Background and floor each move down 0.01 once per arrow touch while within their limits,
        // and the floor is then held at or above 0.
        if (this.state.backgroundScrolling && this.state.backgroundY < 1.0f) {
          this.state.backgroundScrolling = false;
          this.state.backgroundY -= 0.01f;
        }
        if (this.state.floorScrolling && this.state.floorY <= 2) {
          this.state.floorScrolling = false;
          this.state.floorY -= 0.01f;
        }
        if (this.state.floorY <= 0.0f) {
          this.state.floorY = 0.0f;
        }
        // Collision inputs are pixel centers and half sizes. The half sizes come from int division
        // before widening to float, so a 33-pixel item gives 16. item1 and item9 use x 0 instead
        // of their stored x. Each item uses the same image index here as in drawing: 0, 1, 2, 3,
        // 4, 0, 1, 2, 3, 5, 3, 2, 1, 0, 1, 2 for items 1 to 16.
        float itemScreenX = worldToScreenX(0);
        float itemScreenY = worldToScreenY(this.state.item1Y);
        float itemHalfWidth = this.state.itemImages[0].getWidth()/2;
        float itemHalfHeight = this.state.itemImages[0].getHeight()/2;

        float playerScreenX = worldToScreenX(this.state.playerX);
        float playerScreenY = worldToScreenY(this.state.playerY);
        float playerHalfWidth = this.state.playerImage.getWidth()/2;
        float playerHalfHeight = this.state.playerImage.getHeight()/2;
        // rectsOverlap only sets the hit flag. The flag stays true until the scoring step above
        // sees the item at or below -1.2 on a later paint, and further overlaps in the meantime
        // change nothing.
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item1Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item2X);
        itemScreenY = worldToScreenY(this.state.item2Y);
        itemHalfWidth = this.state.itemImages[1].getWidth()/2;
        itemHalfHeight = this.state.itemImages[1].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item2Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item3X);
        itemScreenY = worldToScreenY(this.state.item3Y);
        itemHalfWidth = this.state.itemImages[2].getWidth()/2;
        itemHalfHeight = this.state.itemImages[2].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item3Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item4X);
        itemScreenY = worldToScreenY(this.state.item4Y);
        itemHalfWidth = this.state.itemImages[3].getWidth()/2;
        itemHalfHeight = this.state.itemImages[3].getHeight()/2;

        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item4Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item5X);
        itemScreenY = worldToScreenY(this.state.item5Y);
        itemHalfWidth = this.state.itemImages[4].getWidth()/2;
        itemHalfHeight = this.state.itemImages[4].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item5Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item6X);
        itemScreenY = worldToScreenY(this.state.item6Y);
        itemHalfWidth = this.state.itemImages[0].getWidth()/2;
        itemHalfHeight = this.state.itemImages[0].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item6Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item7X);
        itemScreenY = worldToScreenY(this.state.item7Y);
        itemHalfWidth = this.state.itemImages[1].getWidth()/2;
        itemHalfHeight = this.state.itemImages[1].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item7Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item8X);
        itemScreenY = worldToScreenY(this.state.item8Y);
        itemHalfWidth = this.state.itemImages[2].getWidth()/2;
        itemHalfHeight = this.state.itemImages[2].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item8Hit = true;
        }
        itemScreenX = worldToScreenX(0);
        itemScreenY = worldToScreenY(this.state.item9Y);
        itemHalfWidth = this.state.itemImages[3].getWidth()/2;
        itemHalfHeight = this.state.itemImages[3].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item9Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item10X);
        itemScreenY = worldToScreenY(this.state.item10Y);
        itemHalfWidth = this.state.itemImages[5].getWidth()/2;
        itemHalfHeight = this.state.itemImages[5].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item10Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item11X);
        itemScreenY = worldToScreenY(this.state.item11Y);
        itemHalfWidth = this.state.itemImages[3].getWidth()/2;
        itemHalfHeight = this.state.itemImages[3].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item11Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item12X);
        itemScreenY = worldToScreenY(this.state.item12Y);
        itemHalfWidth = this.state.itemImages[2].getWidth()/2;
        itemHalfHeight = this.state.itemImages[2].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item12Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item13X);
        itemScreenY = worldToScreenY(this.state.item13Y);
        itemHalfWidth = this.state.itemImages[1].getWidth()/2;
        itemHalfHeight = this.state.itemImages[1].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item13Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item14X);
        itemScreenY = worldToScreenY(this.state.item14Y);
        itemHalfWidth = this.state.itemImages[0].getWidth()/2;
        itemHalfHeight = this.state.itemImages[0].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item14Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item15X);
        itemScreenY = worldToScreenY(this.state.item15Y);
        itemHalfWidth = this.state.itemImages[1].getWidth()/2;
        itemHalfHeight = this.state.itemImages[1].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item15Hit = true;
        }
        itemScreenX = worldToScreenX(this.state.item16X);
        itemScreenY = worldToScreenY(this.state.item16Y);
        itemHalfWidth = this.state.itemImages[2].getWidth()/2;
        itemHalfHeight = this.state.itemImages[2].getHeight()/2;
        playerScreenX = worldToScreenX(this.state.playerX);
        playerScreenY = worldToScreenY(this.state.playerY);
        playerHalfWidth = this.state.playerImage.getWidth()/2;
        playerHalfHeight = this.state.playerImage.getHeight()/2;
        if (SceneRenderer.rectsOverlap(itemScreenX, itemScreenY, itemHalfWidth, itemHalfHeight,
            playerScreenX, playerScreenY, playerHalfWidth, playerHalfHeight)) {
          this.state.item16Hit = true;
        }
        // Clouds move only while the timer runs and speedLevel is below 6. The wrap test comes
        // before the move, so a cloud at -2.1 is set to 2.0 and then stepped to 1.9 in the same
        // paint. The clouds are not drawn in this method.
        if (this.state.timerRunning) {
          if (this.state.speedLevel < 6) {
            if (this.state.cloud1Y < -2.03f) {
              this.state.cloud1Y = 2.0f;
            }
            this.state.cloud1Y -= 0.1f;
            if (this.state.cloud2Y < -2.03f) {
              this.state.cloud2Y = 2.0f;
            }
            this.state.cloud2Y -= 0.1f;
            if (this.state.cloud3Y < -2.03f) {
              this.state.cloud3Y = 2.0f;
            }
            this.state.cloud3Y -= 0.1f;
            if (this.state.cloud4Y < -2.03f) {
              this.state.cloud4Y = 2.0f;
            }
            this.state.cloud4Y -= 0.1f;
            if (this.state.cloud5Y < -2.03f) {
              this.state.cloud5Y = 2.0f;
            }
            this.state.cloud5Y -= 0.1f;

          }
        }
        // Kept in the state so the records screens can show it; drawResultScreen calls saveScores
        // on every paint.
        if (this.state.bestScore < this.state.score) {
          this.state.bestScore = this.state.score;
        }
        // Runs after this paint's movement and collision work and before anything is drawn, so its
        // changes appear in this frame.
        state.updateGame();
        if (this.state.spawnCount <= 0)
        {
          this.state.spawnCount ++;
          randomInRange(0, 2);
        }
        // The floor is drawn first, then backgroundImages[2] over it, then the items, HUD and
        // player, so the player stays visible on top.
        drawImageAt(g, state.floorImage, 0, this.state.floorY);
        drawImageAt(g, state.backgroundImages[2], 0, this.state.backgroundY);
        // 游戏对象/活动图形

        if (!this.state.item1Hit)
          drawImageAt(g, state.itemImages[0], 0, this.state.item1Y);
        // Items flagged as hit are skipped until they are scored, which is what makes a caught
        // item vanish.
        if (!this.state.item2Hit)
          drawImageAt(g, state.itemImages[1], this.state.item2X, this.state.item2Y);
        if (!this.state.item3Hit)
          drawImageAt(g, state.itemImages[2], this.state.item3X, this.state.item3Y);
        if (!this.state.item4Hit)
          drawImageAt(g, state.itemImages[3], this.state.item4X, this.state.item4Y);
        if (!this.state.item5Hit)
          drawImageAt(g, state.itemImages[4], this.state.item5X, this.state.item5Y);
        if (!this.state.item6Hit)
          drawImageAt(g, state.itemImages[0], this.state.item6X, this.state.item6Y);
        if (!this.state.item7Hit)
          drawImageAt(g, state.itemImages[1], this.state.item7X, this.state.item7Y);
        if (!this.state.item8Hit)
          drawImageAt(g, state.itemImages[2], this.state.item8X, this.state.item8Y);
        if (!this.state.item9Hit)
          drawImageAt(g, state.itemImages[3], 0, this.state.item9Y);
        if (!this.state.item10Hit)
          drawImageAt(g, state.itemImages[5], this.state.item10X, this.state.item10Y);
        if (!this.state.item11Hit)
          drawImageAt(g, state.itemImages[3], this.state.item11X, this.state.item11Y);
        if (!this.state.item12Hit)
          drawImageAt(g, state.itemImages[2], this.state.item12X, this.state.item12Y);
        if (!this.state.item13Hit)
          drawImageAt(g, state.itemImages[1], this.state.item13X, this.state.item13Y);
        if (!this.state.item14Hit)
          drawImageAt(g, state.itemImages[0], this.state.item14X, this.state.item14Y);
        if (!this.state.item15Hit)
          drawImageAt(g, state.itemImages[1], this.state.item15X, this.state.item15Y);
        if (!this.state.item16Hit)
          drawImageAt(g, state.itemImages[2], this.state.item16X, this.state.item16Y);

        // Points grid at levelGrid again on every paint; see copyGrid.
        copyGrid();
        // seconds drops by one per paint, not per real second, so the shown clock runs at the
        // frame rate. When it reaches 0, one minute is taken and seconds becomes 60.
        if (this.state.timerRunning) {
          this.state.seconds--;
        }
        if (this.state.timerRunning) {
          if (this.state.seconds == 0) {
            --this.state.minutes;
            this.state.seconds = 60;
            if (this.state.seconds == 0) {
              --this.state.minutes;
            }
          }
        }
        // The round ends when minutes is 0 and seconds is 1, switching to result screen 8 for the
        // next paint. Example: at 1:01 one paint gives 1:00, which becomes 0:60; then 59 more
        // paints reach 0:01 and end the round.
        if (this.state.minutes == 0 && this.state.seconds == 1) {
          Game.screen = 8;
        }
        // Builds mm:ss, adding a leading zero to either part below 10, and draws it with drawText
        // at a pixel position taken from the timer image size rather than a world position.
        // Example: 3 minutes 7 seconds gives "03:07"; with a 40-pixel-wide timer image, x is 40 /
        // 1.25 * 4.5 = 144.
        if (this.state.minutes >= 10) {
          if (this.state.seconds >= 10) {
            drawText(g, this.state.minutes + ":" + this.state.seconds, (int) (this.state.timerImages[0].getWidth() / 1.25f * 4.5f),
                (int) (this.state.timerImages[0].getHeight() / 2.7f));
          }
          if (this.state.minutes >= 10 && this.state.seconds >= 10) {
            drawText(g, this.state.minutes + ":" + this.state.seconds, (int) (this.state.timerImages[0].getWidth() / 1.25f * 4.5f),
                (int) (this.state.timerImages[0].getHeight() / 2.7f));
          }
          if (this.state.seconds < 10) {
            drawText(g, this.state.minutes + ":0" + this.state.seconds, (int) (this.state.timerImages[0].getWidth() / 1.25f * 4.5f),
                (int) (this.state.timerImages[0].getHeight() / 2.7f));
          }
        } else {
          if (this.state.seconds >= 10) {
            drawText(g, "0" + this.state.minutes + ":" + this.state.seconds, (int) (this.state.timerImages[0].getWidth() / 1.25f * 4.5f),
                (int) (this.state.timerImages[0].getHeight() / 2.7f));
          }

          if (this.state.seconds < 10) {
            drawText(g, "0" + this.state.minutes + ":0" + this.state.seconds, (int) (this.state.timerImages[0].getWidth() / 1.25f * 4.5f),
                (int) (this.state.timerImages[0].getHeight() / 2.7f));
          }
        }

        // UI 元素
        drawImageAt(g, state.scoreLabelImage, -0.65f, 0.85f);
        // The score digits start at -0.45, beside the score label at -0.65, and each digit is one
        // digit-width further right.
        drawNumber(g, state.score, -0.45f, 0.85f);
        // 暂停按钮(仅在游戏中)
        drawImageAt(g, state.pauseButtonImage, 0.9f, 0.86f);
        // The pause and sound icons sit at (0.9, 0.86) and (-0.9, 0.86), the centers that
        // handlePointer tests with withinRadius. The off icon is drawn over the sound icon while
        // Game.soundOn is false.
        drawImageAt(g, state.soundButtonImage, -0.9f, 0.86f);
        if (!Game.soundOn) {
          state.refreshMusic();
          state.refreshMusic();
          drawImageAt(g, state.soundOffImage, -0.9f, 0.86f);
        }
        // 玩家角色动画
        clickCount = 0;
        // The player animation advances one frame every six paints, because playerFrameTick counts
        // 1 to 6 after each reset. The frame rises to 2 and wraps to 0 only from the last index,
        // so with three frames it cycles 0, 1, 2, and with more frames it holds at 2.
        if (this.state.playerFrameTick > 5) {
          if (this.state.playerFrame < this.state.playerFrames.length - 1) {
            if (this.state.playerFrame < 2) {
              this.state.playerFrame++;
            }
          } else {
            this.state.playerFrame = 0;
          }
          this.state.playerFrameTick = 0;
        }
        this.state.playerFrameTick++;
        drawImageAt(g, this.state.playerFrames[this.state.playerFrame], this.state.playerX,
            this.state.playerY);
        break;

      default:
        return;
    }
  }

  // 触摸/鼠标输入
  // 参数已经是屏幕坐标
  public final boolean handlePointer(final int type, final int mouseX, final int mouseY) {
    switch (Game.screen) {
      case 5: //游戏内
        // The arrow regions run for every event type, so a press and its release both request a
        // step, while paint consumes moveLeft and moveRight at most once per paint. A touch also
        // starts one step of item, background and floor scrolling. overlaps gets margin 0, so the
        // touch must lie within the arrow's half size of its center.
        if (SceneRenderer.overlaps(worldToScreenX(-0.85f),
            worldToScreenY(-0.85f),
            state.leftArrowImage.getWidth() / 2,
            state.leftArrowImage.getHeight() / 2,
            mouseX,
            mouseY, 0.0f)) {
          this.state.moveLeft = true;
          this.state.itemsScrolling = true;
          this.state.backgroundScrolling = true;
          this.state.floorScrolling = true;
        }
        if (SceneRenderer.overlaps(worldToScreenX(0.85f),
            worldToScreenY(-0.85f),
            state.rightArrowImage.getWidth() / 2,
            state.rightArrowImage.getHeight() / 2,
            mouseX,
            mouseY, 0.0f)) {
          this.state.moveRight = true;
          this.state.itemsScrolling = true;
          this.state.backgroundScrolling = true;
          this.state.floorScrolling = true;
        }
        switch (type) {
          case POINTER_PRESSED:
            this.touchX = mouseX;
            this.touchY = mouseY;
            break;

          case POINTER_RELEASED:
            // A release on the sound icon toggles Game.soundOn. withinRadius accepts points closer
            // than 15 + 15 = 30 pixels, so a release 25 pixels from the icon center still counts.
            // break leaves the switch, so the pause test and the drag code do not run for this
            // event.
            if (SceneRenderer.withinRadius(worldToScreenX(-0.9f),
                worldToScreenY(0.86f),
                15,
                mouseX,
                mouseY, 15)) {
              Game.soundOn = !Game.soundOn;
              break;
            }
            // Pause: the limit here is 20 + 15 = 35 pixels. It returns to the menu with gamePlayed
            // set, which shows the bonus button, and replaces playTime with the current time minus
            // its stored value.
            if (SceneRenderer.withinRadius(worldToScreenX(0.9f),
                worldToScreenY(0.86f),
                20,
                mouseX,
                mouseY, 15)) {
              Game.screen = 3;
              this.state.gamePlayed = true;
              this.state.selectedButton = 0;
              this.state.playTime = System.currentTimeMillis() - this.state.playTime;
              break;
            }
            // 拖动方向角
            final double dy = -(this.touchY - mouseY);
            final double dx = -(this.touchX - mouseX);
            final double angle = dy == 0.0 ? (dx >= 0.0 ? 1.570796326794897 : -1.570796326794897)
                : dy > 0.0 ? MathUtil.atan(dx / dy) : MathUtil.atan(dx / dy) + Math.PI;
            Math.sin(angle);
            Math.cos(angle);
            break;
        }
        break;
      // Intro, guide and records opened from the menu share one back button at (0.9, -0.8) with a
      // 5-pixel margin. selectedButton is recomputed on every event, so sliding off the button
      // before release cancels the return to menu 3.
      case 7: // 介绍界面
      case 13:
      case 15:
        this.state.selectedButton = 0;
        if (SceneRenderer.overlaps
                (worldToScreenX(0.9f),
                    worldToScreenY(-0.8f),
                    state.backButtonImages[0].getWidth() / 2,
                    state.backButtonImages[0].getHeight() / 2,
                    mouseX, mouseY, 5)) {
          this.state.selectedButton = 1;
        }

        if ((type == POINTER_RELEASED) && (this.state.selectedButton == 1)) {
          Game.screen = 3;
          this.state.selectedButton = 0;
        }
        break;
      // Result screens; events are accepted only once tick has reached 30.
      case 8:
      case 11:
        if (tick < 30) {
          return true;
        }
        // Remembers the previous highlight so that frameCount restarts only when the highlight
        // moves onto a different button, not on every move over the same one.
        int previousResultButton = this.state.selectedButton;
        this.state.selectedButton = 0;
        if (SceneRenderer.overlaps
                (worldToScreenX(-0.3f),
                    worldToScreenY(-0.3f),
                    state.continueButtonImages[0].getWidth() / 2,
                    state.continueButtonImages[0].getHeight() / 2,
                    mouseX,
                    mouseY, 2.0f)) {
          if (previousResultButton != 1) {
            frameCount = 0;
          }
          this.state.selectedButton = 1;
        }
        if (SceneRenderer.overlaps
                (worldToScreenX(0.3f),
                    worldToScreenY(-0.3f),
                    state.quitButtonImages[0].getWidth() / 2,
                    state.quitButtonImages[0].getHeight() / 2,
                    mouseX,
                    mouseY, 2.0f)) {
          if (previousResultButton != 2) {
            frameCount = 0;
          }
          this.state.selectedButton = 2;
        }
        // On release, continue on screen 8 starts a fresh game on screen 5; on screen 11 it raises
        // difficulty, capped at 10, and resets the game without changing the screen. Quit goes to
        // menu 3. The highlight is cleared after every release.
        if ((type == POINTER_RELEASED)) {
          switch (this.state.selectedButton) {
            case 1:                                    //继续游戏
              if (Game.screen == 8) {
                state.resetGame();
                Game.screen = 5;
              } else {
                if (this.state.difficulty < 10) {
                  this.state.difficulty++;
                }
                this.state.resetGame();
              }
              break;
            case 2:                                  //退出游戏
              Game.screen = 3;
              break;
          }
          this.state.selectedButton = 0;
        }
        break;
      // Screen 12 has only a continue region, whose vertical reach is a third of the image height
      // rather than half. A release on it raises difficulty up to 11 and leaves the screen
      // unchanged.
      case 12:
        if (tick < 30) {
          return true;
        }
        int previousDifficultyButton = this.state.selectedButton;
        this.state.selectedButton = 0;
        if (SceneRenderer.overlaps
                (worldToScreenX(-0.2f),
                    worldToScreenY(-0.1f),
                    state.continueButtonImages[0].getWidth() / 2,
                    state.continueButtonImages[0].getHeight() / 3,
                    mouseX,
                    mouseY, 2.0f)) {
          if (previousDifficultyButton != 1) {
            frameCount = 0;
          }
          this.state.selectedButton = 1;
        }
        if ((type == POINTER_RELEASED)) {
          switch (this.state.selectedButton) {
            case 1:
              if (Game.screen != 8) {
                if (this.state.difficulty < 11) {
                  this.state.difficulty++;
                }

              }
              break;
          }
          this.state.selectedButton = 0;
        }
        break;
      // Bonus round. The arrow regions here use a quarter of the image size and act only on
      // release. A left tap starts continuous leftward movement and cancels rightward movement,
      // unless runnerX already equals one of the two left-edge values tested, in which case
      // leftward movement is cleared. drawBonusRound moves the runner 0.2 per paint while the flag
      // is set.
      case 19: // 奖励界面
        if (type == POINTER_RELEASED) {
          if (SceneRenderer.overlaps
                  (worldToScreenX(-0.85f),
                      worldToScreenY(-0.85f),
                      state.leftArrowImage.getWidth() / 4,
                      state.leftArrowImage.getHeight() / 4,
                      mouseX,
                      mouseY, 0.0f)) {
            if (this.state.runnerX != -0.6f && this.state.runnerX != -0.59999996f) {
              this.state.movingLeft = true;
              this.state.movingRight = false;
            } else {
              this.state.movingLeft = false;
            }
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(0.85f),
                      worldToScreenY(-0.85f),
                      state.rightArrowImage.getWidth() / 4,
                      state.rightArrowImage.getHeight() / 4,
                      mouseX,
                      mouseY, 0.0f)) {
            if (this.state.runnerX != 0.6f && this.state.runnerX != 0.59999996f) {
              this.state.movingRight = true;
              this.state.movingLeft = false;
            } else {
              this.state.movingRight = false;
            }
          }
        }
        switch (type) {
          case POINTER_PRESSED:
            this.touchX = mouseX;
            this.touchY = mouseY;
            break;

          // The same sound toggle as on the play screen; the pause icon here opens paused menu 20
          // instead of the main menu.
          case POINTER_RELEASED:
            if (SceneRenderer.withinRadius(worldToScreenX(-0.9f),
                worldToScreenY(0.86f),
                15,
                mouseX,
                mouseY, 15)) {
              Game.soundOn = !Game.soundOn;
              break;
            }
            if (SceneRenderer.withinRadius(worldToScreenX(0.9f),
                worldToScreenY(0.86f),
                20,
                mouseX,
                mouseY, 15)) {
              Game.screen = 20;

            }
            break;
        }
        break;
      case 3:
      case 20: //板块中

        // Release performs the action of the button under the point. Press only sets the
        // highlight, using the numbers listed in paint case 3. Intro, guide and record open 7, 13
        // and 15 from the menu 3, and 27, 23 and 25 from 20.
        if (type == POINTER_RELEASED) {
          // Release checks every region with no else, so one release acts on each region it falls
          // inside. The bonus region acts here whether or not gamePlayed is set.
          if (SceneRenderer.overlaps(worldToScreenX(0),
              worldToScreenY(-0.8f),
              state.bonusButtonImages[0].getWidth() / 2,
              state.bonusButtonImages[0].getHeight() / 2,
              mouseX,
              mouseY, 0.0f)) {
            Game.screen = 19;
            this.state.selectedButton = 0;
          }
          if (SceneRenderer.overlaps(worldToScreenX(-0.4f),
              worldToScreenY(0.6f),
              state.playButtonImages[0].getWidth() / 2,
              state.playButtonImages[0].getHeight() / 2,
              mouseX,
              mouseY, 0.0f)) {
            // resetGame runs before the switch to screen 5, so the first play paint starts from
            // reset values.
            this.state.resetGame();
            Game.screen = 5;
            this.state.selectedButton = 0;
          }

          if (SceneRenderer.overlaps(worldToScreenX(0.4f),
              worldToScreenY(0.6f),
              state.modeButtonImages[3].getWidth() / 2,
              state.modeButtonImages[3].getHeight() / 2,
              mouseX,
              mouseY, 0.0f)) {
            // The right mode button resets the game and opens bonus round 19.
            this.state.resetGame();
            Game.screen = 19;
            this.state.selectedButton = 0;
          }

          if (SceneRenderer.overlaps(worldToScreenX(-0.7f),
              worldToScreenY(-0.4f),
              state.introButtonImages[0].getWidth() / 2,
              state.introButtonImages[0].getHeight() / 2,
              mouseX,
              mouseY, 0.0f)) {
            Game.screen = Game.screen == 3 ? 7 : 27;
            this.state.selectedButton = 0;
          }

          if (SceneRenderer.overlaps(worldToScreenX(-0.25f),
              worldToScreenY(-0.4f),
              state.guideButtonImages[0].getWidth() / 2,
              state.guideButtonImages[0].getHeight() / 2,
              mouseX,
              mouseY, 0.0f)) {
            Game.screen = Game.screen == 3 ? 13 : 23;
            this.state.selectedButton = 0;
          }

          if (SceneRenderer.overlaps(worldToScreenX(0.7f),
              worldToScreenY(-0.4f),
              state.extraButtonImages[0].getWidth() / 2,
              state.extraButtonImages[0].getHeight() / 2,
              mouseX,
              mouseY, 0.0f)) {
            // What "extra" does is left to GameState.openExtra; only the highlight is cleared
            // here.
            this.state.openExtra();
            this.state.selectedButton = 0;
          }
          if (SceneRenderer.overlaps(worldToScreenX(0.25f),
              worldToScreenY(-0.4f),
              state.recordButtonImages[0].getWidth() / 2,
              state.recordButtonImages[0].getHeight() / 2,
              mouseX,
              mouseY, 0.0f)) {
            Game.screen = Game.screen == 3 ? 15 : 25;
            this.state.selectedButton = 0;
          }

        }



        // A press sets selectedButton to the last region hit, in this order. Nothing here clears
        // it when a press misses every button, so an earlier highlight can remain.
        if (type == POINTER_PRESSED) {
          if (this.state.gamePlayed && SceneRenderer.overlaps
                                     (worldToScreenX(0),
                                         worldToScreenY(-0.8f),
                                         state.bonusButtonImages[0].getWidth() / 2,
                                         state.bonusButtonImages[0].getHeight() / 2,
                                         mouseX,
                                         mouseY, 0.0f)) {
            this.state.selectedButton = 1;
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(-0.4f),
                      worldToScreenY(0.6f),
                      state.playButtonImages[0].getWidth() / 2,
                      state.playButtonImages[0].getHeight() / 2,
                      mouseX,
                      mouseY, 0.0f)) {
            this.state.selectedButton = 2;
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(0.4f),
                      worldToScreenY(0.6f),
                      state.modeButtonImages[3].getWidth() / 2,
                      state.modeButtonImages[3].getHeight() / 2,
                      mouseX,
                      mouseY, 0.0f)) {
            this.state.selectedButton = 7;
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(-0.7f),
                      worldToScreenY(-0.4f),
                      state.introButtonImages[0].getWidth() / 2,
                      state.introButtonImages[0].getHeight() / 2,
                      mouseX,
                      mouseY, 0.0f)) {
            this.state.selectedButton = 3;
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(-0.25f),
                      worldToScreenY(-0.4f),
                      state.guideButtonImages[0].getWidth() / 2,
                      state.guideButtonImages[0].getHeight() / 2,
                      mouseX,
                      mouseY, 0.0f)) {
            this.state.selectedButton = 4;
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(0.7f),
                      worldToScreenY(-0.4f),
                      state.extraButtonImages[0].getWidth() / 2,
                      state.extraButtonImages[0].getHeight() / 2,
                      mouseX,
                      mouseY, 0.0f)) {
            this.state.selectedButton = 5;
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(0.25f),
                      worldToScreenY(-0.4f),
                      state.recordButtonImages[0].getWidth() / 2,
                      state.recordButtonImages[0].getHeight() / 2,
                      mouseX,
                      mouseY, 0.0f)) {
            this.state.selectedButton = 6;
          }
        }
        break;
      // Paused intro, guide and records use the same back-button logic as screens 7, 13 and 15,
      // but return to paused menu 20.
      case 23:
      case 27:
      case 25:
        this.state.selectedButton = 0;
        if (SceneRenderer.overlaps
                (worldToScreenX(0.9f),
                    worldToScreenY(-0.8f),
                    state.backButtonImages[0].getWidth() / 2,
                    state.backButtonImages[0].getHeight() / 2,
                    mouseX, mouseY, 5)) {
          this.state.selectedButton = 1;
        }

        if ((type == POINTER_RELEASED) && (this.state.selectedButton == 1)) {
          Game.screen = 20;
          this.state.selectedButton = 0;
        }
        break;

      // Bonus-over screen. The highlight logic is like that of the result screens, with regions a
      // third of the image height tall. On release, both regions are tested again instead of
      // reading selectedButton: continue resets and restarts bonus round 19, and quit resets and
      // returns to menu 3.
      case 28:
        if (tick < 30) {
          return true;
        }
        int previousBonusOverButton = this.state.selectedButton;
        this.state.selectedButton = 0;
        if (SceneRenderer.overlaps
                (worldToScreenX(-0.3f),
                    worldToScreenY(-0.3f),
                    state.continueButtonImages[0].getWidth() / 2,
                    state.continueButtonImages[0].getHeight() / 3,
                    mouseX,
                    mouseY, 2.0f)) {
          if (previousBonusOverButton != 1) {
            frameCount = 0;
          }
          this.state.selectedButton = 1;
        }
        if (SceneRenderer.overlaps
                (worldToScreenX(0.3f),
                    worldToScreenY(-0.3f),
                    state.quitButtonImages[0].getWidth() / 2,
                    state.quitButtonImages[0].getHeight() / 3,
                    mouseX,
                    mouseY, 2.0f)) {
          if (previousBonusOverButton != 2) {
            frameCount = 0;
          }
          this.state.selectedButton = 2;
        }
        if ((type == POINTER_RELEASED)) {
          if (SceneRenderer.overlaps
                  (worldToScreenX(-0.3f),
                      worldToScreenY(-0.3f),
                      state.continueButtonImages[0].getWidth() / 2,
                      state.continueButtonImages[0].getHeight() / 3,
                      mouseX,
                      mouseY, 2.0f)) {
            state.resetGame();
            Game.screen = 19;
          }
          if (SceneRenderer.overlaps
                  (worldToScreenX(0.3f),
                      worldToScreenY(-0.3f),
                      state.quitButtonImages[0].getWidth() / 2,
                      state.quitButtonImages[0].getHeight() / 3,
                      mouseX,
                      mouseY, 2.0f)) {
            state.resetGame();
            Game.screen = 3;
          }

          this.state.selectedButton = 0;
        }
        break;

      default:
        break;
    }
    // Every path reports the event as handled, including screens with no case.
    return true; // 表示事件已处理
  }

  // 屏幕像素长度转换为世界坐标长度
  private float screenToWorld(int pixels) {
    return 2f * (pixels / this.state.viewWidth);
  }

  /**
   * Returns the runner image for this paint and advances the shared runner animation every six
   * calls. The frame rises to 6 and wraps to 0 from the last index, so seven frames cycle 0 to 6.
   * Every call counts, so calling it twice in one paint doubles the speed.
   */
  private Image nextRunnerFrame() {

    if (this.state.runnerTick > 5) {

      if (this.state.runnerFrame < this.state.runnerFrames.length - 1) {
        if (this.state.runnerFrame < 6) {
          this.state.runnerFrame++;
        }
      } else {
        this.state.runnerFrame = 0;
      }
      this.state.runnerTick = 0;
    }
    this.state.runnerTick++;
    return this.state.runnerFrames[this.state.runnerFrame];
  }
  /* 绘制游戏画面*/
  private void drawPausedMenu(Graphics g) {
    // 刷新状态
    state.refreshSound();
    state.refreshMusic();
    state.refreshDisplay();
    drawImageAt(g, state.backgroundImages[0], 0, 0); // 背景
    drawImageAt(g, state.modeButtonImages[3],  0.4f, 0.6f);
    if (this.state.selectedButton == 1) {
      drawImageAt(g, state.bonusButtonImages[0],  0, -0.8f);
    } else {
      drawImageAt(g, state.bonusButtonImages[1], 0, -0.8f);
    }
    if (this.state.selectedButton == 2) {
      drawImageAt(g, state.modeButtonImages[0], -0.4f, 0.6f);
    } else {
      drawImageAt(g, state.modeButtonImages[0], -0.4f, 0.6f);
    }

    if (this.state.selectedButton == 3) {
      drawImageAt(g, state.introButtonImages[0],  -0.7f, -0.4f);
    } else {
      drawImageAt(g, state.introButtonImages[1], -0.7f, -0.4f);
    }
    if (this.state.selectedButton == 4) {
      drawImageAt(g, state.guideButtonImages[0], -0.25f, -0.4f);
    } else {
      drawImageAt(g, state.guideButtonImages[1], -0.25f, -0.4f);
    }
    if (this.state.selectedButton == 5) {
      drawImageAt(g, state.extraButtonImages[0], 0.7f, -0.4f);
    } else {
      drawImageAt(g, state.extraButtonImages[1], 0.7f, -0.4f);
    }
    if (this.state.selectedButton == 6) {
      drawImageAt(g, state.recordButtonImages[1],  0.25f, -0.4f);
    } else {
      drawImageAt(g, state.recordButtonImages[0],  0.25f, -0.4f);
    }
  }

  /**
   * Runs one paint of the bonus round. It respawns and scrolls the falling bonus, tests catches
   * and obstacle hits, and moves rows and coins. It then draws the background, obstacles, bonus,
   * HUD and runner. The runner moves while movingLeft or movingRight is set by handlePointer;
   * these flags stay set until a row wraps. Lives are lost through the hurt sequence at the end.
   */
  private void drawBonusRound(Graphics g) {
    if (Game.screen == 28) {
      state.refreshSound();
      state.refreshDisplay();

    }
    // After a catch, a new type from 1 to 5 and a lane of 1 or 2 are picked. Lane 1 places the
    // bonus at x 0 and lane 2 at x 0.4, both at y 0.52.
    if (this.state.bonusRespawn) {
      this.state.bonusRespawn = false;
      this.state.bonusType = randomInRange(1, 6); // Range: 1-5 (exclusive upper
      // bound 6)
      this.state.bonusLane = randomInRange(1, 3); // Range: 1-2
      switch (this.state.bonusLane) {
        case 1:
          this.state.bonusX = 0.0f;
          this.state.bonusY = 0.52f;
          break;
        case 2:
          this.state.bonusX = 0.4f;
          this.state.bonusY = 0.52f;
          break;
      }
    }
    // A bonus that scrolled to -0.9 or lower without being caught is replaced at y 1.03. Here lane
    // 1 gives x 0.4 and lane 2 gives x 0, and bonusRespawn is not involved.
    if (this.state.bonusY <= -0.9f) {
      this.state.bonusType = randomInRange(1, 6); // Range: 1-5 (exclusive upper
      // bound 6)
      this.state.bonusRespawnLane = randomInRange(1, 3); // Range: 1-2
      switch (this.state.bonusRespawnLane) {
        case 1:
          this.state.bonusY = 1.03f;
          this.state.bonusX = 0.4f;
          break;
        case 2:
          this.state.bonusY = 1.03f;
          this.state.bonusX = 0.0f;
          break;
      }
    }
    // Catch tests use the bonus center with bonusImages[0]'s half size for every type, and the
    // runner center as a point with margin 0. Types 1, 2 and 3 add 10, 15 and 20 and request a
    // respawn for the next paint. Types 4 and 5 end the round by switching to screen 28.
    if (this.state.bonusType == 1 && SceneRenderer.overlaps
                                   (worldToScreenX(this.state.bonusX),
                                       worldToScreenY(this.state.bonusY),
                                       state.bonusImages[0].getWidth() / 2,
                                       state.bonusImages[0].getHeight() / 2,
                                       worldToScreenX(this.state.runnerX),
                                       worldToScreenY(this.state.runnerY), 0.0f)) {

      this.state.bonusRespawn = true;
      this.state.bonusScore += 10;
    }
    if (this.state.bonusType == 2 && SceneRenderer.overlaps
                                   (worldToScreenX(this.state.bonusX),
                                       worldToScreenY(this.state.bonusY),
                                       state.bonusImages[0].getWidth() / 2,
                                       state.bonusImages[0].getHeight() / 2,
                                       worldToScreenX(this.state.runnerX),
                                       worldToScreenY(this.state.runnerY), 0.0f)) {

      this.state.bonusRespawn = true;
      this.state.bonusScore += 15;
    }
    if (this.state.bonusType == 3 && SceneRenderer.overlaps
                                   (worldToScreenX(this.state.bonusX),
                                       worldToScreenY(this.state.bonusY),
                                       state.bonusImages[0].getWidth() / 2,
                                       state.bonusImages[0].getHeight() / 2,
                                       worldToScreenX(this.state.runnerX),
                                       worldToScreenY(this.state.runnerY), 0.0f)) {

      this.state.bonusRespawn = true;
      this.state.bonusScore += 20;
    }
    if ((this.state.bonusType == 4 || this.state.bonusType == 5) && SceneRenderer.overlaps
                                                            (worldToScreenX(this.state.bonusX),
                                                                worldToScreenY(this.state.bonusY),
                                                                state.bonusImages[0].getWidth() / 2,
                                                                state.bonusImages[0].getHeight() / 2,
                                                                worldToScreenX(this.state.runnerX),
                                                                worldToScreenY(this.state.runnerY), 0.0f)) {

      Game.screen = 28;
    }
    // Only three obstacles collide: columnX1 and columnX2 on row 1, and columnX3 on row 4, all
    // sized by obstacleImages[0]. A hit only sets a flag; the life is taken at the end of this
    // method once movement has stopped.
    if (SceneRenderer.overlaps
            (worldToScreenX(this.state.columnX1),
                worldToScreenY(this.state.rowY1),
                state.obstacleImages[0].getWidth() / 2,
                state.obstacleImages[0].getHeight() / 2,
                worldToScreenX(this.state.runnerX),
                worldToScreenY(this.state.runnerY), 0.0f)) {
      this.state.obstacle1Hit = true;
    }
    if (SceneRenderer.overlaps
            (worldToScreenX(this.state.columnX2),
                worldToScreenY(this.state.rowY1),
                state.obstacleImages[0].getWidth() / 2,
                state.obstacleImages[0].getHeight() / 2,
                worldToScreenX(this.state.runnerX),
                worldToScreenY(this.state.runnerY), 0.0f)) {
      this.state.obstacle2Hit = true;
    }
    if (SceneRenderer.overlaps
            (worldToScreenX(this.state.columnX3),
                worldToScreenY(this.state.rowY4),
                state.obstacleImages[0].getWidth() / 2,
                state.obstacleImages[0].getHeight() / 2,
                worldToScreenX(this.state.runnerX),
                worldToScreenY(this.state.runnerY), 0.0f)) {
      this.state.obstacle3Hit = true;
    }
    // Reaching zero lives ends the round, with screen 28 drawn from the next paint.
    if (this.state.lives <= 0) {
      Game.screen = 28;
    }
    // While a move flag is set, all four rows and the bonus step down 0.25 per paint. The row
    // condition looks only at rowY1, and the bonus moves while it is at most 2.0.
    if ((this.state.movingLeft || this.state.movingRight) && this.state.rowY1 <= 1.0f) {
      this.state.rowY1 = this.state.rowY1 - 0.25f;
      this.state.rowY2 = this.state.rowY2 - 0.25f;
      this.state.rowY3 = this.state.rowY3 - 0.25f;
      this.state.rowY4 = this.state.rowY4 - 0.25f;

    }
    if ((this.state.movingLeft || this.state.movingRight) && this.state.bonusY <= 2.0f) {
      this.state.bonusY = this.state.bonusY - 0.25f;

    }
    // A row reaching -1.0 jumps back to 0.9 and clears both move flags, which ends the current
    // move. Example: rowY1 at 0.9 goes 0.65, 0.4, 0.15, -0.1, -0.35, -0.6, -0.85, -1.1, giving
    // about eight paints of movement unless another row wraps first.
    if (this.state.rowY1 <= -1.0f) {
      this.state.movingRight = false;
      this.state.movingLeft = false;
      this.state.rowY1 = 0.9f;
    }
    if (this.state.rowY2 <= -1.0f) {
      this.state.movingRight = false;
      this.state.movingLeft = false;
      this.state.rowY2 = 0.9f;
    }
    // A bonus pushed past -1.0 by this paint's scroll returns to 0.52; the -0.9 respawn above only
    // runs before the scroll.
    if (this.state.bonusY <= -1.0f) {
      this.state.bonusY = 0.52f;
    }
    if (this.state.rowY3 <= -1.0f) {
      this.state.movingRight = false;
      this.state.movingLeft = false;
      this.state.rowY3 = 0.9f;
    }
    if (this.state.rowY4 <= -1.0f) {
      this.state.movingRight = false;
      this.state.movingLeft = false;
      this.state.rowY4 = 0.9f;
    }

    // bestBonusScore follows the highest bonusScore seen, for the records screens.
    if (this.state.bestBonusScore < this.state.bonusScore) {
      this.state.bestBonusScore = this.state.bonusScore;
    }

    // Coin blocks: while a coin's rising or falling flag is set and its x is below 0.5, that coin
    // moves 0.25 left and 0.25 up or down, and every other coin, coin6 included, moves 0.15 left.
    // When the flag is clear and x exactly equals one of the listed values, the coin jumps to
    // (1.3, 0.45). Rising blocks add 10, 20, 30, 40 or 50 for coins 1 to 5; falling blocks add
    // nothing. A coin whose x does not land on a listed value is not reset.
    if (this.state.coin1Rising == true) {
      if (this.state.coin1X < 0.5f) {
        this.state.coin1X = this.state.coin1X - 0.25f;
        this.state.coin1Y = this.state.coin1Y + 0.25f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin1X == -0.7f) {
        this.state.bonusScore = this.state.bonusScore + 10;
        this.state.coin1X = 1.3f;
        this.state.coin1Y = 0.45f;
      } else if (this.state.coin1X == -0.6999999f) {
        this.state.bonusScore = this.state.bonusScore + 10;
        this.state.coin1X = 1.3f;
        this.state.coin1Y = 0.45f;
      }
    }
    // The flag is cleared when the coin sits on a listed value, after the block above has already
    // run for this paint.
    if (this.state.coin1X == -0.7f || this.state.coin1X == -0.6999999f) {
      this.state.coin1Rising = false;
    }

    if (this.state.coin2Rising == true) {
      if (this.state.coin2X < 0.5f) {
        this.state.coin2X = this.state.coin2X - 0.25f;
        this.state.coin2Y = this.state.coin2Y + 0.25f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin2X == -0.70000005f) {
        this.state.bonusScore = this.state.bonusScore + 20;
        this.state.coin2X = 1.3f;
        this.state.coin2Y = 0.45f;
      } else if (this.state.coin2X == -0.6999999f) {
        this.state.bonusScore = this.state.bonusScore + 20;
        this.state.coin2X = 1.3f;
        this.state.coin2Y = 0.45f;
      }
    }

    if (this.state.coin2X == -0.70000005f || this.state.coin2X == -0.6999999f) {
      this.state.coin2Rising = false;
    }
    if (this.state.coin1Falling == true) {
      if (this.state.coin1X < 0.5f) {
        this.state.coin1X = this.state.coin1X - 0.25f;
        this.state.coin1Y = this.state.coin1Y - 0.25f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin1X == -0.7f) {
        this.state.coin1X = 1.3f;
        this.state.coin1Y = 0.45f;
      } else if (this.state.coin1X == -0.6999999f) {
        this.state.coin1X = 1.3f;
        this.state.coin1Y = 0.45f;
      }
    }
    if (this.state.coin1X == -0.7f || this.state.coin1X == -0.6999999f) {
      this.state.coin1Falling = false;
    }

    if (this.state.coin2Falling == true) {
      if (this.state.coin2X < 0.5f) {
        this.state.coin2X = this.state.coin2X - 0.25f;
        this.state.coin2Y = this.state.coin2Y - 0.25f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin2X == -0.70000005f) {
        this.state.coin2X = 1.3f;
        this.state.coin2Y = 0.45f;
      } else if (this.state.coin2X == -0.6999999f) {
        this.state.coin2X = 1.3f;
        this.state.coin2Y = 0.45f;
      }
    }

    if (this.state.coin2X == -0.70000005f || this.state.coin2X == -0.6999999f) {
      this.state.coin2Falling = false;
    }
    if (this.state.coin3Rising == true) {
      if (this.state.coin3X < 0.5f) {
        this.state.coin3X = this.state.coin3X - 0.25f;
        this.state.coin3Y = this.state.coin3Y + 0.25f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin3X == -0.70000005f) {
        this.state.bonusScore = this.state.bonusScore + 30;
        this.state.coin3X = 1.3f;
        this.state.coin3Y = 0.45f;
      } else if (this.state.coin3X == -0.7f) {
        this.state.bonusScore = this.state.bonusScore + 30;
        this.state.coin3X = 1.3f;
        this.state.coin3Y = 0.45f;
      }
    }
    if (this.state.coin3X == -0.70000005f || this.state.coin3X == -0.7f) {
      this.state.coin3Rising = false;
    }
    if (this.state.coin4Rising == true) {
      if (this.state.coin4X < 0.5f) {
        this.state.coin4X = this.state.coin4X - 0.25f;
        this.state.coin4Y = this.state.coin4Y + 0.25f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin4X == -0.70000005f) {
        this.state.bonusScore = this.state.bonusScore + 40;
        this.state.coin4X = 1.3f;
        this.state.coin4Y = 0.45f;
      }
    }
    if (this.state.coin4X == -0.70000005f) {
      this.state.coin4Rising = false;
    }
    if (this.state.coin5Rising == true) {
      if (this.state.coin5X < 0.5f) {
        this.state.coin5X = this.state.coin5X - 0.25f;
        this.state.coin5Y = this.state.coin5Y + 0.25f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin5X == -0.6999999f) {
        this.state.bonusScore = this.state.bonusScore + 50;
        this.state.coin5X = 1.3f;
        this.state.coin5Y = 0.45f;
      } else if (this.state.coin5X == -0.70000005f) {
        this.state.bonusScore = this.state.bonusScore + 50;
        this.state.coin5X = 1.3f;
        this.state.coin5Y = 0.45f;
      }
    }
    if (this.state.coin5X == -0.6999999f || this.state.coin5X == -0.70000005f) {
      this.state.coin5Rising = false;
    }

    if (this.state.coin3Falling == true) {
      if (this.state.coin3X < 0.5f) {
        this.state.coin3X = this.state.coin3X - 0.25f;
        this.state.coin3Y = this.state.coin3Y - 0.25f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin3X == -0.70000005f) {
        this.state.coin3X = 1.3f;
        this.state.coin3Y = 0.45f;
      } else if (this.state.coin3X == -0.7f) {
        this.state.coin3X = 1.3f;
        this.state.coin3Y = 0.45f;
      }
    }
    if (this.state.coin3X == -0.70000005f || this.state.coin3X == -0.7f) {
      this.state.coin3Falling = false;
    }

    if (this.state.coin4Falling == true) {
      if (this.state.coin4X < 0.5f) {
        this.state.coin4X = this.state.coin4X - 0.25f;
        this.state.coin4Y = this.state.coin4Y - 0.25f;
        this.state.coin5X = this.state.coin5X - 0.15f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin4X == -0.70000005f) {
        this.state.coin4X = 1.3f;
        this.state.coin4Y = 0.45f;
      }
    }
    if (this.state.coin4X == -0.70000005f) {
      this.state.coin4Falling = false;
    }
    if (this.state.coin5Falling == true) {
      if (this.state.coin5X < 0.5f) {
        this.state.coin5X = this.state.coin5X - 0.25f;
        this.state.coin5Y = this.state.coin5Y - 0.25f;
        this.state.coin1X = this.state.coin1X - 0.15f;
        this.state.coin2X = this.state.coin2X - 0.15f;
        this.state.coin3X = this.state.coin3X - 0.15f;
        this.state.coin4X = this.state.coin4X - 0.15f;
        this.state.coin6X = this.state.coin6X - 0.15f;
      }
    } else {
      if (this.state.coin5X == -0.6999999f) {
        this.state.coin5X = 1.3f;
        this.state.coin5Y = 0.45f;
      } else if (this.state.coin5X == -0.70000005f) {
        this.state.coin5X = 1.3f;
        this.state.coin5Y = 0.45f;
      }
    }
    if (this.state.coin5X == -0.6999999f || this.state.coin5X == -0.70000005f) {
      this.state.coin5Falling = false;
    }
    // 绘制背景/板块
    drawImageAt(g, state.backgroundImages[3], 0, 0); // 奖励背景
    // updateBonusRound runs after this paint's logic and the background, and before the obstacles
    // and bonus are drawn.
    this.state.updateBonusRound();
    // The three obstacleImages[0] draws match the three collision tests above; the
    // obstacleImages[1] draws have no hit test here.
    drawImageAt(g, state.obstacleImages[0], this.state.columnX1, this.state.rowY1);
    drawImageAt(g, state.obstacleImages[0], this.state.columnX2, this.state.rowY1);
    drawImageAt(g, state.obstacleImages[0], this.state.columnX3, this.state.rowY4);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX2, this.state.rowY3);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX3, this.state.rowY2);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX4, this.state.rowY3);
    drawImageAt(g, state.obstacleImages[1], 0, this.state.rowY4);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX4, this.state.rowY1);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX5, this.state.rowY1);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX1, this.state.rowY3);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX5, this.state.rowY3);
    drawImageAt(g, state.obstacleImages[1], 0, this.state.rowY2);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX6, this.state.rowY2);
    drawImageAt(g, state.obstacleImages[1], this.state.columnX6, this.state.rowY4);

    // Types 1 to 3 use fixed images. Hazard types 4 and 5 animate, advancing one frame every
    // second paint because their tick counts 1, then 2, before the >1 test. The frame rises to 4
    // and wraps to 0 from the last index, so five frames cycle 0 to 4.
    switch (this.state.bonusType) {
      case 1:
        drawImageAt(g, state.bonusImages[0], this.state.bonusX,this.state.bonusY);
        break;
      case 2:
        drawImageAt(g, state.bonusImages[1], this.state.bonusX,this.state.bonusY);
        break;
      case 3:
        drawImageAt(g, state.bonusImages[2], this.state.bonusX,this.state.bonusY);
        break;
      case 4:
        if (this.state.hazard1Tick > 1) {
          if (this.state.hazard1Frame < this.state.hazard1Frames.length - 1) {
            if (this.state.hazard1Frame < 4) {
              this.state.hazard1Frame++;
            }
          } else {
            this.state.hazard1Frame = 0;
          }
          this.state.hazard1Tick = 0;
        }
        this.state.hazard1Tick++;
        drawImageAt(g, state.hazard1Frames[this.state.hazard1Frame], this.state.bonusX, this.state.bonusY);
        break;
      case 5:
        if (this.state.hazard2Tick > 1) {
          if (this.state.hazard2Frame < this.state.hazard2Frames.length - 1) {
            if (this.state.hazard2Frame < 4) {
              this.state.hazard2Frame++;
            }
          } else {
            this.state.hazard2Frame = 0;
          }
          this.state.hazard2Tick = 0;
        }
        this.state.hazard2Tick++;
        drawImageAt(g, state.hazard2Frames[this.state.hazard2Frame], this.state.bonusX,this.state.bonusY);
        break;
    }
    drawImageAt(g, state.pauseButtonImage, 0.9f, 0.86f);
    drawImageAt(g, state.soundButtonImage, -0.9f, 0.86f);
    if (!Game.soundOn) {
      state.refreshMusic();
      state.refreshSound();
      drawImageAt(g, state.soundOffImage, -0.9f, 0.86f);
    }
    drawImageAt(g, state.scoreLabelImage, -0.3f, -0.86f);
    drawNumber(g, this.state.bonusScore, -0.1f, -0.86f); // 分数

    // The runner steps 0.2 per paint while a move flag is set. The bound is checked first, so from
    // 0 it reaches 0.6 in three steps and stops; the left side mirrors this at -0.6.
    if (this.state.movingRight && this.state.runnerX <= 0.5f) {
      this.state.runnerX += 0.2f;
    }
    if (this.state.movingLeft && this.state.runnerX >= -0.5f) {
      this.state.runnerX -= 0.2f;
    }
    // arrowImages[0] is hidden while the runner sits at either edge value tested here, the same
    // values handlePointer checks before starting a move.
    if (this.state.runnerX != 0.6f && this.state.runnerX != 0.59999996f && this.state.runnerX != -0.6f && this.state.runnerX != -0.59999996f) {
      drawImageAt(g, state.arrowImages[0], 0.35f, -0.86f);
    }
    drawNumber(g, this.state.lives, 0.5f, -0.86f);
    // While the runner stands still after an obstacle hit, hurtTick counts up over ten paints with
    // hurtImage shown at hurtY. The runner flashes: it is skipped on odd counts and drawn on even
    // ones. On the next paint, with hurtTick at 10, one life is taken, all three hit flags clear
    // and no runner is drawn.
    if (!this.state.movingRight && !this.state.movingLeft) {
      if (this.state.obstacle1Hit || this.state.obstacle2Hit || this.state.obstacle3Hit) {
        if (this.state.hurtTick >= 10) {
          this.state.hurtTick = 0;
          this.state.lives--;
          this.state.obstacle1Hit = false;
          this.state.obstacle2Hit = false;
          this.state.obstacle3Hit = false;
          return;
        }
        this.state.hurtTick++;
        drawImageAt(g, this.state.hurtImage, this.state.runnerX, this.state.hurtY);
        if (this.state.hurtTick % 2 != 0) {
          return;
        }
      }
      drawImageAt(g, nextRunnerFrame(),
          this.state.runnerX, this.state.runnerY);
      return;
    }
    // While moving, the runner is drawn shifted 0.15 right and 0.15 up from its position.
    // shakeOffset is put back to 0 at the end, so the next moving paint starts from 0 again.
    if (this.state.shakeOffset < 0.15f) {
      this.state.shakeOffset = this.state.shakeOffset + 0.15f;
      drawImageAt(g, nextRunnerFrame(),
          this.state.runnerX + this.state.shakeOffset, this.state.runnerY + this.state.shakeOffset);
    }
    this.state.shakeOffset = 0.0f;
  }

  /**
   * 游戏关卡网格数据复制（内部数组操作）
   */
  private void copyGrid() {
    this.state.grid = this.state.levelGrid;
    for (this.state.gridRow = 0; this.state.gridRow < this.state.gridRows; this.state.gridRow++) {
      for (this.state.gridColumn = 0; this.state.gridColumn < this.state.gridColumns; this.state.gridColumn++) {
      }
    }
  }

  /**
   * Bonus-over screen 28. It saves scores on every paint, then draws the panel with the bonus
   * score in small digits and the continue and quit buttons. The highlighted image for
   * selectedButton 1 or 2 is drawn over them.
   */
  private void drawBonusOver(Graphics g) {
    // 刷新状态
    state.refreshSound();

    state.refreshDisplay();
    state.saveScores();
    this.frameCount++;

    drawImageAt(g, state.backgroundImages[1], 0, 0); // 背景
    drawImageAt(g, state.panelImage, 0, 0); // UI元素
    drawImageAt(g, state.bonusOverImage, 0, 0.2f); // UI元素
    drawImageAt(g, state.scoreLabelImage, -0.07f, -0.12f);
    drawSmallNumber(g, this.state.bonusScore, 0.12f, -0.12f); // 分数
    if (28 == Game.screen) {

      if (this.frameCount < 5) {


        drawImageAt(g, state.continueButtonImages[1],  -0.3f, -0.3f);
      }
      else {
        drawImageAt(g, state.continueButtonImages[1],  -0.3f, -0.3f);
      }
      if (this.frameCount < 5) {
        drawImageAt(g, state.quitButtonImages[1], 0.3f, -0.3f);
      }
      else {
        drawImageAt(g, state.quitButtonImages[1], 0.3f, -0.3f);
      }

    }
    switch (this.state.selectedButton) {
      case 1:
        if (28 == Game.screen) {
          if (this.frameCount < 5) {
            drawImageAt(g, state.continueButtonImages[0],  -0.3f, -0.3f);
          }
          else {
            drawImageAt(g, state.continueButtonImages[0],  -0.3f, -0.3f);
          }
        }

        break;
      case 2:
        if (this.frameCount < 5) {
          drawImageAt(g, state.quitButtonImages[0], 0.3f, -0.3f);
        }
        else {
          drawImageAt(g, state.quitButtonImages[0], 0.3f, -0.3f);
        }

        break;
      default:
        break;
    }
  }
  /**
   * Result screens 8 and 11. They save scores on every paint and show the score. Continue appears
   * and highlights only on screen 8, quit on both. Each button is drawn normally unless
   * highlighted, and the highlighted image for selectedButton is then drawn in its place.
   */
  private void drawResultScreen(Graphics g) {
    // 刷新状态
    state.refreshSound();
    state.refreshDisplay();
    state.saveScores();
    this.frameCount++;
    drawImageAt(g, state.backgroundImages[1], 0, 0); // 背景
    drawImageAt(g, state.panelImage, 0, 0); // UI元素
    drawImageAt(g, state.resultImage, 0, 0.3f); // UI元素
    drawImageAt(g, state.scoreLabelImage, -0.07f, -0.05f);
    drawNumber(g, state.score, 0.12f, -0.05f);
    if (12 != Game.screen && 8 == Game.screen) {
      if (this.state.selectedButton != 1) {
        drawImageAt(g, state.continueButtonImages[1],  -0.3f, -0.3f);
      }
    }
    if (this.state.selectedButton != 2) {
      drawImageAt(g, state.quitButtonImages[1], 0.3f, -0.3f);
    }
    switch (this.state.selectedButton) {
      case 1:
        if (8 == Game.screen) {
          if (this.frameCount < 5) {
            drawImageAt(g, state.continueButtonImages[0],  -0.3f, -0.3f);
          }
          else {
            drawImageAt(g, state.continueButtonImages[0],  -0.3f, -0.3f);
          }

        }
        break;
      case 2:
        if (this.frameCount < 5) {
          drawImageAt(g, state.quitButtonImages[0], 0.3f, -0.3f);
        }
        else {
          drawImageAt(g, state.quitButtonImages[0], 0.3f, -0.3f);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Screen 4 draws the title background with the score label. Quit uses its [0] image unless
   * selectedButton is 2, and continue is always drawn with [1].
   */
  private void drawSplash(Graphics g) {
    drawImageAt(g, state.titleImage, 0, 0); // 背景
    drawImageAt(g, state.scoreLabelImage, -0.2f, 0.6f); // UI元素
    if (this.state.selectedButton != 2) {
      drawImageAt(g, state.quitButtonImages[0], 0f, -0.1f);
    }
    drawImageAt(g, state.continueButtonImages[1],  -0.2f, -0.1f);
  }
  /**
   * Intro screen 7: the intro image's center is placed half its own height, as converted by
   * screenToWorld, below world y 1. The back button shows its second image over the first while
   * selectedButton is 1.
   */
  private void drawIntro(Graphics g) {
    drawImageAt(g, state.titleImage, 0, 0); // 背景
    drawImageAt(g, state.introImage, 0, 1f -screenToWorld(state.introImage.getHeight()/2)); // UI元素
    drawImageAt(g, state.backButtonImages[0], 0.9f, -0.8f); // UI元素
    if (this.state.selectedButton == 1) {
      drawImageAt(g, state.backButtonImages[1], 0.9f, -0.8f); // UI元素
    }
  }


  /**
   * Screen 27 copy of the intro with identical drawing; only the back target in handlePointer
   * differs.
   */
  private void drawPausedIntro(Graphics g) {

    drawImageAt(g, state.titleImage, 0, 0); // 背景
    drawImageAt(g, state.introImage, 0, 1f -screenToWorld(state.introImage.getHeight()/2)); // UI元素
    drawImageAt(g, state.backButtonImages[0], 0.9f, -0.8f);
    if (this.state.selectedButton == 1) {
      drawImageAt(g, state.backButtonImages[1], 0.9f, -0.8f);
    }

  }

  /**
   * Records screen 15: shows both mode icons at half size through GameState.resizeImage, called on
   * each paint. bestScore appears in large digits under the left icon and bestBonusScore in small
   * digits under the right one.
   */
  private void drawRecords(Graphics g) {

    drawImageAt(g, state.backgroundImages[1], 0, 0); // 背景
    drawImageAt(g, state.recordImage, 0, 0.4f);

    drawImageAt(g, GameState.resizeImage(state.modeButtonImages[0], 0.5, 0.5), -0.4f, 0.0f);
    drawImageAt(g, GameState.resizeImage(state.modeButtonImages[3], 0.5, 0.5), 0.4f, 0.0f);
    drawImageAt(g, state.backButtonImages[0], 0.9f, -0.8f);
    if (this.state.selectedButton == 1) {
      drawImageAt(g, state.backButtonImages[1], 0.9f, -0.8f);
    }
    drawNumber(g, state.bestScore, -0.4f, -0.6f); //最高分数
    drawSmallNumber(g, this.state.bestBonusScore, 0.4f, -0.6f);
  }
  /**
   * Screen 25 copy of drawRecords; handlePointer sends its back button to 20.
   */
  private void drawPausedRecords(Graphics g) {

    drawImageAt(g, state.backgroundImages[1], 0, 0); // 背景
    drawImageAt(g, state.recordImage, 0, 0.4f);

    drawImageAt(g, GameState.resizeImage(state.modeButtonImages[0], 0.5, 0.5), -0.4f, 0.0f);
    drawImageAt(g, GameState.resizeImage(state.modeButtonImages[3], 0.5, 0.5), 0.4f, 0.0f);
    drawImageAt(g, state.backButtonImages[0], 0.9f, -0.8f);
    if (this.state.selectedButton == 1) {
      drawImageAt(g, state.backButtonImages[1], 0.9f, -0.8f);
    }
    drawNumber(g, state.bestScore, -0.4f, -0.6f); //最高分数
    drawSmallNumber(g, this.state.bestBonusScore, 0.4f, -0.6f);
  }

  /**
   * Guide screen 13: draws the guide image over the title background with the back button.
   */
  private void drawGuide(Graphics g) {

    drawImageAt(g, state.titleImage, 0, 0); // 背景
    drawImageAt(g, state.guideImage, 0, 0);
    drawImageAt(g, state.backButtonImages[0], 0.9f, -0.8f);
    if (this.state.selectedButton == 1) {
      drawImageAt(g, state.backButtonImages[1], 0.9f, -0.8f);
    }
  }

  /**
   * Screen 23 copy of drawGuide; its back button returns to 20.
   */
  private void drawPausedGuide(Graphics g) {

    drawImageAt(g, state.titleImage, 0, 0); // 背景
    drawImageAt(g, state.guideImage, 0, 0);
    drawImageAt(g, state.backButtonImages[0], 0.9f, -0.8f);
    if (this.state.selectedButton == 1) {
      drawImageAt(g, state.backButtonImages[1], 0.9f, -0.8f);
    }

  }


  /**
   * Center-distance box test: true when the horizontal distance is at most width1 + width2 and the
   * vertical distance is at most height1 + width2, edges included. width2 acts as a margin on both
   * axes, and callers pass 0 for a point. Example: center (120, 200), half size 30 by 20, margin 5
   * and point (150, 210) give 30 ≤ 35 and 10 ≤ 25, so true.
   */
  static boolean overlaps(
      float x1, float y1, float width1, float height1,
      float x2, float y2, float width2) {
    if (Math.abs(x2 - x1) <= width1 + width2 &&
        Math.abs(y2 - y1) <= height1 + width2) {
      return true;
    }
    return false;
  }

  /**
   * nextInt() % 2 is -1, 0 or 1, and abs folds this to 0 or 1, giving false or true. A new Random
   * is made on each call.
   */
  public static boolean randomBool() {
    final int x = Math.abs(new Random().nextInt() % 2);
    if (x <= 0) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Maps world x from -1..1 to 0..screenWidth, with the int cast truncating toward zero. With
   * screenWidth 240, -1 gives 0, 0 gives 120 and 0.85 gives 222.
   */
  final int worldToScreenX(float worldX) {
    return (int)((worldX + 1.0f) * this.state.screenWidth / 2.0f);
  }
  /**
   * Y is flipped so that world 1 is the top row. With screenHeight 320, 1 gives 0, 0 gives 160 and
   * 0.86 gives 22 (0.14 * 160 = 22.4, truncated).
   */
  final int worldToScreenY(float worldY) {
    return (int)((1.0f - worldY) * this.state.screenHeight / 2.0f); // Note the inversion of Y-axis
  }

  /**
   * For min < max it returns a value from min to max - 1, so (1, 6) gives 1 to 5. For min > max it
   * counts down from min, giving max + 1 to min. Equal arguments pass 0 to nextInt, which throws
   * IllegalArgumentException.
   */
  private static int randomInRange(int min, int max) {
    if (min < max) {
      return min + new Random().nextInt(Math.abs(max - min));
    }
    return min - new Random().nextInt(Math.abs(max - min));
  }

  /**
   * True when x2 - x1 lies strictly between -halfWidth1 and halfWidth2, and likewise for y, so the
   * allowed offset depends on which side the second box lies. Example: with x1 100, halfWidth1 16,
   * x2 110 and halfWidth2 20, 116 > 110 and 130 > 100 both pass; with x2 120, 116 > 120 fails.
   */
  private static boolean rectsOverlap(float x1, float y1, float halfWidth1, float halfHeight1, float x2, float y2, float halfWidth2, float halfHeight2) {
    if (x1 + halfWidth1 > x2 && y1 + halfHeight1 > y2 && x2 + halfWidth2 > x1 && y2 + halfHeight2 > y1) {
      return true;
    }
    return false;
  }
  /**
   * Computes the distance between the two points as a float and compares it with radius1 + 15.
   * Example: radius1 20 with a distance of 30 gives 30 < 35, so true.
   */
  private static boolean withinRadius(double x1,
      double y1,
      double radius1,
      double x2,
      double y2,
      double radius2) {
     float distance = (float) Math.sqrt((((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1
        - y2))));
    if (distance < radius1 + 15) {
      return true;
    }
    return false;
  }
  // 固定缩小到 0.7 倍
  private static Image scaleImage(Image source, double scaleX, double scaleY) {
    int w = source.getWidth();
    int h = source.getHeight();
    // Example: a 100 by 50 source gives 69 by 34, because the factor times 100 is just under 70
    // and the cast truncates. A side of 1 pixel gives 0, and the divisions below then throw
    // ArithmeticException.
    int w2 = (int) (0.699999988079071 * w);
    int h2 = (int) (0.699999988079071 * h);
    int[] src = new int[h * w];
    source.getRGB(src, 0, w, 0, 0, w, h);

    // Create scaled int array
    int[] dest = new int[w2 * h2];
    // rowSkip moves x past the extra whole source rows that each output row uses beyond the one
    // just crossed. rowRemainder and ey add one more row whenever the fractional part builds up.
    // For height 50 to 34, rowSkip is 0 and 16 extra rows are spread over the 34 output rows, 50
    // in total.
    int rowSkip = h / h2 * w - w;
    int rowRemainder = h % h2;
    int step = w / w2;
    int stepRemainder = w % w2;
    int d = 0;
    int x = 0;
    int ey = 0;
    for (int yy = h2; yy > 0; yy--) {
      int er = 0;
      // Inside a row, x advances step per pixel plus one each time er passes w2, so each row
      // covers exactly w source pixels: for 100 to 69, step 1 and remainder 31 give 69 + 31 = 100.
      for (int xx = w2; xx > 0; xx--) {
        dest[d++] = src[x];
        x += step;
        if ((er += stepRemainder) >= w2) {
          er -= w2;
          x++;
        }
      }
      x += rowSkip;
      if ((ey += rowRemainder) >= h2) {
        ey -= h2;
        x += w;
      }
    }

    return Image.createRGBImage(dest, w2, h2, true);

  }

  /**
   * Draws a decimal number with one digit image per character, centered at worldX plus j digit
   * widths, so the number grows to the right of its start. A leading minus sign maps below 0 and
   * is skipped, but still takes a slot. Example: 205 with 12-pixel digits at x 100 centers its
   * digits at 100, 112 and 124.
   */
  private void drawNumber(Graphics g, int number, float worldX, float worldY) {
    int digit;
    final float digitWidth = state.digitImages[0].getWidth();
    final String numStr = new StringBuffer().append(number).toString();
    for (int j = 0; j < numStr.length(); j++) {
      digit = numStr.charAt(j) - '0';
      if (digit >= 0 && digit < state.digitImages.length) {
        g.drawImage(state.digitImages[digit],
            (int) (worldToScreenX(worldX) + j * digitWidth),
            worldToScreenY(worldY), Graphics.HCENTER | Graphics.VCENTER);
      }
    }

  }

  /**
   * Works like drawNumber, using smallDigitImages for both the width and the glyphs.
   */
  private void drawSmallNumber(Graphics g, int number, float worldX, float worldY) {
    int digit;
    final float digitWidth = state.smallDigitImages[0].getWidth();
    final String numStr = new StringBuffer().append(number).toString();
    for (int j = 0; j < numStr.length(); j++) {
      digit = numStr.charAt(j) - '0';
      if (digit >= 0 && digit < state.smallDigitImages.length) {
        g.drawImage(state.smallDigitImages[digit],
            (int) (worldToScreenX(worldX) + j * digitWidth),
            worldToScreenY(worldY), Graphics.HCENTER | Graphics.VCENTER);
      }

    }

  }

  /**
   * Draws text with timerDigitImages in pixel coordinates; anchor 0 means top-left. Characters map
   * by subtracting '0', so digits give 0 to 9 and ':' gives 10. The array therefore needs the
   * colon at index 10 for the timer's mm:ss, and other characters are skipped but keep their slot.
   */
  private void drawText(Graphics g, String text, int x, int y) {
    int glyph;
    for (int j = 0; j < text.length(); j++) {
      glyph = text.charAt(j);
      glyph -= '0';
      if (glyph >= 0 && glyph < 11) {
        g.drawImage(state.timerDigitImages[glyph], x +
            j * state.timerDigitImages[0].getWidth(), y, 0);
      }
    }
  }
}
