import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The class the phone starts: it shows the game full screen and starts its loop.
 */
public final class GameMIDlet extends MIDlet {

  protected final void startApp() {
    Game game = new Game();
    game.setFullScreenMode(true);
    Display.getDisplay(this).setCurrent(game);
    new Thread(game).start();
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(final boolean unconditional) {
  }
}
