/*
 * A lone block that slides left and right between x 0 and 560 on every act, since setStartActing
 * does nothing here. create sets its height, a random direction with a speed of 270 to 360 per
 * second, and one of three start columns. act moves it, reverses it at either end and keeps its
 * single polygon in step.
 */
package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SingleBlock extends Obstacle {

    private float speed;
    /**
     * Always positive; act takes the sign from the wall that was reached.
     */
    private float speedMagnitude;

    public SingleBlock(Texture blockTexture, float y) {
        super(blockTexture, y);
        boundsLeft = new Polygon(rectangleToVertices(obstacle.getX(), obstacle.getY(), TextureBlock.getRegionWidth(), TextureBlock.getRegionHeight()));
        create(y);

        // Used by addScore; it is set after create, which does not read it.
        BLOCK_HEIGHT = 90;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        obstacle.setX(obstacle.getX() + (speed * delta));

        // For example, speed -300 gives a magnitude of 300; passing x 0 sets the speed to 300, and
        // reaching 560 sets it to -300.
        if (obstacle.getX() <= 0)
            speed = speedMagnitude;

        if (obstacle.getX() >= 560)
            speed = -speedMagnitude;

        // Only X follows the block; Y was fixed by create.
        boundsLeft.setPosition(obstacle.getX(), boundsLeft.getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(TextureBlock, obstacle.getX(), obstacle.getY());
    }

    @Override
    public Actor getObstacle() {
        return super.getObstacle();
    }

    @Override
    public void reposition(float newY) {
        create(newY);
    }

    @Override
    protected void create(float y) {
        isScored = false;
        obstacle.setY(y);

        boolean movingRight = MathUtils.randomBoolean();

        if (movingRight) {
            speed = MathUtils.random(270, 360);
            speedMagnitude = speed;
        } else {
            speed = MathUtils.random(-360, -270);
            speedMagnitude = -speed;
        }

        // Start columns 0, 280 and 560 are equally likely.
        int slot = MathUtils.random(1, 3);

        if (slot == 1)
            obstacle.setX(0);
        if (slot == 2)
            obstacle.setX(280);
        if (slot == 3)
            obstacle.setX(560);

        boundsLeft.setPosition(obstacle.getX(), y);
    }

    @Override
    public void setStartActing(boolean startActing) {
    }

    /**
     * boundsRight is never assigned in this class, so the test uses the single polygon only.
     */
    @Override
    public boolean collides(Polygon player) {
        return Intersector.overlapConvexPolygons(boundsLeft, player);
    }
}
