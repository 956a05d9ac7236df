/*
 * Creates an active heart at the bottom edge (posY 240), loading the shared image once. Its x is
 * random and chosen so the whole image fits within the 320-pixel width.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class Heart {
  Game game;
  boolean active = false;
  static Image heartImage, extraImage;
  int posX = 0, posY = 0, counter = 0;
  private Random random = new Random();

  public Heart(Game gme) {
    game = gme;
    active = true;
    counter = 0;

    try {
      if (heartImage == null) {
        heartImage = Image.createImage("/heart.png");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    posX = nextRandom(320 - heartImage.getWidth());
    posY = 240;
  }

  private int nextRandom(final int maxNum) {
    // Clearing the sign bit keeps the remainder between 0 and maxNum - 1.
    return (random.nextInt() >>> 1) % maxNum;
  }

}
