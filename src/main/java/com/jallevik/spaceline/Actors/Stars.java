/*
 * Draws a three-layer scrolling star background, with each layer kept as two copies stacked 1280
 * units apart so one can be recycled above the other. act moves every copy upward by its layer's
 * base speed plus a share of the shared PlayScreen.cameraVelocity. updateStars, which act does not
 * call, lifts any copy that has dropped below the camera's bottom edge. draw renders the regions
 * at the copies' positions.
 */
package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallevik.spaceline.Screens.PlayScreen;

public class Stars extends Actor{
    private TextureRegion textureStars1;
    private TextureRegion textureStars2;
    private TextureRegion textureStars3;
    /**
     * draw reads only the x and y of these Images and renders the regions itself.
     */
    private Image s1_1, s2_1, s3_1;
    private Image s1_2, s2_2, s3_2;
    private float speed1, speed2, speed3;

    public Stars(Texture stars1, Texture stars2, Texture stars3){
        textureStars1 = new TextureRegion(stars1, stars1.getWidth(), stars1.getHeight());
        textureStars2 = new TextureRegion(stars2, stars2.getWidth(), stars2.getHeight());
        textureStars3 = new TextureRegion(stars3, stars3.getWidth(), stars3.getHeight());

        s1_1 = new Image(textureStars1);
        s2_1 = new Image(textureStars2);
        s3_1 = new Image(textureStars3);
        s1_2 = new Image(textureStars1);
        s2_2 = new Image(textureStars2);
        s3_2 = new Image(textureStars3);

        // Each layer's first copy starts at y 0 and its second directly above at y 1280.
        s1_1.setPosition(-120, 0);
        s1_2.setPosition(-120, 1280);
        s2_1.setPosition(-120, 0);
        s2_2.setPosition(-120, 1280);
        s3_1.setPosition(-120, 0);
        s3_2.setPosition(-120, 1280);

        speed1 = 105;
        speed2 = 210;
        speed3 = 420;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Layer 3 goes down first and layer 1 last, so layer 1 ends up on top.
        batch.draw(textureStars3, s3_1.getX(), s3_1.getY());
        batch.draw(textureStars3, s3_2.getX(), s3_2.getY());
        batch.draw(textureStars2, s2_1.getX(), s2_1.getY());
        batch.draw(textureStars2, s2_2.getX(), s2_2.getY());
        batch.draw(textureStars1, s1_1.getX(), s1_1.getY());
        batch.draw(textureStars1, s1_2.getX(), s1_2.getY());
    }

    @Override
    public void act(float delta) {
            // Both copies of a layer get the same increment, so they stay 1280 apart. Faster
            // layers divide the camera term by less: with cameraVelocity 450, layer 1 moves 105 +
            // 100 = 205 units per second and layer 3 moves 420 + about 409 = 829.
            s1_1.setY(s1_1.getY() + (speed1 + PlayScreen.cameraVelocity / 4.5f) * delta);
            s1_2.setY(s1_2.getY() + (speed1 + PlayScreen.cameraVelocity / 4.5f) * delta);
            s2_1.setY(s2_1.getY() + (speed2 + PlayScreen.cameraVelocity / 2.2f) * delta);
            s2_2.setY(s2_2.getY() + (speed2 + PlayScreen.cameraVelocity / 2.2f) * delta);
            s3_1.setY(s3_1.getY() + (speed3 + PlayScreen.cameraVelocity / 1.1f) * delta);
            s3_2.setY(s3_2.getY() + (speed3 + PlayScreen.cameraVelocity / 1.1f) * delta);
    }

    /**
     * A copy counts as gone once the camera's bottom edge (position.y minus half the viewport
     * height) is above its top at y + 1280. It then jumps 2560, to just above its partner. For
     * example, a copy at y 0 with the bottom edge at 1300 moves to 2560 while its partner sits at
     * 1280.
     */
    public void updateStars(Stage stage){
        if (stage.getCamera().position.y - stage.getCamera().viewportHeight / 2 >
                s1_1.getY() + 1280) {
            s1_1.setY(s1_1.getY() + 2560);
        }

        if (stage.getCamera().position.y - stage.getCamera().viewportHeight / 2 >
                s1_2.getY() + 1280) {
            s1_2.setY(s1_2.getY() + 2560);
        }

        if (stage.getCamera().position.y - stage.getCamera().viewportHeight / 2 >
                s2_1.getY() + 1280) {
            s2_1.setY(s2_1.getY() + 2560);
        }

        if (stage.getCamera().position.y - stage.getCamera().viewportHeight / 2 >
                s2_2.getY() + 1280) {
            s2_2.setY(s2_2.getY() + 2560);
        }

        if (stage.getCamera().position.y - stage.getCamera().viewportHeight / 2 >
                s3_1.getY() + 1280) {
            s3_1.setY(s3_1.getY() + 2560);
        }

        if (stage.getCamera().position.y - stage.getCamera().viewportHeight / 2 >
                s3_2.getY() + 1280) {
            s3_2.setY(s3_2.getY() + 2560);
        }
    }

    /**
     * Replaces only the base speeds; act still adds the camera-velocity term.
     */
    public void setSpeed(float s1, float s2, float s3)
    {
        speed1 = s1;
        speed2 = s2;
        speed3 = s3;
    }
}
