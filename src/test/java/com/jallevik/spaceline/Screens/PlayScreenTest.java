/*
 * Tests the play screen. play starts a game from the menu, and actor finds stage actors by type
 * and order so tests can move the ship, obstacles and coin directly. The checks cover taps
 * steering and starting the camera, a swipe speeding up, passed obstacles returning with equal
 * gaps, each obstacle scoring once per placement, a crash saving scores and returning to the menu,
 * and a touched coin being counted.
 */
package com.jallevik.spaceline.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.jallevik.spaceline.Actors.Block;
import com.jallevik.spaceline.Actors.Coin;
import com.jallevik.spaceline.Actors.Obstacle;
import com.jallevik.spaceline.Actors.Ship;
import com.jallevik.spaceline.Actors.SingleBlock;
import com.jallevik.spaceline.Actors.Tunnel;
import com.jallevik.spaceline.Assets;
import com.jallevik.spaceline.GameTest;
import com.jallevik.spaceline.Impulse;
import org.junit.Test;

public class PlayScreenTest extends GameTest {

    /** Starts the game and taps the menu away from its buttons, as a player starts a game. */
    private PlayScreen play() {
        // crash runs play twice in one test, so the game is started only once.
        if (game == null)
            start();
        // Frames before and after the tap let the menu settle and the switch happen.
        frames(30);
        tap(180, 400);
        frames(30);
        assertTrue(game.getScreen() instanceof PlayScreen);
        return (PlayScreen) game.getScreen();
    }

    private <T extends Actor> T actor(Stage stage, Class<T> type, int index) {
        for (Actor actor : stage.getActors()) {
            // The post-decrement counts down matching actors in stage order; index 0 is the first
            // match.
            if (type.isInstance(actor) && index-- == 0)
                return type.cast(actor);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void tapOnTheMenuPlaysAGameUntilTheFirstHit() {
        PlayScreen screen = play();
        frames(60);
        // With no tap yet, 60 frames leave the camera still.
        assertEquals(0, PlayScreen.boundsPosition, 0);

        tap(270, 320);
        // Up to 3600 frames, 60 s at 1/60 s, wait for the crash to bring back the menu.
        for (int i = 0; i < 3600 && game.getScreen() == screen; i++)
            frames(1);

        assertTrue(game.getScreen() instanceof MenuScreen);
        assertTrue(PlayScreen.boundsPosition > 0);
        // From cleared prefs the first game's score is also the best.
        assertEquals(Impulse.prefs.getInteger("lastScore"), Impulse.prefs.getInteger("highScore"));
    }

    @Test
    public void tapsTurnTheShipAndStartTheCamera() {
        play();
        Ship ship = actor(PlayScreen.stage, Ship.class, 0);
        assertEquals(311, ship.getX(), 0);
        assertEquals(0, PlayScreen.cameraVelocity, 0);

        // 90 is in the left half of the 360-wide window, so the ship turns left, and the camera
        // starts climbing.
        tap(90, 320);
        frames(10);
        assertTrue(ship.getX() < 311);
        assertTrue(PlayScreen.cameraVelocity > 0);
        assertTrue(PlayScreen.boundsPosition > 0);

        float x = ship.getX();
        tap(270, 320);
        frames(5);
        assertTrue(ship.getX() > x);
    }

    @Test
    public void swipeUpSpeedsTheShipUp() {
        play();
        Ship ship = actor(PlayScreen.stage, Ship.class, 0);
        float y = ship.getY();
        swipeUp(180, 500);
        frames(5);
        // A swipe is a fling, not a tap, so the ship keeps its x.
        assertEquals(311, ship.getX(), 0);
        assertTrue(ship.getY() > y + 60);
    }

    @Test
    public void passedObstaclesComeBackAboveTheHighest() {
        play();
        // Parks the ship's bounds below the level, so that nothing hits it.
        actor(PlayScreen.stage, Ship.class, 0).loose();
        // Over 1200 frames at 1/60 s this climbs about 9920 units.
        PlayScreen.cameraVelocity = 496;
        frames(1200);

        Array<Obstacle> obstacles = new Array<Obstacle>();
        for (int i = 0; i < 4; i++)
            obstacles.add(actor(PlayScreen.stage, Obstacle.class, i));
        // Sorting by bottom y puts neighbours next to each other for the gap checks.
        obstacles.sort((a, b) -> Float.compare(a.getObstacle().getY(), b.getObstacle().getY()));
        // Even the lowest obstacle is above the view's bottom edge, so the passed ones were moved
        // up.
        assertTrue(top(obstacles.first()) > PlayScreen.boundsPosition);
        float space = obstacles.get(1).getObstacle().getY() - top(obstacles.get(0));
        assertTrue(space > 0);
        // Every gap must equal the first one, within 0.01.
        for (int i = 1; i < 3; i++)
            assertEquals(space, obstacles.get(i + 1).getObstacle().getY() - top(obstacles.get(i)), 0.01f);
    }

    private float top(Obstacle obstacle) {
        return obstacle.getObstacle().getY() + obstacle.BLOCK_HEIGHT;
    }

    @Test
    public void passedObstacleScoresOnceUntilRepositioned() {
        start();
        Obstacle[] obstacles = {
                new Block(Assets.manager.get("blockDesign.png", Texture.class), 0),
                new SingleBlock(Assets.manager.get("SingleBlock.png", Texture.class), 0),
                new Tunnel(Assets.manager.get("tunnelDesign.png", Texture.class), 0)};
        for (Obstacle obstacle : obstacles) {
            obstacle.reposition(0);
            // At y 10 the ship has not passed an obstacle placed at 0; at 3000 it has, but only
            // the first report counts until the next reposition.
            assertFalse(obstacle.addScore(10));
            assertTrue(obstacle.addScore(3000));
            assertFalse(obstacle.addScore(3000));
            obstacle.reposition(0);
            assertTrue(obstacle.addScore(3000));
        }
    }

    /**
     * Puts a Block just below the ship when it is to pass one, then the other Block on the ship
     * pushed to the left wall, which the Block's left half always covers.
     */
    private void crash(boolean pass) {
        PlayScreen screen = play();
        Ship ship = actor(PlayScreen.stage, Ship.class, 0);
        if (pass) {
            // The first Block goes 200 below the ship, and two frames let it score.
            actor(PlayScreen.stage, Block.class, 0).reposition(ship.getY() - 200);
            frames(2);
        }
        // At x 0 the ship sits on the left wall, where the second Block then lands on it.
        ship.setX(0);
        actor(PlayScreen.stage, Block.class, 1).reposition(ship.getY());
        frames(2);
        // Identity check: the hit has happened, but the screen waits for the fade.
        assertTrue(game.getScreen() == screen);
        frames(60);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void firstHitSavesTheScoresAndReturnsToTheMenu() {
        start();
        // Set before the game so the crash stores 9.
        PlayScreen.coinsScore = 9;
        crash(true);
        assertEquals(1, Impulse.prefs.getInteger("lastScore"));
        assertEquals(1, Impulse.prefs.getInteger("highScore"));
        assertEquals(9, Impulse.prefs.getInteger("coinsScore"));

        // A second game on the same Impulse, with no pass: lastScore drops to 0 while highScore
        // stays 1.
        crash(false);
        assertEquals(0, Impulse.prefs.getInteger("lastScore"));
        assertEquals(1, Impulse.prefs.getInteger("highScore"));
    }

    @Test
    public void collectedCoinAddsToTheCoins() {
        play();
        PlayScreen.cameraVelocity = 496;
        frames(30);
        Ship ship = actor(PlayScreen.stage, Ship.class, 0);
        // The coin goes to the ship's x, 100 below its y, with the world y converted to the
        // overlay's view by subtracting boundsPosition.
        actor(PlayScreen.stage2, Coin.class, 0).reposition(ship.getX(), ship.getY() - PlayScreen.boundsPosition - 100);
        frames(2);
        assertEquals(1, PlayScreen.coinsScore);
    }
}
