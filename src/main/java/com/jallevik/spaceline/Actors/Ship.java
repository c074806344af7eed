/*
 * Moves and draws the player ship, which climbs at a steady 500 units per second plus its own
 * velocity and is held inside a band of PlayScreen's camera view. A turn call sends it sideways
 * with an upward kick. It turns back by itself at the left and right limits and snaps to the
 * centre column at x 311 when returning there. While it is not moving sideways, it falls under a
 * capped pull once above the band's floor. The polygon bounds follow the ship until loose is
 * called; after that a separate animation is drawn in black.
 */
package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jallevik.spaceline.ActorAnimation;
import com.jallevik.spaceline.Assets;
import com.jallevik.spaceline.Impulse;
import com.jallevik.spaceline.Screens.PlayScreen;

public class Ship extends Actor {

    private Texture ship;
    private ActorAnimation animation;
    private ActorAnimation looseAnimation;
    private Vector2 velocity;
    private Polygon bounds;

    /**
     * Counts act calls spent beyond a side limit, so the automatic turn fires once per excursion;
     * it is reset when the ship re-centres.
     */
    private int turnCount;
    private int gravity;
    /**
     * Set when a turn heads back toward x 311, telling act to stop the ship there.
     */
    private boolean centr;
    private boolean isFlipedRight;
    private boolean isFlipedLeft;
    private boolean loose;

    public Ship(Texture ship){
        this.ship = ship;

        animation = new ActorAnimation(Assets.cols, Assets.rows, ship);
        looseAnimation = new ActorAnimation(2, 9, Assets.manager.get("loose.png", Texture.class));

        velocity = new Vector2();

        setPosition(311, 200);

        turnCount = 0;
        isFlipedRight = true;

        // Outline in the ship's local coordinates; setPosition moves it with the ship.
        bounds = new Polygon(new float[] {
                36, 1,
                4, 21,
                1, 34,
                32, 82,
                44, 82,
                75, 35,
                73, 20,
                38, 1
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Gravity applies only while the ship is above the band's floor and not moving sideways.
        if (getY() > PlayScreen.stage.getCamera().position.y - PlayScreen.stage.getCamera().viewportHeight / 2 + 200
                && velocity.x == 0){

            // Adds -40 per act call, not per second, until velocity.y is -100 or lower.
            gravity = -40;

            if (velocity.y <= -100)
                gravity = 0;

            velocity.add(0, gravity);
        }

        if (loose)
            looseAnimation.update(delta);

        if (velocity.x != 0) {
            animation.update(delta);
            PlayScreen.cameraVelocity = 496;
        }

        // Past x 431 the ship turns left; below x 191 it turns right.
        if (getX() > 431) {
            if (turnCount < 1)
                turnLeft();

            turnCount++;
        }

        if (getX() < 191) {

            if (turnCount < 1)
                turnRight();

            turnCount++;
        }

        // Velocity is stored per second: it is scaled by delta for this step and then restored.
        // For example, delta 0.02 with velocity (230, 600) moves 4.6 across and 12 + 10 up. Both
        // scalings are skipped when the frame delta is zero, which avoids dividing by zero.
        if (Gdx.graphics.getDeltaTime() != 0)
            velocity.scl(delta);

        setPosition(getX() + velocity.x, getY() + (500 * delta) + velocity.y);

        if (Gdx.graphics.getDeltaTime() != 0)
            velocity.scl(1 / delta);

        // Clamps Y between 200 above the camera's bottom edge and 80 below its top edge.
        if (getY() < PlayScreen.stage.getCamera().position.y - PlayScreen.stage.getCamera().viewportHeight / 2 + 200)
            setY(PlayScreen.stage.getCamera().position.y - PlayScreen.stage.getCamera().viewportHeight / 2 + 200);

        if (getY() > PlayScreen.stage.getCamera().position.y + PlayScreen.stage.getCamera().viewportHeight / 2 - 80)
            setY(PlayScreen.stage.getCamera().position.y + PlayScreen.stage.getCamera().viewportHeight / 2 - 80);

        // Crossing x 311 on a return turn snaps the ship to 311, ends the sideways motion, re-arms
        // the side-limit turn and rewinds the animation.
        if (velocity.x > 0 && getX() > 311 && centr){
            setX(311);
            velocity.x = 0;
            centr = false;
            turnCount = 0;
            animation.setStateTime(0);
        }

        if (velocity.x < 0 && getX() < 311 && centr){
            setX(311);
            velocity.x = 0;
            centr = false;
            turnCount = 0;
            animation.setStateTime(0);
        }

        // After loose, the bounds stay at the origin where loose put them.
        if (!loose) {
            bounds.getBoundingRectangle().setPosition(getX(), getY());
            bounds.setPosition(getX(), getY());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (!loose) {
            batch.setColor(Assets.color);
            // The origin at the frame centre makes the scale apply around the middle of the ship.
            batch.draw(animation.getCurrentFrame(), getX(), getY(), animation.getCurrentFrame().getRegionWidth() / 2, animation.getCurrentFrame().getRegionHeight() / 2,
                    animation.getCurrentFrame().getRegionWidth(), animation.getCurrentFrame().getRegionHeight(), getScaleX(), getScaleY(), 0);
        }else {
            batch.setColor(Color.BLACK);

            batch.draw(looseAnimation.getCurrentFrame(), getX() - 51, getY(), looseAnimation.getCurrentFrame().getRegionWidth() / 2, looseAnimation.getCurrentFrame().getRegionHeight() / 2,
                    looseAnimation.getCurrentFrame().getRegionWidth(), looseAnimation.getCurrentFrame().getRegionHeight(), getScaleX(), getScaleY(), 0);
        }
    }

    /**
     * Sets only the upward speed; gravity then pulls it back down to the -100 cap.
     */
    public void speedUp(){ velocity.y = 996;}

    public void turnRight(){
        if (!Impulse.prefs.getBoolean("SoundOff")) {
            Assets.manager.get("Jump.ogg", Sound.class).play();
        }

        isFlipedRight = true;
        // Flips the animation only when it was facing left, so the frames match the direction of
        // travel.
        if (isFlipedLeft)
            animation.flip();
        isFlipedLeft = false;

        // Only a turn that starts left of 311 heads for the centre; from 311 itself the ship goes
        // out to the limit and the automatic turn brings it back.
        if (getX() < 311)
            centr = true;

        // Every turn also gives an upward kick of 600.
        velocity.x = 230;
        velocity.y = 600;

    }

    public void turnLeft(){
        if (!Impulse.prefs.getBoolean("SoundOff")) {
            Assets.manager.get("Jump.ogg", Sound.class).play();
        }

        isFlipedLeft = true;
        if (isFlipedRight)
            animation.flip();
        isFlipedRight = false;

        if (getX() > 311)
            centr = true;

        velocity.x = -230;
        velocity.y = 600;
    }

    public Polygon getBounds(){
        return this.bounds;
    }

    /**
     * Moves the bounds to the origin, and act stops updating them, so later overlap tests use that
     * fixed spot.
     */
    public void loose(){
        loose = true;
        bounds.getBoundingRectangle().setPosition(0, 0);
        bounds.setPosition(0, 0);
    }
}
