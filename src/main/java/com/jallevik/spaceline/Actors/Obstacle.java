package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallevik.spaceline.Assets;

/**
 * Subclasses set BLOCK_HEIGHT and build boundsLeft, plus boundsRight unless they override
 * collides. Subclasses also call create themselves, since it is not called here.
 */
public abstract class Obstacle extends Actor {
    protected TextureRegion TextureBlock;
    protected Image obstacle;

    protected Polygon boundsLeft;
    protected Polygon boundsRight;
    public int BLOCK_HEIGHT;
    protected boolean isScored;

    public Obstacle(Texture block, float y){
        // The region covers the whole texture from its origin.
        TextureBlock = new TextureRegion (block, block.getWidth(), block.getHeight());
        obstacle = new Image(TextureBlock);
        // The tint pulses to Assets.color and back every 1.6 s, but only while obstacle.act is
        // called.
        obstacle.addAction(Actions.forever(Actions.sequence(Actions.color(Assets.color, 0.8f),
                Actions.color(Color.WHITE, 0.8f))));
    }

    // Create a Array containing vertices for Bounding Rectangle
    protected static float[] rectangleToVertices(float x, float y, float width, float height) {
        // Corners run counter-clockwise and form the convex shape that overlapConvexPolygons
        // needs.
        return new float[] {
                x, y,
                x + width, y,
                x + width, y + height,
                x, y + height
        };
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public Actor getObstacle(){
        return obstacle;
    }

    public void reposition(float newY) {
        create(newY);
    }

    protected abstract void create(float y);

    // Our collides() method
    // Will accept a player Polygon, and check if it overlaps
    // with our up to two Polygons who's vertices make up our bounds
    public boolean collides(Polygon player) {
            return (Intersector.overlapConvexPolygons(boundsLeft, player) || Intersector.overlapConvexPolygons(boundsRight,player));
    }

    // Basic score check method, similar to collides()
    // Returns true once, when the obstacle has been passed.
    public boolean addScore(float playerY){
        // E.g. y 1000 with BLOCK_HEIGHT 116 scores once playerY exceeds 1116. isScored then
        // stays true until create clears it.
        boolean added = true;
        // Check if the Block has been scored, and it's not going to hit the player
        if (obstacle.getY() + BLOCK_HEIGHT < playerY && !isScored) {
            isScored = true;
            added = true;
        } else
            added = false;
        return added;
    }

    public abstract void setStartActing(boolean startActing);
}
