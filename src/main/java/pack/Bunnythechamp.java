/*
 * Starts the game once: the first startApp builds a GameCanvas, shows it and runs it on its own
 * thread, and pauseApp changes the shared Game.screen state.
 */
package pack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Bunnythechamp extends MIDlet {

    private GameCanvas canvas;
    public boolean gamestart;

    public void startApp() {
        try {
            // The platform calls startApp again on resume, so this flag stops a second canvas and
            // thread from being made.
            if (!gamestart) {
                canvas = new GameCanvas(this);
                Display.getDisplay(this).setCurrent(canvas);
                Thread thread = new Thread(canvas);
                thread.start();
                gamestart = true;
            }
        } catch (Exception error) {
        }
    }

    protected void pauseApp() {
        try {
            // a running game (state 5) is switched to the paused state (3)
            if (Game.screen == 5)
            {
                Game.screen = 3;

            }

        } catch (Exception error) {
        }
    }

    protected void destroyApp(boolean unconditional) {
    }
}
