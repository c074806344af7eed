/*
 * Builds a tunnel obstacle from two mirrored block columns that start 300 units either side of x
 * 360. Once setStartActing(true) is called, they slide toward each other until they meet at the
 * middle. create, run by the constructor and by reposition, resets positions, speed, gap and
 * flags. act moves both halves and keeps the two collision polygons in line with them. draw paints
 * backdrops and blocks under one colour pulse.
 */
package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallevik.spaceline.Assets;

public class Tunnel extends Obstacle {
    private Texture tunnelTop, tunnelBot;
    private TextureRegion TextureBlockRightBot;
    private TextureRegion TextureBlockRightTop;
    private TextureRegion TextureBlockTop;
    private Image obstacleRight;
    private float gap;
    private float speed;
    private boolean startActing;

    public Tunnel(Texture blockTextureBot, float y)
    {
        super(blockTextureBot, y);

        TextureBlockTop = new TextureRegion(blockTextureBot, blockTextureBot.getWidth(),
                blockTextureBot.getHeight());

        // The right-hand regions are copies flipped horizontally so the two columns mirror each
        // other.
        TextureBlockRightBot = new TextureRegion(TextureBlock);
        TextureBlockRightTop = new TextureRegion(TextureBlockTop);

        TextureBlockRightBot.flip(true, false);
        TextureBlockRightTop.flip(true, false);

        tunnelTop = Assets.manager.get("TunnelTop.png");
        tunnelBot = Assets.manager.get("TunnelBot.png");

        obstacle = new Image(TextureBlock);
        obstacleRight = new Image(TextureBlockRightBot);

        obstacle.setY(y);
        obstacleRight.setY(y);

        // Height of both collision polygons, built at y 0 and moved to the obstacle's y by create.
        BLOCK_HEIGHT = 2535;

        //Set the bounds
        boundsLeft = new Polygon(rectangleToVertices(obstacle.getX(), 0, TextureBlock.getRegionWidth(), BLOCK_HEIGHT));
        boundsRight = new Polygon(rectangleToVertices(obstacleRight.getX(), 0, TextureBlock.getRegionWidth(), BLOCK_HEIGHT));

        // The pulse lives on the left image only, but draw copies its colour to the batch, so both
        // halves pulse together: 0.8 s to Assets.color, 0.8 s back to white, repeated.
        obstacle.addAction(Actions.forever(Actions.sequence(Actions.color(Assets.color,
                0.8f), Actions.color(Color.WHITE, 0.8f))));

        create(y);

        // create clears isScored, so a freshly built tunnel starts scored while reposition leaves
        // it unscored.
        isScored = true;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        obstacle.act(delta);

        if (startActing) {
            obstacle.setX(obstacle.getX() + speed * delta);
            obstacleRight.setX(obstacleRight.getX() - speed * delta);
        }

        // Once the right half reaches x 360, both halves have covered the 300-unit gap (about 4.4
        // s at 68 per second) and movement stops. Speed stays 0 until create sets it back.
        if (obstacleRight.getX() <= 360) speed = 0;

        // Only x follows the images; the polygons keep the y set in create.
        boundsLeft.setPosition(obstacle.getX(), boundsLeft.getY());
        boundsRight.setPosition(obstacleRight.getX(), boundsRight.getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Set once, so every draw below carries the pulse tint.
        batch.setColor(obstacle.getColor());

        // Backdrops are drawn before the block regions; each top piece sits one block-region
        // height above its bottom piece.
        batch.draw(tunnelBot, obstacle.getX(), obstacle.getY());
        batch.draw(tunnelTop, obstacle.getX(), obstacle.getY() + TextureBlock.getRegionHeight());

        batch.draw(tunnelBot, obstacleRight.getX(), obstacleRight.getY());
        batch.draw(tunnelTop, obstacleRight.getX(), obstacleRight.getY() + TextureBlock.getRegionHeight());

        batch.draw(TextureBlock, obstacle.getX(), obstacle.getY());
        batch.draw(TextureBlockRightBot, obstacleRight.getX(), obstacleRight.getY());
        batch.draw(TextureBlockTop, obstacle.getX(), obstacle.getY() + TextureBlock.getRegionHeight());
        batch.draw(TextureBlockRightTop, obstacleRight.getX(), obstacleRight.getY() +
                TextureBlockRightBot.getRegionHeight());
    }

    @Override
    public Actor getObstacle()
    {
        return super.getObstacle();
    }

    @Override
    public void setStartActing(boolean startActing){
        this.startActing = startActing;
    }

    @Override
    public void reposition(float y)
    {
        create(y);
    }

    @Override
    protected void create(float y)
    {
        startActing = false;
        isScored = false;

        obstacle.setY(y);
        obstacleRight.setY(y);

        speed = 68;
        gap = 300;

        // The left block's right edge lands gap units left of x 360 and the right block's left
        // edge gap units right of it. With a 100-wide region, the left x is -40 and the right x is
        // 660.
        obstacle.setX(360.0f - gap - TextureBlockTop.getRegionWidth());
        obstacleRight.setX(gap + 360);

        //Set the bounds
        boundsLeft.setPosition(obstacle.getX(), y);
        boundsRight.setPosition(obstacleRight.getX(), y);
    }

    @Override
    public boolean addScore(float playerY)
    {
        return super.addScore(playerY);
    }
}
