/*
 * Holds four kinds of moving object in one class, selected by the index passed to draw and
 * updateState. Index 0 is an animated enemy, 1 a rising bubble at a random spot, 2 a bubble rising
 * from near the player, and 3 a brick positioned through brickX and brickY. The constructor picks
 * the random positions and copies the player position from the shared Game. Each updateState call
 * moves the chosen kind and clears active when it finishes, which stops both drawing and updating.
 * Finishing index 2 sets game.dropped. Images are static and are loaded on the first draw.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy {
  private Game game;
  boolean active = false;
  private boolean left = false;
  int posX, posY;
  /**
   * Per-kind state: frame paces the enemy, animFrame picks its sprite column, and counter and
   * counter2 count the rise steps of the two bubbles.
   */
  private int frame = 0, animFrame = 0, bubbleX, bubbleY, counter = 0, bubbleX2, bubbleY2, counter2 = 0;
  int brickX, brickY;
  private static Image enemyImage = null,
          bubble2Image = null,
          bubbleImage = null,
          brickImage = null;
  private Random random = new Random();

  public Enemy(final Game gme, final int direction) {
    game = gme;
    active = true;
    // Both branches place the enemy at x 320; only left differs, and updateState moves it the same
    // way for either value.
    if (nextRandom(50) % 2 == 0) {
      posX = 320;
      left = false;
    } else {
      posX = 320;
      left = true;
    }
    // posY starts at 0, so this loop runs at least once and repeats until it draws a value from 31
    // to 220.
    while (posY > 220 || posY <= 30) {
      posY = nextRandom(300);
    }

    //bubble x and y
    bubbleX = nextRandom(290);
    bubbleY = nextRandom(210);
    //bubble for player x and y
    bubbleX2 = game.playerX - 10;
    bubbleY2 = game.playerY - 10;

  }

  public final void draw(final Graphics g, final int index) {
    if (enemyImage == null) {
      enemyImage = loadImage("/enemis.png");
    }

    if (bubble2Image == null) {
      bubble2Image = loadImage("/bubble_2.png");
    }

    if (bubbleImage == null) {
      bubbleImage = loadImage("/bubble.png");
    }

    if (brickImage == null) {
      brickImage = loadImage("/brick_1.png");
    }

    if (active) {
      switch (index) {
        case 0:
          // the enemy is drawn with posY as x and posX as y
          int srcX = enemyImage.getWidth() / 4 * animFrame;
          int frameWidth = enemyImage.getWidth() / 4;
          int frameHeight = enemyImage.getHeight();
          try {
            g.setClip(posY, posX, frameWidth, frameHeight);
            g.drawImage(enemyImage, posY - srcX, posX, 0);
            g.setClip(0, 0, 320, 240);
          } catch (Exception e) {
            System.out.println("exception: " + e);
          }

          // animFrame cycles through 0, 1 and 2, advancing once per draw call.
          animFrame++;
          if (animFrame >= 3) {
            animFrame = 0;
          }
          break;

        case 1:
          g.drawImage(bubble2Image, bubbleX, bubbleY, 0);
          break;

        case 2:
          g.drawImage(bubbleImage, bubbleX2, bubbleY2, 0);
          break;

        case 3:
          g.drawImage(brickImage, brickX, brickY, 0);
          break;
        default:
          break;
      }// end switch
    }
  } /// end draw

  public final void updateState(final int index) {
    if (active) {
      switch (index) {
        case 0:
          // Moves 3 left per call, so 15 calls take it from 320 to 275. After that it moves only
          // while game.timer is at least 15, and it deactivates at posX -21 or less.
          if (left) {
            if (frame < 15) {
              frame++;
              posX -= 3;
            } else if (frame > 14 && frame < 15) {
              frame++;
              posX -= 1;
            } else {
              if (game.timer >= 15) {
                posX -= 3;
              }

              if (posX <= -21) {
                active = false;

              }
            }
          } else {
            if (frame < 15) {
              frame++;
              posX -= 3;
            } else if (frame > 14 && frame < 15) {
              frame++;
              posX -= 1;
            } else {
              if (game.timer >= 15) {
                posX -= 3;
              }

              if (posX <= -21) {
                active = false;
              }
            }
          }
          break;

        case 1:
          // The bubble rises 25 pixels over 25 calls and deactivates on the 26th.
          if (counter < 25) {
            counter++;
            bubbleY -= 1;
          } else {
            counter = 0;
            active = false;
          }

          break;
        case 2:
          // Rises 35 pixels, then on the next call deactivates and sets game.dropped.
          if (counter2 < 35) {
            counter2++;
            bubbleY2 -= 1;
          } else {
            counter2 = 0;
            active = false;
            game.dropped = true;
          }
          break;

        case 3:
          // Moves up 2 per call and deactivates at -50 or above. Starting from 200, that takes 125
          // calls.
          brickY -= 2;
          if (brickY <= -50) {
            active = false;
          }
          break;
        default:
          break;

      }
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

  /**
   * The unsigned shift clears the sign bit, so the result runs from 0 to maxNum - 1. A maxNum of 0
   * throws ArithmeticException.
   */
  private int nextRandom(final int maxNum) {
    return (random.nextInt() >>> 1) % maxNum;
  }
}
