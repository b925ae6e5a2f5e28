/*
 * Runs a touch-driven game scene on a javax.microedition.lcdui Graphics: paint draws and advances
 * whichever screen GameFlags.state selects, and handlePointer sends each touch to the handler for
 * that same state. Handlers and draw methods share nothing but the fields of the GameState they
 * are given and the static GameFlags values (state, muted), so a handler that changes
 * GameFlags.state shows its result on the next paint. Positions are world units from -1 to 1 on
 * both axes with y pointing up; worldToScreenX/Y turn them into pixels for drawing and for hit
 * tests. Two play modes live here, a lane game where 16 items scroll past a player under a
 * countdown and a runner where a slider steps sideways while rows and a target scroll towards it,
 * plus menus, result and info screens. Most handlers treat event type 0 as a press that records or
 * highlights and type 2 as the release that acts.
 */
package pack;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScene
    {
        /**
         * Shared game model read and written by every draw and touch path; the constructor
         * argument must not be null or the first paint or touch fails.
         */
        private GameState game;
		/**
		 * Counts paints on the main menu, result and round-end screens; the round-end, game and
		 * game-over handlers set it to 0 whenever the highlight moves onto a different button, so
		 * it measures how long the current button has stayed highlighted.
		 */
		int stateTicks;
		/**
		 * Set to 0 on every paint of the lane game; nothing else in this class reads it.
		 */
		int idleTicks;
		 /**
		  * Pixel position of the last type-0 touch in the lane game or runner; a type-2 touch in
		  * the lane game measures its drag from here.
		  */
		 float lastTouchX;
		 float lastTouchY;
		/**
		 * Paint counter since construction: paint adds 1 per call, and splash states 0 and 2 add a
		 * second 1. It is private and only ever increased, so the frameCount < 30 guards in the
		 * touch handlers only block touches during the first paints.
		 */
		private int frameCount = 0;

        /**
         * Stores the reference itself, so changes made here and by any other holder of the same
         * GameState are seen by both.
         */
        GameScene(GameState game)
            {
                this.game = game;
            }

        // ---------- coordinate + sprite helpers ----------

        /***
         * Draws the image centered at world coordinates (x,y)
         */
        private void drawSprite(Graphics g, Image img, float x, float y)
            {
                // The int casts in worldToScreenX/Y truncate, so for on-screen positions the
                // sprite centre can sit up to one pixel left of or above the exact point.
                int sx = worldToScreenX(x);
                int sy = worldToScreenY(y);
                g.drawImage(img,
                        sx ,
                        sy ,
                        Graphics.HCENTER | Graphics.VCENTER);
               }


        /**
         * Maps x from -1 (left edge) to 1 (right edge) onto 0..screenWidth; e.g. with screenWidth
         * 240, x = -0.85 gives 0.15 * 240 / 2 = 18 pixels.
         */
        final int worldToScreenX(float x)
        {
            return (int) ((x + 1.0f) * game.screenWidth / 2.0f);
        }

        /**
         * Flips the axis so world y grows upward: y = 1 is pixel row 0 and y = -1 is screenHeight;
         * e.g. with screenHeight 320, y = 0.86 gives 0.14 * 320 / 2 = 22.4, truncated to 22.
         */
        final int worldToScreenY(float y)
        {
            return (int) (((1.0f - y) * game.screenHeight) / 2.0f);
        }



        /**
         * Draws and advances the screen for the current GameFlags.state; states 16 to 18, 21, 29,
         * 30 and any state without a case draw nothing in this method.
         */
        final public void paint(Graphics g) 
        {
        	// Counted before the switch, so the splash tests below already see this paint's
        	// increment.
        	frameCount++;
            switch ((int) GameFlags.state)
            {
                case 0:
                    // With the second increment in this case, frameCount grows by 2 per paint and
                    // reads 1, 3, 5 ... at the test, so 81 > 80 first holds on the 41st paint,
                    // which switches to the second splash.
                    drawSprite(g, game.splashImage, 0.0f, 0.0f);
                    if (frameCount > 80){
                    	GameFlags.state = 2;
                    }
                    frameCount++;
                    break;

                case 2:
                    // The same count continues: the tested value 2n - 1 first exceeds 150 on paint
                    // 76, about 35 paints after state 0 ended, and then the main menu 3 takes
                    // over.
                    drawSprite(g, game.backgroundImage, 0.0f, 0.0f);
                    if (frameCount > 150){
                    	GameFlags.state = 3;
                    }
                    frameCount++;
                    break;

                case 3:
                    drawMainMenu(g);
                    break;

                case 4:
                    drawIntroScreen(g);
                    break;

                case 5:
                    updateAndDrawFallingItems(g);
                    break;

                case 7:
                    drawIntroPage(g);
                    break;

                // States 8 and 11 share one screen; drawRoundEndScreen and handleRoundEndTouch
                // tell them apart by reading GameFlags.state.
                case 8:
                case 11:
                    drawRoundEndScreen(g);
                    break;

                case 13:
                    drawGuideScreen(g);
                    break;

                case 15:
                    drawRecordScreen(g);
                    break;

                case 16:
                case 17:
                case 18:
                    break;

                case 19:
                    updateAndDrawRunner(g);
                    break;

                case 20:
                    drawBackdrop(g);
                    break;

                case 21:
                    break;

                case 23:
                    drawGuideScreenAlt(g);
                    break;

                case 25:
                    drawRecordScreenAlt(g);
                    break;

                case 27:
                    drawIntroPageAlt(g);
                    break;

                case 28:
                    drawResultScreen(g);
                    break;

                case 29:
                case 30:
                    break;

                default:
                    break;
            }
        }

        // ---------- touch handling ----------

        public final boolean handlePointer(int eventType, int x, int y)
        {
            // Always returns true, whatever the state, so the caller cannot learn from the result
            // whether the touch was used.
            switch ((int) GameFlags.state)
            {
                case 5:
                    handlePlayTouch(eventType, x, y);
                    break;

                // For 7 and 13 the back button is tested twice, at x = 0.87 and then, by falling
                // through, at x = 0.9. The second call clears game.selected first, so the
                // highlight left afterwards comes from the 0.9 test alone, while a type-2 touch
                // inside the 0.87 box has already switched to state 3.
                case 7:
                case 13:
                    handleBackButtonTouch(eventType, x, y, 0.87f, 3);
                    // falls through
                case 15:
                    handleBackButtonTouch(eventType, x, y, 0.9f, 3);
                    break;

                case 8:
                case 11:
                    handleRoundEndTouch(eventType, x, y);
                    break;

                // Paint has no case for state 12, so this state only reacts to touches through
                // handleGameTouch.
                case 12:
                    handleGameTouch(eventType, x, y);
                    break;

                case 19:
                    handleRunnerTouch(eventType, x, y);
                    break;

                // Main menu 3 and backdrop 20 share one handler, which picks its target screens
                // from the state it starts in.
                case 3:
                case 20:
                    handleMenuTouch(eventType, x, y);
                    break;

                // Same double test as for 7 and 13, but returning to backdrop state 20 instead of
                // 3.
                case 23:
                case 27:
                    handleBackButtonTouch(eventType, x, y, 0.87f, 20);
                    // falls through
                case 25:
                    handleBackButtonTouch(eventType, x, y, 0.9f, 20);
                    break;

                case 28:
                    handleGameOverTouch(eventType, x, y);
                    break;

                default:
                    break;
            }

            return true;
        }

        // ---------- per-state touch handlers ----------

        private void handlePlayTouch(int eventType, int x, int y)
        {
            // The arrow boxes react to every event type, not only to type 2. Each hit queues one
            // step: moveLeft/moveRight move the player 0.2, and scrolling, scrollGround and
            // scrollSky each allow one scroll step, all consumed by updateAndDrawFallingItems. The
            // box is half the arrow image each way around world (±0.85, -0.85), near the bottom
            // corners.
            if (isNear(worldToScreenX(-0.85f), worldToScreenY(-0.85f),
                    game.leftArrowImage.getWidth()/2, game.leftArrowImage.getHeight()/2, x, y, 0.0f)) {
                game.moveLeft = true;
                game.scrolling = true;
                game.scrollGround = true;
                game.scrollSky = true;
            }
            if (isNear(worldToScreenX(0.85f), worldToScreenY(-0.85f),
                    game.rightArrowImage.getWidth()/2, game.rightArrowImage.getHeight()/2, x, y, 0.0f)) {
                game.moveRight = true;
                game.scrolling = true;
                game.scrollGround = true;
                game.scrollSky = true;
            }
            switch (eventType) {
            // Type 0 stores the press point that the type-2 drag direction below is measured from.
            case 0:
                lastTouchX = x;
                lastTouchY = y;
                break;
            case 2:
                // withinRadius adds a fixed 15 pixels to the radius, so mute toggles for a release
                // within 30 pixels of the top-left icon centre, and the top-right test below
                // accepts 35 pixels.
                if (withinRadius(worldToScreenX(-0.9f), worldToScreenY(0.86f), 15.0, x, y, 15.0)) {
                    GameFlags.muted = !GameFlags.muted;
                    break;
                }
                // Leaves play for menu state 3 with gameInProgress set, which makes drawMainMenu
                // show its top icon. elapsedTime becomes the current time minus its old value;
                // e.g. an old value of 1000 at a clock reading of 61000 ms gives 60000.
                if (withinRadius(worldToScreenX(0.9f), worldToScreenY(0.86f), 20.0, x, y, 15.0)) {
                    GameFlags.state = 3;
                    game.gameInProgress = true;
                    game.selected = 0;
                    game.elapsedTime = System.currentTimeMillis() - game.elapsedTime;
                    break;
                }
                // direction of the drag since the last press
                double dy = -(lastTouchY - y);
                double dx = -(lastTouchX - x);
                double angle;
                // The angle is MathUtil.atan(dx / dy), plus pi when dy is negative to reach the
                // other half-turn; dy = 0 would divide by zero, so it is set to ±1.5708 (pi/2) by
                // the sign of dx. E.g. dx = 10, dy = -10 passes -1 to atan and then adds pi.
                if (dy == 0.0) {
                    angle = dx >= 0.0 ? 1.570796326794897 : -1.570796326794897;
                } else if (dy > 0.0) {
                    angle = MathUtil.atan(dx / dy);
                } else {
                    angle = MathUtil.atan(dx / dy) + Math.PI;
                }
                Math.sin(angle);
                Math.cos(angle);
                break;
            default:
                break;
            }
        }

        /**
         * Selection is rebuilt on each event: 0 unless the point lies within the button's
         * half-size plus 5 pixels around (buttonX, -0.8). A type-2 event inside switches to
         * backState; e.g. a 40 x 20 button accepts releases up to 25 pixels sideways and 15 pixels
         * up or down from its centre.
         */
        private void handleBackButtonTouch(int eventType, int x, int y, float buttonX, int backState)
            {
            game.selected = 0;
        	if (isNear(worldToScreenX(buttonX), worldToScreenY(-0.8f),
        	          game.selectButtons[0].getWidth()/2, game.selectButtons[0].getHeight()/2, x, y, 5.0f)) {
            	game.selected = 1;
        	}
        	if (eventType == 2 && game.selected == 1){
        		GameFlags.state = backState;
        		game.selected = 0;
        	}
        }

            /**
             * Serves states 8 and 11 with two buttons hit-tested around world (-0.3, -0.3) and
             * (0.3, -0.3) with a 2-pixel margin. On type 2, button 1 in state 8 registers a hit
             * and returns to play state 5, while in state 11 it raises level and registers a hit
             * without leaving the state; button 2 goes to menu 3.
             */
            private void handleRoundEndTouch(int eventType, int x, int y)
            {
            if (frameCount < 30){
            	return;
            }
        	// The old selection only decides whether stateTicks restarts; a point inside both
        	// boxes ends up selecting button 2, because that box is tested last.
        	int oldSelected = game.selected;
        	game.selected = 0;
        	if (isNear(worldToScreenX(-0.3f), worldToScreenY(-0.30f),
            	          game.leftButtonStates[0].getWidth()/2, game.leftButtonStates[0].getHeight()/2, x, y, 2.0f)) {
        		if (oldSelected != 1){
        			stateTicks = 0;
        		}
        		game.selected = 1;
        	}
        	if (isNear(worldToScreenX(0.3f), worldToScreenY(-0.3f),
            	          game.rightButtonStates[0].getWidth()/2, game.rightButtonStates[0].getHeight()/2, x, y, 2.0f)) {
        		if (oldSelected != 2){
        			stateTicks = 0;
        		}
        		game.selected = 2;
        	}
            if (eventType == 2)
                {
            	switch (game.selected) {
            	case 1:
            		if (GameFlags.state == 8){
                		game.registerHit();
                		GameFlags.state = 5;
                	} else {
                		// level stops at 10: 9 becomes 10, and 10 stays 10.
                		if (game.level < 10) game.level++;
                		game.registerHit();
                	}
            		break;
            	case 2:
            		GameFlags.state = 3;
            		break;
            	default:
            		break;
            	}

        		game.selected =0;
                }
          } 
        
        /**
         * Serves state 12 with one button around world (-0.2, -0.1), using a third of the image
         * height as half-height and a 2-pixel margin. A type-2 touch on it raises level by one
         * while level is below 11, so 11 is the cap, and then clears the selection.
         */
        private void handleGameTouch(int eventType, int x, int y){
        	 if (frameCount < 30){
             	return;
             }
        	int oldSelected;
        	oldSelected = game.selected;
        	game.selected = 0;
        	if (isNear(worldToScreenX(-0.2f), worldToScreenY(-0.10f),
            	          game.leftButtonStates[0].getWidth()/2, game.leftButtonStates[0].getHeight()/3, x, y, 2.0f)) {
        		if (oldSelected != 1){
        			stateTicks = 0;
        		}
        		game.selected = 1;
        	}
        	if (eventType == 2){
              	switch (game.selected) {
            	case 1:
            		if ((GameFlags.state != 8) && (game.level < 11)) game.level++;
            		break;
            	default:
            		break; 
            	}
            	game.selected = 0;
        	}
        }

        /**
         * Steers the runner's slider. On type 2, a tap inside a quarter-size box around either
         * bottom arrow sets that direction and clears the other one, unless the slider already
         * sits at that side's end, in which case only that side's flag is cleared.
         * updateAndDrawRunner then moves the slider 0.2 per paint while the flag holds.
         */
        private void handleRunnerTouch(int eventType, int x, int y)
        {
            if (eventType == 2) {
                if (isNear(worldToScreenX(-0.85f), worldToScreenY(-0.85f),
                        game.leftArrowImage.getWidth()/4, game.leftArrowImage.getHeight()/4, x, y, 0.0f)) {
                    // Exact float equality is used, so the left end is recognised only at -0.6f or
                    // the adjacent float -0.59999996f; any other value lets the slider start
                    // moving left. The right-arrow test below mirrors this with +0.6f.
                    if (game.sliderX != -0.6f && game.sliderX != -0.59999996f) {
                        game.sliderLeft = true;
                        game.sliderRight = false;
                    } else {
                        game.sliderLeft = false;
                    }
                }
                if (isNear(worldToScreenX(0.85f), worldToScreenY(-0.85f),
                        game.rightArrowImage.getWidth()/4, game.rightArrowImage.getHeight()/4, x, y, 0.0f)) {
                    if (game.sliderX != 0.6f && game.sliderX != 0.59999996f) {
                        game.sliderRight = true;
                        game.sliderLeft = false;
                    } else {
                        game.sliderRight = false;
                    }
                }
            }
            switch (eventType) {
            case 0:
                lastTouchX = x;
                lastTouchY = y;
                break;
            case 2:
                if (withinRadius(worldToScreenX(-0.9f), worldToScreenY(0.86f), 15.0, x, y, 15.0)) {
                    GameFlags.muted = !GameFlags.muted;
                    break;
                }
                // Leaves the runner for backdrop state 20; unlike the lane game's top-right icon,
                // no GameState field is changed here.
                if (withinRadius(worldToScreenX(0.9f), worldToScreenY(0.86f), 20.0, x, y, 15.0)) {
                    GameFlags.state = 20;
                }
                break;
            default:
                break;
            }
        }

        /**
         * Selection codes are 1 top, 2 upper left, 7 upper right, 3 left, 4 middle left, 5 middle
         * right and 6 right. drawMainMenu and drawBackdrop read them. The tests are not exclusive,
         * so with overlapping icons the last match wins. Intro, guide and record open 7, 13 and 15
         * from the main menu 3, and 27, 23 and 25 from 20.
         */
        private void handleMenuTouch(int eventType, int x, int y)
        {
            // On type 2 each icon is tested in turn. The ternaries read GameFlags.state after
            // earlier tests may already have changed it, so if two boxes overlap, a later ternary
            // no longer sees 3 and takes the 27/23/25 target. A release outside every icon leaves
            // game.selected unchanged.
            if (eventType == 2) {
                // The top icon acts on release even when gameInProgress is false, although both
                // the press highlight below and drawMainMenu's drawing of that icon require
                // gameInProgress.
                if (isNear(worldToScreenX(0.0f), worldToScreenY(-0.8f),
                        game.topIcons[0].getWidth()/2, game.topIcons[0].getHeight()/2, x, y, 0.0f)) {
                    GameFlags.state = 19;
                    game.selected = 0;
                }
                if (isNear(worldToScreenX(-0.4f), worldToScreenY(0.6f),
                        game.gameButtons[0].getWidth()/2, game.gameButtons[0].getHeight()/2, x, y, 0.0f)) {
                    // Both upper icons call registerHit before switching: the left one opens lane
                    // game 5, the right one runner 19.
                    game.registerHit();
                    GameFlags.state = 5;
                    game.selected = 0;
                }
                if (isNear(worldToScreenX(0.4f), worldToScreenY(0.6f),
                        game.upperIcons[3].getWidth()/2, game.upperIcons[3].getHeight()/2, x, y, 0.0f)) {
                    game.registerHit();
                    GameFlags.state = 19;
                    game.selected = 0;
                }
                if (isNear(worldToScreenX(-0.7f), worldToScreenY(-0.4f),
                        game.leftIcons[0].getWidth()/2, game.leftIcons[0].getHeight()/2, x, y, 0.0f)) {
                    GameFlags.state = GameFlags.state == 3 ? 7 : 27;
                    game.selected = 0;
                }
                if (isNear(worldToScreenX(-0.25f), worldToScreenY(-0.4f),
                        game.midLeftIcons[0].getWidth()/2, game.midLeftIcons[0].getHeight()/2, x, y, 0.0f)) {
                    GameFlags.state = GameFlags.state == 3 ? 13 : 23;
                    game.selected = 0;
                }
                // The icon at x = 0.7 calls game.openOptions() and changes no state in this
                // method.
                if (isNear(worldToScreenX(0.7f), worldToScreenY(-0.4f),
                        game.midRightIcons[0].getWidth()/2, game.midRightIcons[0].getHeight()/2, x, y, 0.0f)) {
                    game.openOptions();
                    game.selected = 0;
                }
                if (isNear(worldToScreenX(0.25f), worldToScreenY(-0.4f),
                        game.rightIcons[0].getWidth()/2, game.rightIcons[0].getHeight()/2, x, y, 0.0f)) {
                    GameFlags.state = GameFlags.state == 3 ? 15 : 25;
                    game.selected = 0;
                }
            }
            // Type 0 only highlights: it sets game.selected but never clears it, so an earlier
            // highlight stays after a press outside all icons.
            if (eventType == 0) {
                if (game.gameInProgress && isNear(worldToScreenX(0.0f), worldToScreenY(-0.8f),
                        game.topIcons[0].getWidth()/2, game.topIcons[0].getHeight()/2, x, y, 0.0f)) {
                    game.selected = 1;
                }
                if (isNear(worldToScreenX(-0.4f), worldToScreenY(0.6f),
                        game.gameButtons[0].getWidth()/2, game.gameButtons[0].getHeight()/2, x, y, 0.0f)) {
                    game.selected = 2;
                }
                if (isNear(worldToScreenX(0.4f), worldToScreenY(0.6f),
                        game.upperIcons[3].getWidth()/2, game.upperIcons[3].getHeight()/2, x, y, 0.0f)) {
                    game.selected = 7;
                }
                if (isNear(worldToScreenX(-0.7f), worldToScreenY(-0.4f),
                        game.leftIcons[0].getWidth()/2, game.leftIcons[0].getHeight()/2, x, y, 0.0f)) {
                    game.selected = 3;
                }
                if (isNear(worldToScreenX(-0.25f), worldToScreenY(-0.4f),
                        game.midLeftIcons[0].getWidth()/2, game.midLeftIcons[0].getHeight()/2, x, y, 0.0f)) {
                    game.selected = 4;
                }
                if (isNear(worldToScreenX(0.7f), worldToScreenY(-0.4f),
                        game.midRightIcons[0].getWidth()/2, game.midRightIcons[0].getHeight()/2, x, y, 0.0f)) {
                    game.selected = 5;
                }
                if (isNear(worldToScreenX(0.25f), worldToScreenY(-0.4f),
                        game.rightIcons[0].getWidth()/2, game.rightIcons[0].getHeight()/2, x, y, 0.0f)) {
                    game.selected = 6;
                }
            }
        }

        /**
         * Serves result state 28 with buttons at the bottom corners (±0.85, -0.85), using a third
         * of each image height as half-height and a 2-pixel margin. The highlight pass runs for
         * every event type; a type-2 event then tests both boxes again directly, so a release in
         * the left box registers a hit and goes to runner 19, and in the right box registers a hit
         * and goes to menu 3.
         */
        private void handleGameOverTouch(int eventType, int x, int y)
            {
            if (frameCount < 30){
            	return;
            }
            int oldSelected = game.selected;
            game.selected = 0;
            if (isNear(worldToScreenX(-0.85f), worldToScreenY(-0.85f),
          	          game.leftButtonStates[0].getWidth()/2, game.leftButtonStates[0].getHeight()/3, x, y, 2.0f)) {
            	if (oldSelected != 1){
            		stateTicks = 0;
            	}
            	game.selected = 1;
            }
            if (isNear(worldToScreenX(0.85f), worldToScreenY(-0.85f),
                  	          game.rightButtonStates[0].getWidth()/2, game.rightButtonStates[0].getHeight()/3, x, y, 2.0f)) {
            	if (oldSelected != 2){
            		stateTicks = 0;
            	}
            	game.selected = 2;
            }
            if (eventType == 2){
            	if (isNear(worldToScreenX(-0.85f), worldToScreenY(-0.85f),
          	          game.leftButtonStates[0].getWidth()/2, game.leftButtonStates[0].getHeight()/3, x, y, 2.0f)) {
            		game.registerHit();
            		GameFlags.state = 19;
            	}
            	if (isNear(worldToScreenX(0.85f), worldToScreenY(-0.85f),
              	          game.rightButtonStates[0].getWidth()/2, game.rightButtonStates[0].getHeight()/3, x, y, 2.0f)) {
            		game.registerHit();
            		GameFlags.state = 3;
            	}
            	game.selected = 0;
            }
        }

        // ---------- simple drawing / utilities ----------


        private float screenToWorld(int sx) 
        {
            // Evaluated left to right: sx is divided by game.viewWidth first and the result then
            // doubled, since the world spans 2 units across the view.
            return sx / game.viewWidth * 2.0f;
        }
        
        /**
         * Advances the slider animation kept in game.animFrame and animTicks. A step happens once
         * animTicks has passed 5, so each frame is held for about six calls; the frame then rises
         * by one but never past 6 while it is below the last index, and only the last index wraps
         * to 0. E.g. 4 frames cycle 0, 1, 2, 3, 0; with 10 frames it climbs to 6 and stays there.
         */
        private Image nextAnimFrame() {
    	    final int MAX_TICKS = 5;
    	    final int MAX_PLAY_FRAME = 6;
    	    if (game.animTicks > MAX_TICKS) {
    	        if (game.animFrame < (game.animFrames.length - 1)) {
    	            if (game.animFrame < MAX_PLAY_FRAME) {
    	                game.animFrame++;
    	            }
    	        } else {
    	            game.animFrame = 0;
    	        }
    	        game.animTicks = 0; // Reset
    	    }
    	    game.animTicks++;
    	    return game.animFrames[game.animFrame]; // Return the calculated frame
    	}

        /**
         * Advances the model through game.tick, updateSliders and updateScores, in that order, on
         * every paint before drawing. Each icon is first drawn idle unless it is the selected one,
         * then the selected icon is drawn in its highlighted form; the idle upper icons are copies
         * shrunk to about 70% by shrinkImage, rebuilt every paint, so selecting one shows it full
         * size.
         */
        private void drawMainMenu(Graphics g)
        {
            //Update Game State
            game.tick();
            game.updateSliders();
            game.updateScores();
            stateTicks++;

            drawSprite(g, game.backgroundImage, 0.0f, 0.0f);
            // Drawing is back to front: background, then the overlay, then icons, so later sprites
            // cover earlier ones.
            drawSprite(g, game.backgrounds[1], 0.0f, 0.0f);
            if (game.selected != 1 && game.gameInProgress){
                drawSprite(g, game.topIcons[1], 0.0f, -0.8f);
            }
            if (game.selected != 2){
                drawSprite(g, shrinkImage(game.upperIcons[0], 0.699999988079071, 0.699999988079071), -0.4f, 0.6f);
            }
            if (game.selected != 7){
                drawSprite(g, shrinkImage(game.upperIcons[3], 0.699999988079071, 0.699999988079071), 0.4f, 0.6f);
            }
            if (game.selected != 3){
                drawSprite(g, game.leftIcons[1], -0.7f, -0.4f);
            }
            if (game.selected != 4){
                drawSprite(g, game.midLeftIcons[1], -0.25f, -0.4f);
            }
            if (game.selected != 5){
                drawSprite(g, game.midRightIcons[1], 0.7f, -0.4f);
            }
            // For topIcons, leftIcons, midLeftIcons and midRightIcons, index 1 is the idle image
            // and 0 the highlighted one; rightIcons uses the opposite order, 0 idle and 1
            // highlighted.
            if (game.selected != 6){
                drawSprite(g, game.rightIcons[0], 0.25f, -0.4f);
            }
            // highlighted icon
            switch (game.selected) {
            case 1:
                if (game.gameInProgress){
                    drawSprite(g, game.topIcons[0], 0.0f, -0.8f);
                }
                break;
            case 2:
                drawSprite(g, game.upperIcons[0], -0.4f, 0.6f);
                break;
            case 3:
                drawSprite(g, game.leftIcons[0], -0.7f, -0.4f);
                break;
            case 4:
                drawSprite(g, game.midLeftIcons[0], -0.25f, -0.4f);
                break;
            case 5:
                drawSprite(g, game.midRightIcons[0], 0.7f, -0.4f);
                break;
            case 6:
                drawSprite(g, game.rightIcons[1], 0.25f, -0.4f);
                break;
            case 7:
                drawSprite(g, game.upperIcons[3], 0.4f, 0.6f);
                break;
            default:
                break;
            }
        }
        
        /**
         * Menu variant for state 20, drawn over backgrounds[0] and running the same three model
         * updates as drawMainMenu but without counting stateTicks. It always draws the top icon,
         * highlighted when selected is 1, and draws both upper icons full size with no highlight,
         * so selection codes 2 and 7 show nothing here.
         */
        private void drawBackdrop(Graphics g)
        {
        	//Update Game State
        	game.tick();
        	game.updateSliders();
            game.updateScores();
        	
        	//Draw Background
            drawSprite(g, game.backgrounds[0], 0.0f, 0.0f);
            drawSprite(g, game.upperIcons[3], 0.4f, 0.6f);
            if (game.selected == 1){
                drawSprite(g, game.topIcons[0], 0.0f, -0.8f);
            } else {
                drawSprite(g, game.topIcons[1], 0.0f, -0.8f);
            }
            
            drawSprite(g, game.upperIcons[0], -0.4f, 0.6f);
            if (game.selected == 3){
                drawSprite(g, game.leftIcons[0], -0.7f, -0.4f);
            } else {
                drawSprite(g, game.leftIcons[1], -0.7f, -0.4f);
            }
            if (game.selected == 4){
                drawSprite(g, game.midLeftIcons[0], -0.25f, -0.4f);
            } else {
                drawSprite(g, game.midLeftIcons[1], -0.25f, -0.4f);
            }
            if (game.selected == 5){
                drawSprite(g, game.midRightIcons[0], 0.7f, -0.4f);
            } else {
                drawSprite(g, game.midRightIcons[1], 0.7f, -0.4f);
            }
            if (game.selected  == 6){
                drawSprite(g, game.rightIcons[1], 0.25f, -0.4f);
            } else {
                drawSprite(g, game.rightIcons[0], 0.25f, -0.4f);
            }
        }

        /**
         * Pixel collision test between an item and the player. rectsOverlap treats each point as a
         * box corner, and these points are sprite centres, so each box runs from its centre a
         * third of the image size right and down; they overlap when the centre offset lies
         * strictly between minus the item's third and plus the player's third. E.g. a 30-pixel
         * item and 45-pixel player overlap in x when player x minus item x is above -10 and below
         * 15.
         */
        private boolean overlapsPlayer(Image itemImage, float itemX, float itemY)
        {
            return rectsOverlap(worldToScreenX(itemX), worldToScreenY(itemY),
                    itemImage.getWidth()/3, itemImage.getHeight()/3,
                    worldToScreenX(game.playerX), worldToScreenY(game.playerY),
                    game.playerImage.getWidth()/3, game.playerImage.getHeight()/3);
        }

        /**
         * One paint of lane game state 5: applies queued moves and scroll steps, recycles items
         * that left the screen, pays out taken items, tests collisions, advances the countdown,
         * then draws the scene and HUD. Because touches only queue steps and this method consumes
         * them, each arrow tap gives at most one 0.2 player step and one 0.1 item scroll.
         */
        private void updateAndDrawFallingItems(Graphics g)
        {
            if (GameFlags.state == 8){
                game.tick();
                game.updateScores();
            }
            // The grid ends up referring to gridTemplate itself, and its size is fixed at 7
            // columns by 10 rows for resetGrid.
            game.grid = new int[7][10];
            game.grid = game.gridTemplate;
            game.gridCols = 7;
            game.gridRows = 10;
            // Steps are bounded: right only from x <= 0.7, so x tops out near 0.9, and left only
            // from x >= -0.7. A flag whose step is blocked at an edge stays set and fires on a
            // later paint once the player is back in range.
            if (game.moveRight && game.playerX <= 0.7f){
                game.moveRight = false;
                game.playerX += 0.2f;
            }
            if (game.moveLeft && game.playerX >= -0.7f){
                game.moveLeft = false;
                game.playerX -= 0.2f;
            }
            if (game.scrolling){
                // All 16 items move down 0.1 together, but only while item1Y is at most 3.4; the
                // flag is cleared so the next step needs another touch.
                if (game.item1Y <= 3.4f){
                    game.scrolling = false;
                    game.item1Y -= 0.1f;
                    game.item2Y -= 0.1f;
                    game.item3Y -= 0.1f;
                    game.item4Y -= 0.1f;
                    game.item5Y -= 0.1f;
                    game.item6Y -= 0.1f;
                    game.item7Y -= 0.1f;
                    game.item8Y -= 0.1f;
                    game.item9Y -= 0.1f;
                    game.item10Y -= 0.1f;
                    game.item11Y -= 0.1f;
                    game.item12Y -= 0.1f;
                    game.item13Y -= 0.1f;
                    game.item14Y -= 0.1f;
                    game.item15Y -= 0.1f;
                    game.item16Y -= 0.1f;
                }
                // pick a lane different from the previous one
                game.previousLane = game.lane;
                // randomInRange(1, 11) yields 1 to 10, so each try differs from the previous lane
                // with probability 9 in 10 and the loop soon ends; a range of a single value would
                // never end it.
                do {
                    game.lane = randomInRange(1, 11);
                } while (game.previousLane == game.lane);
                // items that left the screen start again at the top
                if (game.item1Y < -2.6f){
                    game.scrolling = false;
                    game.item1Y = 1.0f;
                    game.item1X = 0.0f;
                }
                if (game.item2Y < -2.6f){
                    game.scrolling = false;
                    game.item2Y = 1.0f;
                    game.item2X = 0.2f;
                }
                if (game.item3Y < -2.6f){
                    game.scrolling = false;
                    game.item3Y = 1.0f;
                    game.item3X = 0.4f;
                }
                if (game.item4Y < -2.6f){
                    game.scrolling = false;
                    game.item4Y = 1.0f;
                    game.item4X = 0.6f;
                }
                if (game.item5Y < -2.6f){
                    game.scrolling = false;
                    game.item5Y = 1.0f;
                    game.item5X = 0.8f;
                }
                if (game.item6Y < -2.6f){
                    game.scrolling = false;
                    game.item6Y = 1.0f;
                    game.item6X = 0.6f;
                }
                if (game.item7Y < -2.6f){
                    game.scrolling = false;
                    game.item7Y = 1.0f;
                    game.item7X = 0.4f;
                }
                if (game.item8Y < -2.6f){
                    game.scrolling = false;
                    game.item8Y = 1.0f;
                    game.item8X = 0.2f;
                }
                if (game.item9Y < -2.6f){
                    game.scrolling = false;
                    game.item9Y = 1.0f;
                    game.item9X = 0.0f;
                }
                if (game.item10Y < -2.6f){
                    game.scrolling = false;
                    game.item10Y = 1.0f;
                    game.item10X = -0.2f;
                }
                if (game.item11Y < -2.6f){
                    game.scrolling = false;
                    game.item11Y = 1.0f;
                    game.item11X = -0.4f;
                }
                if (game.item12Y < -2.6f){
                    game.scrolling = false;
                    game.item12Y = 1.0f;
                    game.item12X = -0.6f;
                }
                if (game.item13Y < -2.6f){
                    game.scrolling = false;
                    game.item13Y = 1.0f;
                    game.item13X = -0.8f;
                }
                if (game.item14Y < -2.6f){
                    game.scrolling = false;
                    game.item14Y = 1.0f;
                    game.item14X = -0.6f;
                }
                if (game.item15Y < -2.6f){
                    game.scrolling = false;
                    game.item15Y = 1.0f;
                    game.item15X = -0.4f;
                }
                if (game.item16Y < -2.6f){
                    game.scrolling = false;
                    game.item16Y = 1.0f;
                    game.item16X = -0.2f;
                }
            }
            // taken items pay out once they pass below the player
            if (game.item1Taken && game.item1Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item1Taken = false;
            }
            if (game.item2Taken && game.item2Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item2Taken = false;
            }
            if (game.item3Taken && game.item3Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item3Taken = false;
            }
            if (game.item4Taken && game.item4Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item4Taken = false;
            }
            if (game.item5Taken && game.item5Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item5Taken = false;
            }
            if (game.item6Taken && game.item6Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item6Taken = false;
            }
            if (game.item7Taken && game.item7Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item7Taken = false;
            }
            if (game.item8Taken && game.item8Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item8Taken = false;
            }
            if (game.item9Taken && game.item9Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item9Taken = false;
            }
            if (game.item10Taken && game.item10Y <= -1.2f){
                game.minutes = game.minutes + 2;
                game.item10Taken = false;
            }
            if (game.item11Taken && game.item11Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item11Taken = false;
            }
            if (game.item12Taken && game.item12Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item12Taken = false;
            }
            if (game.item13Taken && game.item13Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item13Taken = false;
            }
            if (game.item14Taken && game.item14Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item14Taken = false;
            }
            if (game.item15Taken && game.item15Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item15Taken = false;
            }
            if (game.item16Taken && game.item16Y <= -1.2f){
                game.roundScore = game.roundScore + 10;
                game.item16Taken = false;
            }
            // Ground and sky each move 0.01 per queued step, the ground only while below 1.0 and
            // the sky only while at most 2.0; the sky is then clamped so skyY never stays below 0.
            if (game.scrollGround && game.groundY < 1.0f){
                game.scrollGround = false;
                game.groundY -= 0.01f;
            }
            if (game.scrollSky && game.skyY <= 2.0f){
                game.scrollSky = false;
                game.skyY -= 0.01f;
            }
            if (game.skyY <= 0.0f){
                game.skyY = 0.0f;
            }
            // Collision runs after the payout, so an item paid out this paint is marked taken
            // again at once if it still overlaps the player. The item-to-image pattern here
            // matches the drawing calls below image for image.
            if (overlapsPlayer(game.itemImages[0], 0.0f, game.item1Y)) game.item1Taken = true;
            if (overlapsPlayer(game.itemImages[1], game.item2X, game.item2Y)) game.item2Taken = true;
            if (overlapsPlayer(game.itemImages[2], game.item3X, game.item3Y)) game.item3Taken = true;
            if (overlapsPlayer(game.itemImages[3], game.item4X, game.item4Y)) game.item4Taken = true;
            if (overlapsPlayer(game.itemImages[4], game.item5X, game.item5Y)) game.item5Taken = true;
            if (overlapsPlayer(game.itemImages[0], game.item6X, game.item6Y)) game.item6Taken = true;
            if (overlapsPlayer(game.itemImages[1], game.item7X, game.item7Y)) game.item7Taken = true;
            if (overlapsPlayer(game.itemImages[2], game.item8X, game.item8Y)) game.item8Taken = true;
            if (overlapsPlayer(game.itemImages[3], 0.0f, game.item9Y)) game.item9Taken = true;
            if (overlapsPlayer(game.itemImages[5], game.item10X, game.item10Y)) game.item10Taken = true;
            if (overlapsPlayer(game.itemImages[3], game.item11X, game.item11Y)) game.item11Taken = true;
            if (overlapsPlayer(game.itemImages[2], game.item12X, game.item12Y)) game.item12Taken = true;
            if (overlapsPlayer(game.itemImages[1], game.item13X, game.item13Y)) game.item13Taken = true;
            if (overlapsPlayer(game.itemImages[0], game.item14X, game.item14Y)) game.item14Taken = true;
            if (overlapsPlayer(game.itemImages[1], game.item15X, game.item15Y)) game.item15Taken = true;
            if (overlapsPlayer(game.itemImages[2], game.item16X, game.item16Y)) game.item16Taken = true;
            // Five values fall 0.1 per paint while the timer runs and speedLevel is below 6. The
            // wrap to 2.0 is tested before the step, so a wrapped value shows 1.9 on the paint it
            // wraps.
            if (game.timerRunning && game.speedLevel < 6){
                if (game.decorY1 < -2.03f){
                    game.decorY1 = 2.0f;
                }
                game.decorY1 = game.decorY1 - 0.1f;
                if (game.decorY2 < -2.03f){
                    game.decorY2 = 2.0f;
                }
                game.decorY2 = game.decorY2 - 0.1f;
                if (game.decorY3 < -2.03f){
                    game.decorY3 = 2.0f;
                }
                game.decorY3 = game.decorY3 - 0.1f;
                if (game.decorY4 < -2.03f){
                    game.decorY4 = 2.0f;
                }
                game.decorY4 = game.decorY4 - 0.1f;
                if (game.decorY5 < -2.03f){
                    game.decorY5 = 2.0f;
                }
                game.decorY5 = game.decorY5 - 0.1f;
            }
            // displayedRoundScore only rises here, following roundScore, and the record screens
            // show it.
            if (game.displayedRoundScore < game.roundScore){
                game.displayedRoundScore = game.roundScore;
            }
            game.advance();
            // Runs on every paint while roundStarts is 0 or below, raising it by one each time.
            if (game.roundStarts <= 0){
                game.roundStarts++;
                randomInRange(0, 2);
            }
            // Drawing starts here, back to front: sky, ground strip, then every item that is not
            // currently taken.
            drawSprite(g, game.skyImage, 0.0f, game.skyY);
            drawSprite(g, game.backgrounds[2], 0.0f, game.groundY);
            if (!game.item1Taken) drawSprite(g, game.itemImages[0], 0.0f, game.item1Y);
            if (!game.item2Taken) drawSprite(g, game.itemImages[1], game.item2X, game.item2Y);
            if (!game.item3Taken) drawSprite(g, game.itemImages[2], game.item3X, game.item3Y);
            if (!game.item4Taken) drawSprite(g, game.itemImages[3], game.item4X, game.item4Y);
            if (!game.item5Taken) drawSprite(g, game.itemImages[4], game.item5X, game.item5Y);
            if (!game.item6Taken) drawSprite(g, game.itemImages[0], game.item6X, game.item6Y);
            if (!game.item7Taken) drawSprite(g, game.itemImages[1], game.item7X, game.item7Y);
            if (!game.item8Taken) drawSprite(g, game.itemImages[2], game.item8X, game.item8Y);
            if (!game.item9Taken) drawSprite(g, game.itemImages[3], 0.0f, game.item9Y);
            if (!game.item10Taken) drawSprite(g, game.itemImages[5], game.item10X, game.item10Y);
            if (!game.item11Taken) drawSprite(g, game.itemImages[3], game.item11X, game.item11Y);
            if (!game.item12Taken) drawSprite(g, game.itemImages[2], game.item12X, game.item12Y);
            if (!game.item13Taken) drawSprite(g, game.itemImages[1], game.item13X, game.item13Y);
            if (!game.item14Taken) drawSprite(g, game.itemImages[0], game.item14X, game.item14Y);
            if (!game.item15Taken) drawSprite(g, game.itemImages[1], game.item15X, game.item15Y);
            if (!game.item16Taken) drawSprite(g, game.itemImages[2], game.item16X, game.item16Y);
            resetGrid();

            // countdown clock
            if (game.timerRunning){
                // The clock counts paints, not real seconds: while timerRunning, seconds drops 1
                // per paint, and on reaching 0 minutes drops and seconds becomes 60, so the
                // display runs 60 down to 1. E.g. minutes 1, seconds 2: next paint shows 01:01,
                // then 00:60, and 59 paints later seconds is 1 with minutes 0, which ends the
                // round in state 8.
                game.seconds--;
            }
            if (game.timerRunning){
                if (game.seconds == 0){
                    game.minutes--;
                    game.seconds = 60;
                }
            }
            // This end test runs whether or not timerRunning is set.
            if (game.minutes == 0 && game.seconds == 1){
                GameFlags.state = 8;
            }
            // Clock position in pixels from the timer image: x = w / 1.25 * 2.5 = 2w and y = h /
            // 2.7 * 17.3, about 6.4h; e.g. a 20 x 10 image puts the clock at (40, 64).
            int textX = (int) (game.timerImages[0].getWidth() / 1.25f * 2.5f);
            int textY = (int) (game.timerImages[0].getHeight() / 2.7f * 17.3f);
            // Fields below 10 get a leading 0 so each shows two digits; e.g. minutes 3, seconds 7
            // prints 03:07. The colon is drawn by drawText as textDigits[10].
            if (game.minutes >= 10){
                if (game.seconds >= 10){
                    drawText(g, game.minutes + ":" + game.seconds, textX, textY);
                }
                if (game.minutes >= 10 && game.seconds >= 10){
                    drawText(g, game.minutes + ":" + game.seconds, textX, textY);
                }
                if (game.seconds < 10){
                    drawText(g, game.minutes + ":0" + game.seconds, textX, textY);
                }
            } else {
                if (game.seconds >= 10){
                    drawText(g, "0" + game.minutes + ":" + game.seconds, textX, textY);
                }
                if (game.seconds < 10){
                    drawText(g, "0" + game.minutes + ":0" + game.seconds, textX, textY);
                }
            }
            // HUD: the info label with roundScore digits at the bottom left, then the two
            // top-corner icons; the pause image is drawn over the left one only while sound is not
            // muted.
            drawSprite(g, game.infoImage, -0.68f, -0.85f);
            drawNumber(g, game.roundScore, -0.34f, -0.85f);
            drawSprite(g, game.rightBottomImage, 0.85f, 0.86f);
            drawSprite(g, game.leftBottomImage, -0.85f, 0.86f);
            if (!GameFlags.muted){
                game.updateSliders();
                game.updateSliders();
                drawSprite(g, game.pauseImage, -0.85f, 0.86f);
            }
            idleTicks = 0;
            // Player walk cycle: advances one frame after playerFrameTicks passes 5, climbs no
            // higher than frame 2 while below the last index, and wraps from the last index to 0.
            // With 3 frames it runs 0, 1, 2, 0, each held about six paints; with more frames it
            // holds at 2.
            if (game.playerFrameTicks > 5){
                if (game.playerFrame < (game.playerFrames.length - 1)){
                    if (game.playerFrame < 2){
                        game.playerFrame++;
                    }
                } else {
                    game.playerFrame = 0;
                }
                game.playerFrameTicks = 0; // Reset
            }
            game.playerFrameTicks++;
            drawSprite(g, game.playerFrames[game.playerFrame], game.playerX, game.playerY);
        }
        
        
        /**
         * One paint of runner state 19: respawns and scores the target, flags row collisions,
         * scrolls rows and target while the slider moves, runs the ten flap blocks, then draws the
         * scene, HUD and finally the slider, which blinks while a row hit is counted. The move
         * flags set by handleRunnerTouch stay on until a row wraps, so one tap scrolls the rows
         * 0.25 per paint for a whole pass.
         */
        private void updateAndDrawRunner(Graphics g)
        {
        	if (GameFlags.state == 28){
        		game.tick();
        		game.updateScores();
        	}
        	// After a scoring hit a new target type 1 to 5 is drawn; randomInRange(1, 3) yields
        	// only 1 or 2, placing it at x = 0 or x = 0.4 with y = 0.52.
        	if (game.targetHit){
        		game.targetHit = false;
        		game.targetType = randomInRange(1, 6);
        		game.startSide = randomInRange(1, 3);
        		switch (game.startSide){
        		case 1:
        			game.targetX = 0.0f;
            		game.targetY = 0.52f;
        			break;
        		case 2:
        			game.targetX = 0.4f;
            		game.targetY = 0.52f;
        			break;
        		default:
        			break;
        		}
        	} 
        	// A target fallen to -0.9 respawns at y = 1.03, here with side 1 at x = 0.4 and side 2
        	// at x = 0.0. Scrolling 0.25 per moving paint it passes 0.78, 0.53 ... down to about
        	// -0.97, and the next paint respawns it.
        	if (game.targetY <= -0.9f){
        		game.targetType = randomInRange(1, 6);
        		game.nextSide = randomInRange(1, 3);
        		switch (game.nextSide){
        		case 1:
        			game.targetY = 1.03f;
            		game.targetX = 0.4f;
        			break;
        		case 2:
        			game.targetY = 1.03f;
            		game.targetX = 0.0f;
        			break;
        		default:
        			break;
        		}
        	}
        	// Types 1, 2 and 3 pay 10, 15 and 20 points. The slider centre must lie within half
        	// the size of targetImages[0] of the target centre, and that same image sets the box
        	// for every type.
        	if ((game.targetType == 1) &&
        			isNear(worldToScreenX(game.targetX), worldToScreenY(game.targetY),
                            game.targetImages[0].getWidth()/2, game.targetImages[0].getHeight()/2, 
                            worldToScreenX(game.sliderX), worldToScreenY(game.sliderY), 0.0f)) {
            	game.targetHit = true;
            	game.totalScore = game.totalScore + 10;
            }
        	if ((game.targetType == 2) &&
        			isNear(worldToScreenX(game.targetX), worldToScreenY(game.targetY),
                            game.targetImages[0].getWidth()/2, game.targetImages[0].getHeight()/2, 
                            worldToScreenX(game.sliderX), worldToScreenY(game.sliderY), 0.0f)) {
            	game.targetHit = true;
            	game.totalScore = game.totalScore + 15;
            }
        	if ((game.targetType == 3) &&
        			isNear(worldToScreenX(game.targetX), worldToScreenY(game.targetY),
                            game.targetImages[0].getWidth()/2, game.targetImages[0].getHeight()/2, 
                            worldToScreenX(game.sliderX), worldToScreenY(game.sliderY), 0.0f)) {
            	game.targetHit = true;
            	game.totalScore = game.totalScore + 20;
            }  
            // Types 4 and 5 end the run on contact by switching to result state 28; the rest of
            // this paint still runs.
            if (((game.targetType == 4) || (game.targetType == 5)) &&
        			isNear(worldToScreenX(game.targetX), worldToScreenY(game.targetY),
                            game.targetImages[0].getWidth()/2, game.targetImages[0].getHeight()/2, 
                            worldToScreenX(game.sliderX), worldToScreenY(game.sliderY), 0.0f)) {
            	GameFlags.state = 28;
            }
        	
            // Row collisions use a 5-pixel margin and only set flags; the life is taken further
            // down, once the slider has stopped and the hit has been shown for ten paints.
            if (isNear(worldToScreenX(game.xLeft1), worldToScreenY(game.yRow1),
    	            game.rowImages[0].getWidth()/2, game.rowImages[0].getHeight()/2, 
    	            worldToScreenX(game.sliderX), worldToScreenY(game.sliderY), 5.0f)) {
            	game.hitLeft = true;
            }
            if (isNear(worldToScreenX(game.xMid1), worldToScreenY(game.yRow1),
    	            game.rowImages[0].getWidth()/2, game.rowImages[0].getHeight()/2, 
    	            worldToScreenX(game.sliderX), worldToScreenY(game.sliderY), 5.0f)) {
            	game.hitMid = true;
            }
            if (isNear(worldToScreenX(game.xMid2), worldToScreenY(game.yRow4),
    	            game.rowImages[0].getWidth()/2, game.rowImages[0].getHeight()/2, 
    	            worldToScreenX(game.sliderX), worldToScreenY(game.sliderY), 5.0f)) {
            	game.hitRight = true;
            }
            if (game.lives <= 0){
            	GameFlags.state = 28;
            }
            // Rows and target scroll only while a move flag is set; the four rows move together,
            // gated by yRow1 alone, so their spacing is kept.
            if ((game.sliderLeft == true) || (game.sliderRight == true)) {
                if (game.yRow1 <= 1.0f){
                	game.yRow1 = game.yRow1 -0.25f;
                	game.yRow2 = game.yRow2 -0.25f;
                	game.yRow3 = game.yRow3 -0.25f;
                	game.yRow4 = game.yRow4 -0.25f;
                }
              }
            if ((game.sliderLeft == true) || (game.sliderRight == true)) {
            	if (game.targetY <= 2.0f){
            		game.targetY = game.targetY - 0.25f;
            	}
            }
            // A row reaching -1.0 wraps to 0.90 and clears both move flags, which ends the move
            // started by the tap.
            if (game.yRow1 <= -1.0f){
            	game.sliderRight = false;
            	game.sliderLeft = false;
            	game.yRow1 =0.90f;
            }
            if (game.yRow2 <= -1.0f){
            	game.sliderRight = false;
            	game.sliderLeft = false;
            	game.yRow2 =0.90f;
            }
            // This reset to 0.52 only applies when a single step takes the target from above -0.9
            // to -1.0 or below, since the respawn at the start of this method catches it at -0.9
            // first.
            if (game.targetY <= -1.0f){
            	game.targetY =0.52f;
            }
            if (game.yRow3 <= -1.0f){
            	game.sliderRight = false;
            	game.sliderLeft = false;
            	game.yRow3 =0.90f;
            }
            if (game.yRow4 <= -1.0f){
            	game.sliderRight = false;
            	game.sliderLeft = false;
            	game.yRow4 =0.90f;
            }
            // bestScore follows totalScore upward and never drops here.
            if (game.bestScore < game.totalScore) game.bestScore = game.totalScore;  
        	
            // anim button A
            if (game.flipA == true){
            	if (game.flapA < 0.5f){
            		game.flapA = game.flapA - 0.25f;
                	game.flapB = game.flapB + 0.25f;
                	game.flapC = game.flapC - 0.15f;
                	game.flapE = game.flapE - 0.15f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapI = game.flapI - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapA == -0.70f){
            		game.totalScore = game.totalScore + 10;
            		game.flapA = 1.30f;
            		game.flapB = 0.45f;
            	}
            	if (game.flapA == -0.6999999f){
            		game.totalScore = game.totalScore + 10;
            		game.flapA = 1.30f;
            		game.flapB = 0.45f;
            	}
            }
            // The flag is cleared on the paint when the lead lands on a listed value, so stepping
            // stops there.
            if ((game.flapA == -0.70f) || (game.flapA == -0.6999999f)){
            	game.flipA = false;	
            }
            
            // anim button B
            if (game.flipB == true){
            	if (game.flapC < 0.5f){
            		game.flapC = game.flapC - 0.25f;
            		game.flapD = game.flapD + 0.25f;
            		game.flapE = game.flapE - 0.15f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapI = game.flapI - 0.15f;
            		game.flapA = game.flapA -0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapC == -0.70000005f){
            		game.totalScore = game.totalScore + 20;
            		game.flapC = 1.30f;
            		game.flapD = 0.45f;
            	}
            	if (game.flapC == -0.6999999f){
            		game.totalScore = game.totalScore + 20;
            		game.flapC = 1.30f;
            		game.flapD = 0.45f;
            	}
            }
            if ((game.flapC == -0.70000005f) || (game.flapC == -0.6999999f)){
            	game.flipB = false;	
            }
            
            // anim button C
            if (game.flipC == true){
            	if (game.flapA < 0.5f){
            		game.flapA = game.flapA - 0.25f;
            		game.flapB = game.flapB - 0.25f;
            		game.flapC = game.flapC - 0.15f;
            		game.flapE = game.flapE - 0.15f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapI = game.flapI - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapA == -0.70f){
            		game.flapA = 1.30f;
            		game.flapB = 0.45f;
            	} 
            	if (game.flapA == -0.6999999f){
            		game.flapA = 1.30f;
            		game.flapB = 0.45f;
            	}
            }
            if ((game.flapA == -0.70f) || (game.flapA == -0.6999999f)){
            	game.flipC = false;	
            }
            
            
            // anim button D
            if (game.flipD == true){
            	if (game.flapC < 0.5f){
            		game.flapC = game.flapC - 0.25f;
            		game.flapD = game.flapD - 0.25f;
            		game.flapE = game.flapE - 0.15f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapI = game.flapI - 0.15f;
                	game.flapA = game.flapA - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapC ==-0.70000005f){
            		game.flapC = 1.30f;
            		game.flapD = 0.45f;
            	}
            	if (game.flapC ==-0.6999999f){
            		game.flapC = 1.30f;
            		game.flapD = 0.45f;
            	}
            }
            if ((game.flapC == -0.70000005f) || (game.flapC == -0.6999999f)){
            	game.flipD = false;	
            }
            
            // anim button E
            if (game.flipE == true){
            	if (game.flapE < 0.5f){
            		game.flapE = game.flapE - 0.25f;
            		game.flapF = game.flapF + 0.25f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapI = game.flapI - 0.15f;
                	game.flapA = game.flapA - 0.15f;
                	game.flapC = game.flapC - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapE == -0.70000005f){
            		game.totalScore = game.totalScore + 30;
            		game.flapE = 1.30f;
            		game.flapF = 0.45f;
            	}
            	if (game.flapE == -0.7f){
            		game.totalScore = game.totalScore + 30;
            		game.flapE = 1.30f;
            		game.flapF = 0.45f;
            	}
            }
            if ((game.flapE == -0.70000005f) || (game.flapE == -0.7f)){
            	game.flipE = false;	
            }
            
            // anim button F
            if (game.flipF == true){
            	if (game.flapG < 0.5f){
            		game.flapG = game.flapG - 0.25f;
            		game.flapH = game.flapH + 0.25f;
                	game.flapI = game.flapI - 0.15f;
                	game.flapA = game.flapA - 0.15f;
                	game.flapC = game.flapC - 0.15f;
                	game.flapE = game.flapE - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapG == -0.70000005f){
            		game.totalScore = game.totalScore + 40;
            		game.flapG = 1.30f;
            		game.flapH = 0.45f;
            	}
            }
            if ((game.flapG == -0.70000005f)){
            	game.flipF = false;	
            }
            
            // anim button G
            if (game.flipG == true){
            	if (game.flapI < 0.5f){
            		game.flapI = game.flapI - 0.25f;
            		game.flapJ = game.flapJ + 0.25f;
                	game.flapA = game.flapA - 0.15f;
                	game.flapC = game.flapC - 0.15f;
                	game.flapE = game.flapE - 0.15f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapI == -0.6999999f){
            		game.totalScore = game.totalScore + 50;
            		game.flapI = 1.30f;
            		game.flapJ = 0.45f;
            	}
            	if (game.flapI == -0.70000005f){
            		game.totalScore = game.totalScore + 50;
            		game.flapI = 1.30f;
            		game.flapJ = 0.45f;
            	}
            }
            if ((game.flapI == -0.6999999f) || (game.flapI == -0.70000005f)){
            	game.flipG = false;	
            }
            
            // anim button H
            if (game.flipH == true){
            	if (game.flapE < 0.5f){
            		game.flapE = game.flapE - 0.25f;
            		game.flapF = game.flapF - 0.25f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapI = game.flapI - 0.15f;
                	game.flapA = game.flapA - 0.15f;
                	game.flapC = game.flapC - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapE == -0.70000005f){
            		game.flapE = 1.30f;
            		game.flapF = 0.45f;
            	}
            	if (game.flapE == -0.7f){
            		game.flapE = 1.30f;
            		game.flapF = 0.45f;
            	}
            }
            if ((game.flapE == -0.70000005f) || (game.flapE == -0.7f)){
            	game.flipH = false;	
            }
            
            // anim button I
            if (game.flipI == true){
            	if (game.flapG < 0.5f){
            		game.flapG = game.flapG - 0.25f;
            		game.flapH = game.flapH - 0.25f;
                	game.flapI = game.flapI - 0.15f;
                	game.flapA = game.flapA - 0.15f;
                	game.flapC = game.flapC - 0.15f;
                	game.flapE = game.flapE - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapG == -0.70000005f){
            		game.flapG = 1.30f;
            		game.flapH = 0.45f;
            	}
            }
            if ((game.flapG == -0.70000005f)){
            	game.flipI = false;	
            }
            
            // anim button J
            if (game.flipJ == true){
            	if (game.flapI < 0.5f){
            		game.flapI = game.flapI - 0.25f;
            		game.flapJ = game.flapJ - 0.25f;
                	game.flapA = game.flapA - 0.15f;
                	game.flapC = game.flapC - 0.15f;
                	game.flapE = game.flapE - 0.15f;
                	game.flapG = game.flapG - 0.15f;
                	game.flapK = game.flapK - 0.15f;
            	}
            } else {
            	if (game.flapI == -0.6999999f){
            		game.flapI = 1.30f;
            		game.flapJ = 0.45f;
            	}
            	if (game.flapI == -0.70000005f){
            		game.flapI = 1.30f;
            		game.flapJ = 0.45f;
            	}
            }
            if ((game.flapI == -0.6999999f) || (game.flapI == -0.70000005f)){
            	game.flipJ = false;	
            }
            
            // Drawing starts here; game.updateRows() runs after the background is drawn and before
            // any row sprite.
            drawSprite(g, game.backgrounds[3], 0.0f, 0.0f);
            game.updateRows();
            // rowImages[0] is drawn at exactly the three positions tested for row collisions
            // above; the rowImages[1] sprites are not collision-tested in this method.
            drawSprite(g, game.rowImages[0], game.xLeft1 , game.yRow1);
            drawSprite(g, game.rowImages[0], game.xMid1, game.yRow1);
            drawSprite(g, game.rowImages[0], game.xMid2, game.yRow4);
            drawSprite(g, game.rowImages[1], game.xMid1, game.yRow3);
            drawSprite(g, game.rowImages[1], game.xMid2, game.yRow2);
            
            drawSprite(g, game.rowImages[1], game.xRight1, game.yRow3);
            drawSprite(g, game.rowImages[1], 0.0f, game.yRow4);
            drawSprite(g, game.rowImages[1], game.xRight1, game.yRow1);
            drawSprite(g, game.rowImages[1], game.xRight2, game.yRow1);
            drawSprite(g, game.rowImages[1], game.xLeft1, game.yRow3);
            drawSprite(g, game.rowImages[1], game.xRight2, game.yRow3);
            drawSprite(g, game.rowImages[1], 0.0f, game.yRow2);
            drawSprite(g, game.rowImages[1], game.xRight3, game.yRow2);
            drawSprite(g, game.rowImages[1], game.xRight3, game.yRow4);
            
            // Types 1 to 3 use one still image each. Types 4 and 5 animate, advancing once their
            // tick count passes 1 (every second paint) and stopping at frame 4 unless that is the
            // last index; e.g. 5 frames cycle 0 to 4, while more frames hold at 4.
            switch (game.targetType){
            case 1:
            	drawSprite(g, game.targetImages[0], game.targetX, game.targetY);
            	break;
            case 2:
            	drawSprite(g, game.targetImages[1], game.targetX, game.targetY);
            	break;
            case 3:
            	drawSprite(g, game.targetImages[2], game.targetX, game.targetY);
            	break;
            case 4:
            	final int ANIM4_TICKS = 1;
        	    final int ANIM4_PLAY_FRAME = 4;
        	    if (game.anim4Ticks > ANIM4_TICKS) {
        	        if (game.anim4Index < (game.anim4Frames.length - 1)) {
        	            if (game.anim4Index < ANIM4_PLAY_FRAME) {
        	                game.anim4Index++;
        	            }
        	        } else {
        	            game.anim4Index = 0;
        	        }
        	        game.anim4Ticks = 0; // Reset
        	    }
        	    game.anim4Ticks++;
        	    drawSprite(g, game.anim4Frames[game.anim4Index], game.targetX, game.targetY);
            	break;
            case 5:
            	final int ANIM5_TICKS = 1;
            	final int ANIM5_PLAY_FRAME = 4;
            	if (game.anim5Ticks > ANIM5_TICKS) {
            		if (game.anim5Index < (game.anim5Frames.length - 1)) {
            			if (game.anim5Index < ANIM5_PLAY_FRAME) {
            				game.anim5Index++;
            			}
            		} else {
            			game.anim5Index = 0;
            		}
            		game.anim5Ticks = 0; // Reset
            	}
            	game.anim5Ticks++;
            	drawSprite(g, game.anim5Frames[game.anim5Index], game.targetX, game.targetY);
            	break;
            default:
            	break;
            }
            
            drawSprite(g, game.rightBottomImage, 0.85f, 0.86f);
            drawSprite(g, game.leftBottomImage, -0.85f, 0.86f);
			// While sound is on, updateSliders and tick run once more and the pause image covers
			// the left corner icon.
			if (GameFlags.muted == false){
				game.updateSliders();
				game.tick();
				drawSprite(g, game.pauseImage, -0.85f, 0.86f);
			}
			
			drawSprite(g, game.infoImage, -0.65f, -0.86f);
			drawNumber(g, game.totalScore, -0.3f, -0.86f);
			// The slider steps 0.2 per paint toward the flagged side while within ±0.5, so from 0
			// it reaches 0.6 in three paints and then holds.
			if ((game.sliderRight == true) && game.sliderX <= 0.5f) game.sliderX = game.sliderX +0.2f;
			if ((game.sliderLeft == true) && game.sliderX >= -0.5f) game.sliderX = game.sliderX -0.2f;
            // sliderImages[0] shows at (0.4, -0.86) only while the slider is away from both ends,
            // using the same exact float end values as handleRunnerTouch.
            if ((game.sliderX != 0.6f) && (game.sliderX != 0.59999996f) && (game.sliderX != -0.6f) &&
            		(game.sliderX != -0.59999996f)){
            	drawSprite(g, game.sliderImages[0], 0.4f, -0.86f);
            
            }  
            drawNumber(g, game.lives, 0.67f, -0.86f);
            // Slider at rest: a pending row hit is counted over ten paints. hitTicks rises by 1
            // per paint while the hit effect is drawn, and the slider is skipped on odd counts so
            // it blinks; once hitTicks has reached 10 the next paint takes a life, clears the hit
            // flags and draws no slider. E.g. from 0: 1 hidden, 2 shown ... 10 shown, then the
            // life is lost.
            if ((!game.sliderRight) && (!game.sliderLeft)){
            	if ((game.hitLeft) || (game.hitMid) || (game.hitRight)) {
	    	    	if (game.hitTicks >= 10){
	    	    		game.hitTicks = 0;
	    	    		game.lives = game.lives -1;
	    	    		game.hitLeft = false;
	    	    		game.hitMid = false;
	    	    		game.hitRight = false;
	    	    		return;
	    	    	} else {
	    	    		game.hitTicks = game.hitTicks +1;
	    	    		drawSprite(g, game.hitEffect, game.sliderX, game.hitY);
	    	    		if ((game.hitTicks % 2) != 0){
	    	    			return;
	    	    		}
	    	    	}
	    	     }  
	    	     drawSprite(g, nextAnimFrame(), game.sliderX, game.sliderY);
	    	     return;
            } 
            // Moving slider: with slideOffset 0 on entry it becomes 0.15 and the frame is drawn
            // 0.15 right of and above the slider; slideOffset is then set back to 0 for the next
            // paint.
            if ((game.sliderRight == true) || (game.sliderLeft == true)) {
            	if (game.slideOffset < 0.15f) {
            		game.slideOffset = game.slideOffset + 0.15f;
            		drawSprite(g, nextAnimFrame(), (game.sliderX + game.slideOffset), game.sliderY + game.slideOffset);
            	}
            }
            game.slideOffset = 0.0f;
        }

        /**
         * Points game.grid at gridTemplate and walks every column and row index, leaving gridCol
         * equal to gridCols and, when there is at least one column, gridRow equal to gridRows.
         */
        private void resetGrid() {
            game.grid = game.gridTemplate;
            	for (game.gridCol = 0; game.gridCol < game.gridCols; game.gridCol++) {
            		for (game.gridRow = 0; game.gridRow < game.gridRows; game.gridRow++) {
            			// cells are left unchanged
            		}
            	}
        }


        /**
         * Result screen for state 28: runs tick, updateScores and updateCounters, counts
         * stateTicks, then draws totalScore in small digits and the two corner buttons. Both
         * buttons are drawn idle (index 1) first, and the selected one is drawn again highlighted
         * (index 0) on top, at the positions handleGameOverTouch tests.
         */
        private void drawResultScreen(Graphics g)
        {
        	//Update Game State
        	game.tick();
            game.updateScores();
            game.updateCounters();
        	
            stateTicks++;

            drawSprite(g, game.backgrounds[1], 0.0f, 0.0f);
            drawSprite(g, game.overlayImage, 0.0f, 0.0f);
            drawSprite(g, game.middleImage, 0.0f, 0.2f);
            drawSprite(g, game.infoImage, 0.0f, -0.12f);
            drawSmallNumber(g, game.totalScore, -0.02f, -0.30f);
            if (28 == GameFlags.state){
                 drawSprite(g, game.leftButtonStates[1], -0.85f, -0.85f);
                 drawSprite(g, game.rightButtonStates[1], 0.85f, -0.85f);
            }
        	switch (game.selected) {
        	case 1:
        		if (28 == GameFlags.state){
        			if (stateTicks < 5 ){
        				drawSprite(g, game.leftButtonStates[0], -0.85f, -0.85f);
        				
        			}
        			else { 
        				drawSprite(g, game.leftButtonStates[0], -0.85f, -0.85f);
        			}
        		}
        		break;
        	case 2:
        		// anim right button
        		drawSprite(g, game.rightButtonStates[0], 0.85f, -0.85f);
        		break;
        	default:
        		break;
        	}
        }

        /**
         * Screen for states 8 and 11, showing roundScore in large digits. The left button (index 1
         * idle, 0 highlighted) appears only in state 8, in its highlighted form when selected is
         * 1; the right button is drawn idle unless selected is 2, then highlighted. Both sit at
         * the bottom corners (±0.85, -0.85).
         */
        private void drawRoundEndScreen(Graphics g)
        {
        	//Update Game State
        	game.tick();
            game.updateScores();
            game.updateCounters();
        	
            stateTicks++;

            drawSprite(g, game.backgrounds[1], 0.0f, 0.0f);
            drawSprite(g, game.overlayImage, 0.0f, 0.0f);
            drawSprite(g, game.lowerImage, 0.0f, 0.3f);
            drawSprite(g, game.infoImage, -0.0f, -0.05f);
            drawNumber(g, game.roundScore, -0.0f, -0.3f);
        	if (12 != GameFlags.state){
        		if (8 == GameFlags.state){
        			if (game.selected != 1){
                		drawSprite(g, game.leftButtonStates[1],-0.85f, -0.85f);
                	}
        		}
        	}
        	if (game.selected != 2){
        		drawSprite(g, game.rightButtonStates[1],0.85f, -0.85f);
        	}
        	switch (game.selected) {
        	case 1:
        		if (8 == GameFlags.state){
        			if (stateTicks < 5 ){
        				drawSprite(g, game.leftButtonStates[0],-0.85f, -0.85f);
        			}
        			else {
        				drawSprite(g, game.leftButtonStates[0],-0.85f, -0.85f);
        			}
        		}
        		break;
        	case 2:
        		// anim right button
        		drawSprite(g, game.rightButtonStates[0],0.85f, -0.85f);
        		break;
        	default:
        		break;
        	}
       }


        /**
         * State 4 screen: background, info image and two button images, the right one hidden while
         * selected is 2. handlePointer has no case for state 4, so touches change nothing here.
         */
        private void drawIntroScreen(Graphics g)
        {
            drawSprite(g, game.backgroundImage, 0.0f, 0.0f);
            drawSprite(g, game.infoImage, -0.2f, 0.6f);
        	
        	if (game.selected != 2){
        		drawSprite(g, game.rightButtonStates[0], 0.0f, -0.10f);
        	}
            drawSprite(g, game.leftButtonStates[1], -0.2f, -0.10f);
          }

        /**
         * State 27 copy of drawIntroPage; its back button returns to 20 instead of 3 through
         * handlePointer.
         */
        private void drawIntroPageAlt(Graphics g)
        {
            drawSprite(g, game.backgroundImage, 0.0f, 0.0f);
            // The footer's centre sits screenToWorld(half its pixel height) below the top edge y =
            // 1.
            drawSprite(g, game.footerImage, 0.0f, 1.0f - screenToWorld(game.footerImage.getHeight()/2));
            drawSprite(g, game.selectButtons[0], 0.87f, -0.8f);
            if (game.selected == 1){	
               drawSprite(g, game.selectButtons[1], 0.87f, -0.8f);
            }
        }

        /**
         * State 7: background, footer near the top and the back button at (0.87, -0.8), with the
         * pressed image drawn over it while handleBackButtonTouch has selected set to 1.
         */
        private void drawIntroPage(Graphics g)
            {
                drawSprite(g, game.backgroundImage, 0.0f, 0.0f);
                drawSprite(g, game.footerImage, 0.0f, 1.0f - screenToWorld(game.footerImage.getHeight()/2));
                drawSprite(g, game.selectButtons[0], 0.87f, -0.8f);
                if (game.selected == 1){
                   drawSprite(g, game.selectButtons[1], 0.87f, -0.8f);
                }
            }

        /**
         * State 15: both upper icons are scaled to half size by GameState.scaleImage on every
         * paint; displayedRoundScore shows under the left one in large digits and bestScore under
         * the right one in small digits.
         */
        private void drawRecordScreen(Graphics g)
        {
            drawSprite(g, game.backgrounds[1], 0.0f, 0.0f);
            drawSprite(g, game.headerImage, 0.0f, 0.4f);
            drawSprite(g, GameState.scaleImage(game.upperIcons[0], 0.5, 0.5), -0.4f, 0.0f);
            drawSprite(g, GameState.scaleImage(game.upperIcons[3], 0.5, 0.5), 0.4f, 0.0f);
            

            
            drawSprite(g, game.selectButtons[0], 0.87f, -0.8f);
            if (game.selected == 1){	
               drawSprite(g, game.selectButtons[1], 0.87f, -0.8f);
            }
            drawNumber(g, game.displayedRoundScore, -0.4f, -0.60f);
            drawSmallNumber(g, game.bestScore, 0.4f, -0.60f);
        }
        
        /**
         * State 25 copy of drawRecordScreen; its back button returns to 20 instead of 3.
         */
        private void drawRecordScreenAlt(Graphics g)
        {
            drawSprite(g, game.backgrounds[1], 0.0f, 0.0f);
            drawSprite(g, game.headerImage, 0.0f, 0.4f);
            drawSprite(g, GameState.scaleImage(game.upperIcons[0], 0.5, 0.5), -0.4f, 0.0f);
            drawSprite(g, GameState.scaleImage(game.upperIcons[3], 0.5, 0.5), 0.4f, 0.0f);
            

            
            drawSprite(g, game.selectButtons[0], 0.87f, -0.8f);
            if (game.selected == 1){	
               drawSprite(g, game.selectButtons[1], 0.87f, -0.8f);
            }
            drawNumber(g, game.displayedRoundScore, -0.4f, -0.60f);
            drawSmallNumber(g, game.bestScore, 0.4f, -0.60f);
        }

        /**
         * State 13: background, the ending image and the back button with its pressed overlay.
         */
        private void drawGuideScreen(Graphics g)
        {
            drawSprite(g, game.backgroundImage, 0.0f, 0.0f);
            drawSprite(g, game.endingImage, 0.0f, 0.0f);

            drawSprite(g, game.selectButtons[0], 0.87f, -0.8f);
            if (game.selected == 1){	
               drawSprite(g, game.selectButtons[1], 0.87f, -0.8f);
            }
        }
        
        /**
         * State 23 copy of drawGuideScreen; its back button returns to 20 instead of 3.
         */
        private void drawGuideScreenAlt(Graphics g)
        {
            drawSprite(g, game.backgroundImage, 0.0f, 0.0f);
            drawSprite(g, game.endingImage, 0.0f, 0.0f);
 
            drawSprite(g, game.selectButtons[0], 0.87f, -0.8f);
            if (game.selected == 1){	
               drawSprite(g, game.selectButtons[1], 0.87f, -0.8f);
            }
        }

        //-------ANIM AND COLLISIONS------------//
        
        
       static boolean isNear(
        	    float x1, float y1, float w1, float h1,
        	    float x2, float y2, float radius
        	) {
        	    // Box test around a centre: w1 and h1 are half-extents (callers pass half or a
        	    // third of an image size), radius widens both, and points on the edge count. E.g.
        	    // half-extents 20 and 10 with radius 5 accept a point up to 25 pixels sideways and
        	    // 15 up or down.
        	    return (Math.abs(x2 - x1) <= w1 + radius) &&
        	           (Math.abs(y2 - y1) <= h1 + radius);
        	}
       
       /**
        * A new Random is made per call. nextInt() % 2 is -1, 0 or 1 because Java's remainder keeps
        * the sign, and Math.abs folds it to 0 or 1, so odd values give true and even ones false.
        */
       public static boolean randomBoolean() {

    	   Random rnd;
    	   rnd = new Random();
    	   boolean flag = false;
    	   int pseudoRnd;
    	   pseudoRnd = (rnd.nextInt()) % 2;
    	   pseudoRnd = Math.abs(pseudoRnd);

    	   if (pseudoRnd > 0) {
    	      flag = true;
    	   } else if (pseudoRnd <= 0) {
    	      flag = false;
    	   }
    	   return flag;
    	}
        
    	/**
    	 * For min < max the result runs from min to max - 1, so (1, 6) gives 1 to 5; otherwise it
    	 * runs downward from min to min - |max - min| + 1. min equal to max fails, because
    	 * Random.nextInt(0) throws IllegalArgumentException. Each call builds its own Random.
    	 */
    	private static int randomInRange(int min, int max) {
	        Random rand;
			if (min < max){
	        	rand = new Random();
				return (min + (rand.nextInt(Math.abs(max - min))));
	        } else {
	        	rand = new Random();
				return (min - (rand.nextInt(Math.abs(max - min))));
	        }
	    }
    	
        // --- Collision Detect ---
        private static boolean rectsOverlap(float x1,float y1,float w1,float h1,
                                            float x2,float y2,float w2,float h2)
        {
            // Boxes start at (x, y) and extend w right and h down; any one separating test returns
            // false, so boxes that only share an edge do not overlap. E.g. x 0 width 10 against x
            // 10 width 5 gives 0 + 10 <= 10, so false.
            if (x1 + w1 <= x2) return false;
            if (y1 + h1 <= y2) return false;
            if (x2 + w2 <= x1) return false;
            if (y2 + h2 <= y1) return false;
                return true;
        }

    	/**
    	 * Straight-line distance, computed in double and narrowed to float; the hit holds when it
    	 * is under radius plus a fixed 15.0. E.g. radius 20 with points 20 and 15 pixels apart on
    	 * the axes gives distance 25, under 35, so true.
    	 */
    	private static boolean withinRadius(double x1, double y1, double radius, double x2, double y2, double tolerance) {
	    	float distance;
 	        distance = (float) Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
	    	if (distance < (radius + 15.0f)) {
	    		return true;
	    	} else {
	    		return false;
	    	}
    	}
    	
    	/**
    	 * Nearest-pixel downscale by integer stepping: each output row walks the source in steps
    	 * of w1 / w2, adding one extra pixel whenever the running remainder (w1 % w2 per step)
    	 * reaches w2, so a row advances exactly w1 source pixels; rows are skipped the same way
    	 * with h1 / h2 and h1 % h2. Scales that make w2 or h2 zero throw ArithmeticException from
    	 * the divisions.
    	 */
    	private static Image shrinkImage(Image src, double scaleX, double scaleY) {
    	    int w1, w2, h1, h2, h3, i, j, col, col2, row;
			int offset;
			int rowRemainder;
			int limit;
    	    w1 = src.getWidth();
    	    h1 = src.getHeight();
    	    w2 = (int) (w1 *scaleX);

    	    h2 = (int) (h1 * scaleY);
    	    int[] rgbSrc = new int[w1 * h1];
    	    src.getRGB(rgbSrc, 0, w1, 0, 0, w1, h1);

    	    int[] rgbDst = new int[w2 * h2];
    	    // Extra rows to skip after each output row: h1 / h2 - 1, because the pixel loop has
    	    // already advanced one full row.
    	    offset = (h1 / h2) * w1 - w1;
    	    rowRemainder = h1 % h2;
    	    limit = w1 / w2;
    	    // E.g. w1 = 10 at scale 0.7: w2 = 7, limit = 1 and col = 3, so the output row copies
    	    // source columns 0, 1, 2, 4, 5, 7 and 8, and i ends at 10, the start of the next row.
    	    col = w1 % w2;
    	    j = 0;
    	    i = 0;
    	    row = 0;
    	    h3 = h2;
    	    while (h3 > 0) {
    	        col2 = 0;
    	        for (int w3 = w2; w3 > 0; w3--) {
    	            rgbDst[j++] = rgbSrc[i];
    	            i += limit;
    	            col2 += col;
    	            if (col2 >= w2) {
    	                col2 -= w2;
    	                i++;
    	            }
    	        }
    	        i += offset;
    	        row += rowRemainder;
    	        if (row >= h2) {
    	            row -= h2;
    	            i += w1;
    	        }
    	        h3--;
    	    }
    	    // The true flag keeps the alpha channel read by getRGB, so transparent pixels stay
    	    // transparent in the copy.
    	    return Image.createRGBImage(rgbDst, w2, h2, true);
    	}

       
        /**
         * Draws the decimal digits of score left to right, the first centred at world (x, y) and
         * each next one a digit-image width further right; e.g. 120 with 12-pixel digits puts 1, 2
         * and 0 at x, x + 12 and x + 24 pixels. Characters with no matching index, such as a minus
         * sign, are skipped but still take a slot.
         */
        private void drawNumber(Graphics g, int score, float x, float y) {
            final float digitWidth = game.digitImages[0].getWidth();
            String text = String.valueOf(score);
            for (int i = 0; i < text.length(); i++) {
                int digit = text.charAt(i) - '0';
                if (digit >= 0 && digit < game.digitImages.length) {
                    g.drawImage(game.digitImages[digit],
                            (int) (worldToScreenX(x) + i * digitWidth),
                            worldToScreenY(y),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        /**
         * Same layout as drawNumber, using smallDigitImages and their width.
         */
        private void drawSmallNumber(Graphics g, int score, float x, float y) {
            final float digitWidth = game.smallDigitImages[0].getWidth();
            String text = String.valueOf(score);
            for (int i = 0; i < text.length(); i++) {
                int digit = text.charAt(i) - '0';
                if (digit >= 0 && digit < game.smallDigitImages.length) {
                    g.drawImage(game.smallDigitImages[digit],
                            (int) (worldToScreenX(x) + i * digitWidth),
                            worldToScreenY(y),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        

        /**
         * Draws each character as textDigits[ch - '0'] with its top-left corner at x plus i times
         * the width of textDigits[0] (anchor 0 is treated as TOP | LEFT). Indices 0 to 10 are
         * accepted, so ':' ('0' + 10) draws textDigits[10] and the array needs at least 11 images;
         * other characters are skipped but keep their slot.
         */
        private void drawText(Graphics g, String text, int x, int y)
        {
            for (int i = 0; i < text.length(); i++)
            {
                int ch = text.charAt(i);
                int d;
                d = ch - '0';
                if (d >= 0 && d < 11)
                {
                    g.drawImage(game.textDigits[d],
                          x + i * game.textDigits[0].getWidth(),
                          y,
                          0);
                }
            }
        }


    
}
