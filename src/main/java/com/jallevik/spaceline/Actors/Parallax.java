/*
 * Draws a scrolling starfield at the camera from four generated layers, whose stars grow larger
 * and fewer from one layer to the next. Each layer is a white-dotted texture as wide as the game
 * and 1280 pixels tall. It is drawn at the camera's lower-left corner with a source offset that
 * advances on every draw, faster for later layers.
 */
package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.jallevik.spaceline.Impulse;

public class Parallax extends Actor {

    private Stage stage;

    private int scroll;
    private int srcY;

    private Array<Texture> stars;

    public Parallax(Stage stage){
        this.stage = stage;

        stars = new Array<Texture>();

        createStars(1, 200);
        createStars(2, 100);
        createStars(3, 50);
        createStars(4, 40);

        for (int i = 0; i < stars.size; i++) {
            // Mirrored repeat lets the growing negative source offset keep sampling the texture
            // instead of running off its edge.
            stars.get(i).setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
        }
        srcY = 0;
    }

    public void createStars(int radius, int count){
        Pixmap pixmap = new Pixmap(Impulse.WIDTH, 1280, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);

        for (int i = 0; i < count; i++) {
            pixmap.fillCircle(MathUtils.random(Impulse.WIDTH), MathUtils.random(1280), radius);
        }

        stars.add(new Texture(pixmap));
        // The Texture is built from the pixels, so the Pixmap can be freed straight away.
        pixmap.dispose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Counts draw calls rather than time, so the scroll speed follows the frame rate.
        scroll--;

        for (int i = 0; i < stars.size; i++) {
            // The offset is scroll × (1 + 2i); at scroll -10 the layers read from rows -10, -30,
            // -50 and -70.
            srcY = scroll + i * 2 * scroll;

            batch.setColor(Color.WHITE);
            batch.draw(stars.get(i), stage.getCamera().position.x - stage.getCamera().viewportWidth / 2,
                    stage.getCamera().position.y - stage.getCamera().viewportHeight / 2, 0, 0, Impulse.WIDTH, 1280, 1, 1, 0,
                    0, srcY, stars.get(i).getWidth(), stars.get(i).getHeight(), false, false);
        }

    }

    public void dispose(){
        for (int i = 0; i < stars.size; i++) {
            stars.get(i).dispose();
        }

        stars.clear();
    }
}
