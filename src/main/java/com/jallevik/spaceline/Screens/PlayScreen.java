/*
 * Runs one game of the vertical scroller. show builds two stages: a moving level stage
 * (background, parallax, four obstacles stacked upward, ship) and a fixed overlay stage (coin,
 * fading foreground). It also routes taps and flings to the ship. Each render calls update, which
 * lifts the camera by cameraVelocity, then for each obstacle checks hits and passes and moves any
 * obstacle that fell below the view to above the highest one. The first hit calls crash, which
 * saves the scores and fades the foreground in, and render opens the menu once that fade is
 * opaque.
 */
package com.jallevik.spaceline.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jallevik.spaceline.Actors.Block;
import com.jallevik.spaceline.Actors.Coin;
import com.jallevik.spaceline.Actors.Obstacle;
import com.jallevik.spaceline.Actors.Parallax;
import com.jallevik.spaceline.Actors.Ship;
import com.jallevik.spaceline.Actors.SingleBlock;
import com.jallevik.spaceline.Actors.Tunnel;
import com.jallevik.spaceline.Assets;
import com.jallevik.spaceline.Impulse;

public class PlayScreen extends BaseScreen {
    public static Stage stage;
    public static Stage stage2;
    /**
     * Coin total shared across games: show does not reset it, and crash writes it to the prefs.
     */
    public static int coinsScore;
    /**
     * Units per second the camera climbs. This class only reads it in update and zeroes it on a
     * crash, so a new game also starts with a still camera until something else sets it.
     */
    public static float cameraVelocity;
    /**
     * World y of the view's bottom edge, recomputed in each update from the camera centre.
     */
    public static float boundsPosition;

    // Free space between two obstacles: the three coins (100 + 2 * 200 + 48) fit in it.
    private static final int SPACE = 700;
    // Coin x on the left wall, centre and right wall lanes of the ship.
    private static final int[] LANES = {205, 325, 445};

    private BitmapFont font;
    private BitmapFont font2;
    private Texture coinTexture;
    private Image bg, fg;
    private Parallax parallax;
    private Ship ship;
    private Coin coin;
    private Array<Obstacle> obstacles;
    /**
     * The obstacle with the topmost placement; the next recycled obstacle goes SPACE above its
     * top, and then takes its place here.
     */
    private Obstacle highest;
    /**
     * World y of the free space that holds the coins, chosen by placeCoins.
     */
    private float coinsY;
    private int score;
    private boolean gameOver;

    public PlayScreen(Impulse game) {
        super(game);
        // The asset manager must have loaded coin.png before this screen is constructed; the
        // texture belongs to the manager, so hide leaves it alone.
        coinTexture = Assets.manager.get("coin.png", Texture.class);
    }

    @Override
    public void show() {
        // Both fonts are made here and disposed in hide, so each show and hide pair owns one pair
        // of fonts.
        font = new BitmapFont(Gdx.files.internal("font.fnt"));
        font2 = new BitmapFont(Gdx.files.internal("font2.fnt"));
        score = 0;
        gameOver = false;
        // boundsPosition is static and still holds the last game's value, and placeCoins below
        // reads it.
        boundsPosition = 0;

        stage = new Stage(new StretchViewport(Impulse.WIDTH, 1280));
        bg = new Image(Assets.manager.get("bg" + Assets.bgStyle, Texture.class));
        bg.setPosition(-120, 0);
        parallax = new Parallax(stage);
        stage.addActor(bg);
        stage.addActor(parallax);

        obstacles = new Array<Obstacle>();
        // Each obstacle is placed at the y returned for the previous one, so the four stack upward
        // from the top of the first view and the Tunnel ends up as highest.
        float y = 1280;
        y = addObstacle(new Block(Assets.manager.get("blockDesign.png", Texture.class), 0), y);
        y = addObstacle(new SingleBlock(Assets.manager.get("SingleBlock.png", Texture.class), 0), y);
        y = addObstacle(new Block(Assets.manager.get("blockDesign.png", Texture.class), 0), y);
        addObstacle(new Tunnel(Assets.manager.get("tunnelDesign.png", Texture.class), 0), y);

        // The stage draws actors in the order they were added, so the ship is drawn over the
        // obstacles.
        ship = new Ship(Assets.manager.get(Assets.shipStyle, Texture.class));
        stage.addActor(ship);

        // The overlay's camera is never moved, so coin positions on it are given relative to the
        // view, not the world.
        stage2 = new Stage(new StretchViewport(Impulse.WIDTH, 1280));
        coin = new Coin();
        stage2.addActor(coin);
        // This needs the obstacles, the stage camera and a reset boundsPosition, so it runs after
        // all three exist.
        placeCoins();
        fg = new Image(Assets.manager.get("fd.png", Texture.class));
        fg.setPosition(-120, 0);
        // The instant fade is added first, so on the first act alpha becomes 1 before the fade-out
        // records its start alpha; the screen opens covered and then clears.
        fg.addAction(Actions.fadeIn(0f));
        fg.addAction(Actions.fadeOut(0.4f, Interpolation.exp5Out));
        // fg is added last so it covers the coin.
        stage2.addActor(fg);

        stage.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                if (!gameOver) {
                    // x is in stage coordinates, so the left half of the world width turns the
                    // ship left.
                    if (x < Impulse.WIDTH / 2)
                        ship.turnLeft();
                    else
                        ship.turnRight();
                }
                // Taps after a crash are ignored, but the listener's own handling still runs.
                super.tap(event, x, y, count, button);
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                // Stage y points up, so a positive velocityY is an upward swipe.
                if (!gameOver && velocityY > 0)
                    ship.speedUp();
                super.fling(event, velocityX, velocityY, button);
            }
        });

        // Only the level stage takes input; the overlay gets none.
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Places the obstacle through reposition, as it is placed again later; a new Tunnel only
     * scores once it has been repositioned.
     */
    private float addObstacle(Obstacle obstacle, float y) {
        obstacle.reposition(y);
        obstacles.add(obstacle);
        stage.addActor(obstacle);
        highest = obstacle;
        // The next obstacle's y is SPACE above this one's top.
        return top(obstacle) + SPACE;
    }

    private float top(Obstacle obstacle) {
        return obstacle.getObstacle().getY() + obstacle.BLOCK_HEIGHT;
    }

    /**
     * Puts the coins in the lowest free space that is still above the view, on a random lane.
     */
    private void placeCoins() {
        // World y of the view's top edge; only spaces starting above it are still unseen.
        float viewTop = boundsPosition + stage.getCamera().viewportHeight;
        // This is a sentinel that the smallest top above viewTop replaces.
        coinsY = Float.MAX_VALUE;
        for (int i = 0; i < obstacles.size; i++) {
            float top = top(obstacles.get(i));
            if (top > viewTop && top < coinsY)
                coinsY = top;
        }
        // MathUtils.random(2) gives 0, 1 or 2, one of the lanes, and the world y becomes a view y:
        // for coinsY 2000 and boundsPosition 300, the coin goes to 1700.
        coin.reposition(LANES[MathUtils.random(2)], coinsY - boundsPosition);
    }

    @Override
    public void update(float delta) {
        // After a crash the camera, scoring and recycling stop while the fade runs.
        if (gameOver)
            return;

        // At 496 units a second and 1/60 s a frame, the camera climbs about 8.27 units a frame.
        float climb = cameraVelocity * delta;
        stage.getCamera().position.y += climb;
        // The stage constructor centres the camera at y 640 of the 1280-high world, so this starts
        // at 0.
        boundsPosition = stage.getCamera().position.y - stage.getCamera().viewportHeight / 2;
        // The overlay's camera stays put, so the coin is handed each frame's climb.
        coin.setPos(climb);
        // The background follows the view's bottom edge, so it stays fixed on screen.
        bg.setY(boundsPosition);

        for (int i = 0; i < obstacles.size; i++) {
            Obstacle obstacle = obstacles.get(i);

            // The hit test comes before scoring, and the early return skips the remaining
            // obstacles and the coin on the crash frame.
            if (obstacle.collides(ship.getBounds())) {
                crash();
                return;
            }

            // addScore reports a pass once per placement, so each obstacle scores at most once
            // between repositions.
            if (obstacle.addScore(ship.getY())) {
                score++;
                if (!Impulse.prefs.getBoolean("SoundOff"))
                    Assets.manager.get("Scored.ogg", Sound.class).play();
            }

            // An obstacle whose top fell below the view goes back above the highest one; Blocks
            // also get a random side, so the level keeps changing.
            if (top(obstacle) < boundsPosition) {
                if (obstacle instanceof Block)
                    ((Block) obstacle).setSide(MathUtils.randomBoolean());
                obstacle.reposition(top(highest) + SPACE);
                // Updating highest keeps the next recycled obstacle above this one, even within
                // the same loop.
                highest = obstacle;
            }
            else if (top(obstacle) < boundsPosition + stage.getCamera().viewportHeight)
                obstacle.setStartActing(true);
        }

        coin.collides(ship.getBounds());

        // The top coin is 100 + 2 * 200 above coinsY and 48 high.
        if (coinsY + 548 < boundsPosition)
            placeCoins();
    }

    private void crash() {
        // This is set first, so that input and update stop at once.
        gameOver = true;
        ship.loose();
        if (!Impulse.prefs.getBoolean("SoundOff"))
            Assets.manager.get("loose.ogg", Sound.class).play();
        // The camera stops where it is.
        cameraVelocity = 0;

        // lastScore is always written, and highScore only when beaten: a score of 1 over a stored
        // 0 sets both to 1, and a later 0 sets only lastScore.
        Impulse.prefs.putInteger("lastScore", score);
        if (score > Impulse.prefs.getInteger("highScore"))
            Impulse.prefs.putInteger("highScore", score);
        Impulse.prefs.putInteger("coinsScore", coinsScore);
        // Without the flush the values are not persisted.
        Impulse.prefs.flush();

        // The break animation runs 18 frames of 1/60 s before the screen fades out.
        fg.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.4f, Interpolation.exp5Out)));
    }

    @Override
    public void render(float delta) {
        // The exact comparison holds once the fade-in from crash ends at full alpha, about 0.7 s
        // after the hit. setScreen then hides this screen, which disposes the stages.
        if (gameOver && fg.getColor().a == 1.0f) {
            game.setScreen(new MenuScreen(game));
        }
        else
        {
            // The camera moves before act and draw, so the frame shows the new position.
            update(delta);

            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            stage.act(delta);
            stage.draw();

            // The HUD is drawn with the overlay's camera before stage2.draw, so the coin and the
            // fading foreground are painted over the text.
            stage2.getBatch().setProjectionMatrix(stage2.getCamera().combined);
            stage2.getBatch().begin();
            // The batch is reset to opaque white so the HUD is drawn untinted.
            stage2.getBatch().setColor(1, 1, 1, 1);
            // The score is centred across the full width near the top of the 1280-high view.
            font.draw(stage2.getBatch(), "" + score, 0, 1180, Impulse.WIDTH, Align.center, false);
            // The coin icon's top edge touches the view's top: its y is 1280 minus its height.
            stage2.getBatch().draw(coinTexture, 0, 1280 - coinTexture.getHeight());
            // The coin count sits 10 units right of the icon.
            font2.draw(stage2.getBatch(), "" + coinsScore, coinTexture.getWidth() + 10, 1280 - 6);
            stage2.getBatch().end();

            stage2.act(delta);
            stage2.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        // The level's camera keeps its height; only the overlay is centred.
        stage.getViewport().update(width, height);
        stage2.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        // This frees everything show made, so another show must rebuild it. dispose has nothing
        // left to do.
        parallax.dispose();
        stage.dispose();
        stage2.dispose();
        font.dispose();
        font2.dispose();
    }

    @Override
    public void dispose() {
    }
}
