/*
 * Models a dropped bomb that starts just below the player position read from the shared Game and
 * then follows a two-phase arc. Phase one runs 10 update calls moving 12 right and 3 down. Phase
 * two runs up to 35 more calls moving 1 right and 7 down. The bomb deactivates when posY passes
 * 320 or the frame count reaches 45. On first use, draw loads two shared images, then shows the
 * left half of the bomb strip and the right half of the effect strip 15 pixels to its left.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bomb {
  private Game game;
  boolean active = false;
  int posX = 0, posY = 0;
  private int frame = 0;
  private static Image bombImage = null, effectImage = null;

  public Bomb(final Game gme) {
    game = gme;
    active = true;
    posX = game.playerX;
    // Starts 16 pixels below the player's position.
    posY = game.playerY + 16;
  }

  public final void draw(final Graphics g) {
    if (bombImage == null) {
      bombImage = loadImage("/bomb.png");
    }

    if (effectImage == null) {
      effectImage = loadImage("/effect.png");
    }

    try {
      if (active) {
        drawClipped(g, posX, posY, bombImage, 0, 0, bombImage.getWidth() / 2, bombImage.getHeight());

        drawClipped(g, posX - 15, posY, effectImage, effectImage.getWidth() / 2, 0, effectImage.getWidth() / 2, effectImage.getHeight());
      }
    } catch (Exception e) {
      System.out.println("Exception in draw bomb :" + e.toString());
    }
  }

  public final void update() {
    if (active) {
      // After phase one the bomb has moved 120 right and 30 down. With playerY 100 it starts at
      // 116 and ends phase one at 146. Phase two then crosses 320 after 25 more calls (146 + 7 *
      // 25 = 321), at frame 35.
      if (frame < 10) {
        frame++;
        posX += 12;
        posY += 3;
      } else if (frame > 9 && frame < 45) {
        frame++;
        posX += 1;
        posY += 7;
        if (posY > 320) {
          active = false;
          frame = 0;
        }
      } else {
        // Reached only when frame is 45, and it ends the bomb even if it is still on screen.
        frame = 0;
        active = false;
      }
    }
  }

  /**
   * Shows a w by h window of img, starting at column srcX, at desX,desY. The clip is then reset to
   * the full 320x240 screen so later draws are not cut.
   */
  private void drawClipped(Graphics g, int desX, int desY, Image img, int srcX, int srcY, int w, int h) {
    try {
      g.setClip(desX, desY, w, h);
      g.drawImage(img, desX - srcX, desY, 0);
      g.setClip(0, 0, 320, 240);
    } catch (Exception e) {
      System.out.println("exception: " + e.toString());
    }
  }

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
