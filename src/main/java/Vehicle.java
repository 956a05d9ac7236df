/*
 * Creates one road object of eight types, chosen by carType. Types 0, 2 and 4 are cars or a truck
 * entering from the left. Types 1, 3 and 5 are their left-facing forms entering from the right.
 * Types 6 and 7 are dogs drawn from three-frame strips. The constructor loads the type's static
 * image if it is not loaded yet, records one frame's width and height, and sets a start position.
 * draw then shows that image, or one dog frame through a clip window. Nothing in this class
 * changes posX, posY or the dog frame fields after construction.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Vehicle {
  Game game;
  boolean active = false;
  int posX = 0, posY = 0;
  private int state = 0;
  /**
   * Size of one drawn frame; for dogs this is a third of the strip width.
   */
  int width = 0, height = 0;
  /**
   * Static, so each image is loaded by the first Vehicle of its type and shared by all later ones.
   */
  static  Image redCarRightImage, redCarLeftImage,
          truckRightImage, truckLeftImage,
          dogRightImage, dogImage,
          pinkCarRightImage, pinkCarLeftImage;
  /**
   * type selects the image in draw. dogRightFrame and dogFrame pick the strip column, 0 to 2, for
   * types 6 and 7.
   */
  int type = 0, dogRightFrame = 0, dogFrame = 0;
  private Random random = new Random();

  public Vehicle(Game gme, int carType) {
    game = gme;
    active = true;
    type = carType;
    state = 0;

    switch (type) {
      case 0:
        try {
          if (redCarRightImage == null) {
            redCarRightImage = Image.createImage("/red car r.png");
          }

        } catch (IOException e) {
          e.printStackTrace();
        }
        width = redCarRightImage.getWidth();
        height = redCarRightImage.getHeight();
        spawnFromLeft();
        break;

      case 1:
        try {
          if (redCarLeftImage == null) {
            redCarLeftImage = Image.createImage("/red car l.png");
          }

        } catch (IOException e) {
          e.printStackTrace();
        }

        width = redCarLeftImage.getWidth();
        height = redCarLeftImage.getHeight();

        spawnFromRight();
        break;

      case 2:
        try {
          if (truckRightImage == null) {
            truckRightImage = Image.createImage("/truck r.png");
          }

        } catch (IOException e) {
          e.printStackTrace();
        }

        width = truckRightImage.getWidth();
        height = truckRightImage.getHeight();

        spawnFromLeft();
        break;

      case 3:
        try {
          if (truckLeftImage == null) {
            truckLeftImage = Image.createImage("/truck l.png");
          }

        } catch (IOException e) {
          e.printStackTrace();
        }
        width = truckLeftImage.getWidth();
        height = truckLeftImage.getHeight();

        spawnFromRight();

        break;

      case 4:

        try {
          if (pinkCarRightImage == null) {
            pinkCarRightImage = Image.createImage("/pink car r.png");
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        width = pinkCarRightImage.getWidth();
        height = pinkCarRightImage.getHeight();

        spawnFromLeft();
        break;

      case 5:

        try {
          if (pinkCarLeftImage == null) {
            pinkCarLeftImage = Image.createImage("/pink car l.png");
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        width = pinkCarLeftImage.getWidth();
        height = pinkCarLeftImage.getHeight();

        spawnFromRight();

        break;

      case 6:
        try {
          if (dogRightImage == null) {
            dogRightImage = Image.createImage("/dog_r.png");
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        width = dogRightImage.getWidth() / 3;
        height = dogRightImage.getHeight();

        // nextRandom(1) yields 0. Both cases place the dog one frame width left of the screen at y
        // 40, so a 150-pixel strip gives posX -50 and the dog starts just out of view.
        switch (nextRandom(1)) {
          case 0:
            posX = 0 - (dogRightImage.getWidth() / 3);
            posY = 40;
            break;

          case 1:
            posX = 0 - (dogRightImage.getWidth() / 3);
            posY = 40;
            break;

        }
        break;

      case 7:
        try {
          if (dogImage == null) {
            dogImage = Image.createImage("/dog.png");
          }

        } catch (IOException e) {
          e.printStackTrace();
        }
        width = dogImage.getWidth() / 3;
        height = dogImage.getHeight();

        // Both cases start this dog at the right edge, x 320, on y 90.
        switch (nextRandom(2)) {
          case 0:
            posX = 320;
            posY = 90;
            break;

          case 1:
            posX = 320;
            posY = 90;
            break;
        }

        break;

    }
  }

  /**
   * Clears the sign bit before taking the remainder, giving 0 to maxNum - 1; with maxNum 2 it
   * yields 0 or 1.
   */
  private int nextRandom(final int maxNum) {
    return (random.nextInt() >>> 1) % maxNum;
  }

  /**
   * Starts the vehicle 78 pixels left of the screen on one of two rows, y 200 or 250, chosen at
   * random.
   */
  private void spawnFromLeft() {
    switch (nextRandom(2)) {
      case 0:
        posX = -78;
        posY = 200;
        break;
      case 1:
        posX = -78;
        posY = 250;
        break;
    }
  }

  /**
   * Starts the vehicle at the right edge, x 320, on row y 130 or 140, chosen at random.
   */
  private void spawnFromRight() {
    switch (nextRandom(2)) {
      case 0:
        posX = 320;
        posY = 130;
        break;
      case 1:
        posX = 320;
        posY = 140;
        break;
    }
  }

  public final void draw(final Graphics g) {
    if (active) {
      try {
        // Types 0 to 5 draw the whole image. Types 6 and 7 show one third of the strip through
        // drawClipped, offset by the frame field, so frame 2 of a 150-pixel strip starts at column
        // 100.
        switch (type) {
          case 0:
            g.drawImage(redCarRightImage, posX, posY, 0);
            break;

          case 1:
            g.drawImage(redCarLeftImage, posX, posY, 0);

            break;

          case 2:
            g.drawImage(truckRightImage, posX, posY, 0);

            break;

          case 3:
            g.drawImage(truckLeftImage, posX, posY, 0);

            break;

          case 4:
            g.drawImage(pinkCarRightImage, posX, posY, 0);

            break;

          case 5:
            g.drawImage(pinkCarLeftImage, posX, posY, 0);

            break;

          case 6:
            drawClipped(g, posX, posY, dogRightImage, dogRightImage.getWidth() / 3 * dogRightFrame, 0, dogRightImage.getWidth() / 3, dogRightImage.getHeight());
            break;

          case 7:
            drawClipped(g, posX, posY, dogImage, (dogImage.getWidth() / 3) * dogFrame, 0, dogImage.getWidth() / 3, dogImage.getHeight());

            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  } ////// draw end

 /**
  * Shows a w by h window of img starting at column srcX, then resets the clip to the full 320x240
  * screen.
  */
 void drawClipped(Graphics g1, int desX, int desY, Image img, int srcX, int srcY, int w, int h) {
    try {
      g1.setClip(desX, desY, w, h);
      g1.drawImage(img, desX - srcX, desY, 0);
      g1.setClip(0, 0, 320, 240);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
