import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The 320x240 screen and loop that every entity lives in. Each tick moves the arrow, the four
 * enemy roles, the bomb, the heart and the eight vehicles; paint draws them all.
 */
public final class Game extends Canvas implements Runnable {
  boolean running = true, finished = false, dropped = false;
  int stage = 1, timer = 0;
  // The player stays at one start position inside the screen.
  int playerX = 30, playerY = 50;

  Arrow arrow;
  Bomb bomb;
  Heart heart;
  Enemy[] enemies = new Enemy[4];
  Vehicle[] vehicles = new Vehicle[8];

  public Game() {
    arrow = new Arrow(this);
    heart = new Heart(this);
    for (int i = 0; i < enemies.length; i++) {
      enemies[i] = new Enemy(this, i);
    }
    for (int i = 0; i < vehicles.length; i++) {
      vehicles[i] = new Vehicle(this, i);
    }
  }

  public final void run() {
    while (running) {
      tick();
      repaint();
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        System.out.println("exception: " + e);
      }
    }
  }

  final void tick() {
    timer++;

    // Each arrow that reaches raises the stage and is followed by a new one. At stage 5 the game
    // is finished: that arrow draws the object and stops the loop.
    arrow.update();
    if (arrow.reached) {
      stage++;
      if (stage >= 5) {
        finished = true;
      }
      arrow = new Arrow(this);
    }

    for (int i = 0; i < enemies.length; i++) {
      enemies[i].updateState(i);
      if (!enemies[i].active) {
        enemies[i] = new Enemy(this, i);
      }
    }

    if (bomb != null) {
      bomb.update();
    }

    // The heart rises 2 pixels per tick from the bottom edge and starts again once off the top.
    heart.posY -= 2;
    if (heart.posY + Heart.heartImage.getHeight() < 0) {
      heart = new Heart(this);
    }

    // Even types face right and odd ones left; each moves 6 pixels per tick and is replaced once it
    // is wholly past the far edge. The dogs step through the three frames of their sheets.
    for (int i = 0; i < vehicles.length; i++) {
      Vehicle v = vehicles[i];
      if (v.type % 2 == 0) {
        v.posX += 6;
        v.active = v.posX < 320;
      } else {
        v.posX -= 6;
        v.active = v.posX + v.width > 0;
      }
      if (v.type >= 6) {
        v.dogRightFrame = (v.dogRightFrame + 1) % 3;
        v.dogFrame = (v.dogFrame + 1) % 3;
      }
      if (!v.active) {
        vehicles[i] = new Vehicle(this, v.type);
      }
    }
  }

  /**
   * FIRE throws a bomb from the player when none is flying; other keys do nothing.
   */
  protected final void keyPressed(final int keyCode) {
    if (getGameAction(keyCode) == FIRE && (bomb == null || !bomb.active)) {
      bomb = new Bomb(this);
    }
  }

  protected final void paint(final Graphics g) {
    g.setColor(0x000000);
    g.fillRect(0, 0, 320, 240);

    arrow.draw(g);
    for (int i = 0; i < enemies.length; i++) {
      enemies[i].draw(g, i);
    }
    for (int i = 0; i < vehicles.length; i++) {
      vehicles[i].draw(g);
    }
    if (bomb != null) {
      bomb.draw(g);
    }
    g.drawImage(Heart.heartImage, heart.posX, heart.posY, 0);
  }
}
