/*
 * Draws and moves a falling arrow whose look is picked by the shared Game's stage. The constructor
 * marks it active. Each update call moves it down 6 pixels and sets reached once posY reaches 200.
 * On first use, draw loads two shared images, then shows one quarter of a four-frame arrow strip
 * through a clip window. At stage 5 or above it instead draws the object image, but only when the
 * game is finished, and clears game.running.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Arrow {
  private Game game;
  boolean active = false, reached = false;
  /**
   * Start point on the 320x240 screen. From 120, update needs 14 calls to set reached (120 + 6 *
   * 14 = 204).
   */
  int posX = 150, posY = 120;

  /**
   * Static, so one copy is shared by every Arrow. loadImage returns null on failure, so draw tries
   * to load again on its next call.
   */
  private static Image arrowImage = null, objectImage = null;

  public Arrow(final Game gme) {

    game = gme;
    active = true;
    reached = false;
  }

  public final void draw(Graphics g) {

    if (arrowImage == null) {
      arrowImage = loadImage("/ARROW.png");
    }
    if (objectImage == null) {
      objectImage = loadImage("/object.png");
    }

    if (active) {
      // Stage picks the strip column. Below 2 uses the first quarter, [2,3) the second, [3,4) the
      // third and [4,5) the fourth. For a 200-pixel strip the source offsets are 0, 50, 100 and
      // 150.
      if (game.stage < 2) {
        System.out.println("in first loop");
        drawClipped(g, posX, posY, arrowImage, 0, 0, arrowImage.getWidth() / 4, arrowImage.getHeight());
      } else if (game.stage >= 2 && game.stage < 3) {
        System.out.println("in second loop");
        drawClipped(g, posX, posY, arrowImage, arrowImage.getWidth() / 4, 0, arrowImage.getWidth() / 4, arrowImage.getHeight());

      } else if (game.stage >= 3 && game.stage < 4) {
        System.out.println("in third loop");
        drawClipped(g, posX, posY, arrowImage, (arrowImage.getWidth() / 4) << 1, 0, arrowImage.getWidth() / 4, arrowImage.getHeight());

      } else if (game.stage >= 4 && game.stage < 5) {
        System.out.println("in fourth loop");
        drawClipped(g, posX, posY, arrowImage, (arrowImage.getWidth() / 4) * 3, 0, arrowImage.getWidth() / 4, arrowImage.getHeight());

      } else if (game.stage >= 5) {
        if (game.finished) {
          game.running = false;
          // The object is drawn whole rather than as a strip frame, and 10 pixels below the
          // arrow's position.
          drawClipped(g, posX, posY + 10, objectImage, 0, 0, objectImage.getWidth(), objectImage.getHeight());
        }
      }
    }
  }

  public final void update() {
    if (active) {
      posY += 6;
      if (posY >= 200) {
        reached = true;
      }
    }
  }

  /**
   * Clips to a w by h box at the destination and shifts the image left by srcX, so only that
   * column range of the strip shows.
   */
  private void drawClipped(Graphics g1, int desX, int desY, Image img, int srcX, int srcY, int w, int h) {
    try {
      g1.setClip(desX, desY, w, h);
      g1.drawImage(img, desX - srcX, desY, 0);
      g1.setClip(0, 0, 320, 240);
    } catch (Exception e) {
      System.out.println("exception: " + e);
    }
  }

  /**
   * Prints the error and returns null instead of throwing when the resource cannot be created.
   */
  private static Image loadImage(final String img) {
    Image image = null;
    try {
      image = Image.createImage(img);
    } catch (Exception e) {
      System.out.println("Error in Create Image" + img + " " + e.toString());
    }
    return image;
  }
}
