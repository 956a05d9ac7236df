/*
 * Boots MicroEmulator headless once with the MIDlet, as a phone would, and checks that its thread
 * keeps ticking. Every other test builds a fresh Game and calls tick() by hand, then reads fields
 * directly, through reflection, or by counting painted pixels of one colour.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game on MicroEmulator headless, as the phone starts it, and steps new games tick by tick.
 */
class GameTest {

  @BeforeAll
  static void startPhone() {
    // Set before the emulator starts, so AWT runs without a display.
    System.setProperty("java.awt.headless", "true");
    // The 320x240 device matches the size the game draws to, which the first test checks through
    // getWidth and getHeight.
    Headless.main(new String[] {"--resizableDevice", "320", "240", "--appclassloader", "system", "GameMIDlet"});
  }

  /** Paints the game into a 320x240 image and counts the pixels of one colour. */
  private static int count(final Game gme, final int rgb) {
    // A mutable image is needed so paint can draw into its Graphics.
    Image img = Image.createImage(320, 240);
    gme.paint(img.getGraphics());
    int[] px = new int[320 * 240];
    img.getRGB(px, 0, 320, 0, 0, 320, 240);
    int n = 0;
    for (int i = 0; i < px.length; i++) {
      // getRGB returns ARGB, so the alpha byte is masked off before comparing colours.
      if ((px[i] & 0xffffff) == rgb) {
        n++;
      }
    }
    return n;
  }

  private static int field(final Object obj, final String name) throws Exception {
    // getDeclaredField sees only fields declared on the object's own class, not inherited ones.
    Field f = obj.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.getInt(obj);
  }

  /**
   * Calls tick() without run(), so nothing sleeps or repaints and each step can be predicted
   * exactly.
   */
  private static void ticks(final Game gme, final int n) {
    for (int i = 0; i < n; i++) {
      gme.tick();
    }
  }

  @Test
  void midletShowsFullScreenGameAndItsLoopTicks() throws Exception {
    MIDlet midlet = MIDletBridge.getCurrentMIDlet();
    assertTrue(midlet instanceof GameMIDlet);
    Game game = (Game) Display.getDisplay(midlet).getCurrent();
    assertEquals(320, game.getWidth());
    assertEquals(240, game.getHeight());
    int timer = game.timer;
    // The loop sleeps 100 ms per tick, so about five ticks should pass in this wait.
    Thread.sleep(500);
    assertTrue(game.timer > timer);
  }

  @Test
  void arrowsRaiseTheStageUntilTheObjectEndsTheGame() {
    Game game = new Game();
    assertTrue(count(game, 0xff0000) > 0);
    // The first arrow reaches on the 14th tick, so 13 ticks leave the stage at 1.
    ticks(game, 13);
    Arrow first = game.arrow;
    assertEquals(1, game.stage);
    game.tick();
    assertEquals(2, game.stage);
    assertNotSame(first, game.arrow);
    assertEquals(120, game.arrow.posY);
    // Stage 2 draws the second quarter of the sheet, and only that one.
    assertTrue(count(game, 0x00ff00) > 0);
    assertEquals(0, count(game, 0xff0000) + count(game, 0x0000ff));

    // Each later arrow also takes 14 ticks, so two more arrows take stage 2 to 4.
    ticks(game, 14 * 2);
    assertEquals(4, game.stage);
    assertFalse(game.finished);
    assertTrue(count(game, 0xffff00) > 0);
    ticks(game, 14);
    assertEquals(5, game.stage);
    assertTrue(game.finished);
    // Finishing does not stop the loop by itself; the paint inside count below draws the object
    // and clears running.
    assertTrue(game.running);
    assertTrue(count(game, 0xffffff) > 0);
    assertFalse(game.running);
  }

  @Test
  void fireThrowsOneBombAlongItsPath() {
    Game game = new Game();
    game.keyPressed(game.getKeyCode(Canvas.UP));
    assertNull(game.bomb);
    game.keyPressed(game.getKeyCode(Canvas.FIRE));
    Bomb bomb = game.bomb;
    assertEquals(game.playerX, bomb.posX);
    assertEquals(game.playerY + 16, bomb.posY);
    game.keyPressed(game.getKeyCode(Canvas.FIRE));
    assertSame(bomb, game.bomb);

    ticks(game, 10);
    // For its first 10 ticks the bomb moves 12 right and 3 down per tick; from the 11th tick it
    // moves 1 right and 7 down.
    assertEquals(game.playerX + 120, bomb.posX);
    assertEquals(game.playerY + 16 + 30, bomb.posY);
    game.tick();
    assertEquals(game.playerX + 121, bomb.posX);
    assertEquals(game.playerY + 16 + 37, bomb.posY);
    while (bomb.active) {
      game.tick();
    }
    // The test expects the bomb to go inactive within 7 pixels after its y passes 320.
    assertTrue(bomb.posY > 320 && bomb.posY <= 327);
    game.keyPressed(game.getKeyCode(Canvas.FIRE));
    assertNotSame(bomb, game.bomb);
  }

  @Test
  void enemySpriteRisesAndWaitsForTheTimer() {
    Game game = new Game();
    Enemy enemy = game.enemies[0];
    ticks(game, 15);
    // The sprite starts at 320 and moves left 3 per tick: 15 ticks give 275.
    assertEquals(320 - 45, enemy.posX);
    // With the timer negative the sprite holds still; set back to 15 it moves again.
    game.timer = -10;
    game.tick();
    assertEquals(320 - 45, enemy.posX);
    game.timer = 15;
    game.tick();
    assertEquals(320 - 48, enemy.posX);
    while (game.enemies[0] == enemy) {
      game.tick();
    }
    assertTrue(enemy.posX <= -21 && enemy.posX > -24);
    // The replacement enemy starts again at x 320.
    assertEquals(320, game.enemies[0].posX);
  }

  @Test
  void bubblesRiseThenEndAndThePlayersSetsDropped() throws Exception {
    Game game = new Game();
    Enemy free = game.enemies[1], players = game.enemies[2];
    int freeY = field(free, "bubbleY");
    assertEquals(game.playerY - 10, field(players, "bubbleY2"));
    ticks(game, 25);
    // The free bubble rises 1 per tick, and the 26th tick replaces its enemy.
    assertEquals(freeY - 25, field(free, "bubbleY"));
    assertSame(free, game.enemies[1]);
    game.tick();
    assertNotSame(free, game.enemies[1]);

    ticks(game, 9);
    // The players' bubble also rises 1 per tick: after 35 ticks it is 45 above the player, and the
    // next tick sets dropped.
    assertEquals(game.playerY - 45, field(players, "bubbleY2"));
    assertFalse(game.dropped);
    game.tick();
    assertTrue(game.dropped);
    assertNotSame(players, game.enemies[2]);
  }

  @Test
  void brickRisesTwoATickAndEndsAtMinus50() {
    Game game = new Game();
    Enemy brick = game.enemies[3];
    ticks(game, 24);
    // Rising 2 per tick from 0, the brick is at -48 after 24 ticks and is replaced on the tick it
    // reaches -50.
    assertEquals(-48, brick.brickY);
    assertSame(brick, game.enemies[3]);
    game.tick();
    assertEquals(-50, brick.brickY);
    assertNotSame(brick, game.enemies[3]);
  }

  @Test
  void heartRisesFromTheBottomIntoViewAndStartsAgain() {
    Game game = new Game();
    Heart heart = game.heart;
    assertEquals(240, heart.posY);
    assertTrue(heart.posX >= 0 && heart.posX + 16 <= 320);
    // At y 240 the heart is just below the screen, so no pink pixels show.
    assertEquals(0, count(game, 0xff69b4));
    ticks(game, 20);
    assertEquals(200, heart.posY);
    // After 20 ticks at 2 per tick it sits at 200, fully inside, and shows all 16x16 pixels.
    assertEquals(16 * 16, count(game, 0xff69b4));
    while (game.heart == heart) {
      game.tick();
    }
    // The heart is replaced once posY + 16 < 0: stepping from 240 by 2, -16 gives 0 and still
    // stays, -18 gives -2 and is replaced.
    assertEquals(-18, heart.posY);
    assertEquals(240, game.heart.posY);
  }

  @Test
  void vehiclesCrossTheirLanesAndComeBack() {
    Game game = new Game();
    Vehicle[] start = game.vehicles.clone();
    // binarySearch needs each lane array sorted ascending.
    int[][] lanes = {{200, 250}, {130, 140}, {200, 250}, {130, 140}, {200, 250}, {130, 140}, {40}, {90}};
    for (int i = 0; i < 8; i++) {
      Vehicle v = start[i];
      assertEquals(i % 2 == 0 ? (i == 6 ? -30 : -78) : 320, v.posX);
      assertTrue(java.util.Arrays.binarySearch(lanes[i], v.posY) >= 0);
    }
    game.tick();
    for (int i = 0; i < 8; i++) {
      assertEquals(i % 2 == 0 ? (i == 6 ? -24 : -72) : 314, start[i].posX);
    }
    assertEquals(1, start[6].dogRightFrame);
    assertEquals(1, start[7].dogFrame);
    ticks(game, 2);
    assertEquals(0, start[7].dogFrame);

    // 103 ticks are enough for every vehicle to leave: type 0 from -78 needs 67 steps of 6 to
    // reach 324.
    ticks(game, 100);
    for (int i = 0; i < 8; i++) {
      Vehicle v = start[i];
      assertFalse(v.active);
      assertNotSame(v, game.vehicles[i]);
      assertEquals(i, game.vehicles[i].type);
      // Dropped on the tick it is wholly past the far edge; the dog's drawn frame is a third of its sheet.
      int drawn = i == 7 ? Vehicle.dogImage.getWidth() / 3 : v.width;
      if (i % 2 == 0) {
        assertTrue(v.posX >= 320 && v.posX < 326);
      } else {
        assertTrue(v.posX + drawn <= 0 && v.posX + drawn > -6);
      }
    }
  }
}
