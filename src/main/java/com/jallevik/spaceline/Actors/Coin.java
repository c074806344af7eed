/*
 * Manages three collectable coins as one actor, each an Image with its own rectangular polygon,
 * hit flag and fall multiplier. reposition stacks the coins 200 apart above a given point,
 * restores them and starts an endless back-and-forth spin. setPos shifts uncollected coins down by
 * a climb amount. collides records which coins overlap the player polygon. The next act turns each
 * recorded hit into a point in PlayScreen.coinsScore, an optional sound, and a flight to the top
 * of the second stage's camera view while the coin fades out.
 */
package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.jallevik.spaceline.Assets;
import com.jallevik.spaceline.Impulse;
import com.jallevik.spaceline.Screens.PlayScreen;

public class Coin extends Actor {

    private TextureRegion texture;

    private Array<Image> coins;
    private Array<Polygon> bounds;

    /**
     * Per-coin hit flags, written by collides and consumed by act.
     */
    private boolean collideses[];

    /**
     * Per-coin multiplier for setPos: 1 while the coin is in play and 0 once it is collected, so
     * its own move action positions it.
     */
    private int speed[];

    public Coin(){

        texture = new TextureRegion(Assets.manager.get("coin.png", Texture.class));

        coins = new Array<Image>();
        bounds = new Array<Polygon>();
        collideses = new boolean[3];
        speed = new int[3];

        for (int i = 0; i < 3; i++) {

            coins.add(new Image(texture));
            coins.get(i).setPosition(0, 0);

            // Rectangle vertices at the origin in the region's size; setPosition offsets them
            // afterwards.
            bounds.add(new Polygon(new float[] {coins.get(i).getX(), coins.get(i).getY(), coins.get(i).getX(), coins.get(i).getY() + texture.getRegionHeight(),
                                                coins.get(i).getX() + texture.getRegionWidth(), coins.get(i).getY() + texture.getRegionHeight(),
                                                coins.get(i).getX() + texture.getRegionWidth(), coins.get(i).getY()}));
            bounds.get(i).setPosition(coins.get(i).getX(), coins.get(i).getY());
            collideses[i] = false;
            speed[i] = 1;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        for (int i = 0; i < coins.size; i++) {
            coins.get(i).act(delta);

            // A coin in play carries only the endless rotation action; adding the move and the
            // fade raises that to three, so a coin whose flight is still running is not scored
            // again.
            if (collideses[i] && coins.get(i).getActions().size < 2) {
                // Target is x 0, one coin height below the top edge of the second stage's camera
                // view.
                coins.get(i).addAction(Actions.moveTo(0, PlayScreen.stage2.getCamera().position.y + PlayScreen.stage2.getCamera().viewportHeight / 2 - texture.getRegionHeight(),
                        1, Interpolation.exp5Out));
                coins.get(i).addAction(Actions.fadeOut(1, Interpolation.exp5Out));

                PlayScreen.coinsScore++;

                if (!Impulse.prefs.getBoolean("SoundOff")) {
                    Assets.manager.get("addcoin.ogg", Sound.class).play();
                }

                // Zeroing the multiplier keeps setPos from pulling the coin away from its flight.
                speed[i] = 0;
                collideses[i] = false;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        for (int i = 0; i < coins.size; i++) {
            // first, we account for the color the shapes
            Color color = coins.get(i).getColor();
            // Using the Image's colour lets the fade action's alpha reach the drawn coin.
            batch.setColor(color.r, color.g, color.b, color.a);

            // The origin at the region centre makes the rotation action spin the coin in place.
            batch.draw(texture, coins.get(i).getX(), coins.get(i).getY(), texture.getRegionWidth() / 2, texture.getRegionHeight() / 2, texture.getRegionWidth(), texture.getRegionHeight(),
                                                        1, 1, coins.get(i).getRotation());
        }
    }
    
    public void collides(Polygon player){
        for (int i = 0; i < bounds.size; i++) {
            // Each call overwrites all three flags, so a hit counts only if act runs before a
            // later call clears it.
            collideses[i] = Intersector.overlapConvexPolygons(bounds.get(i), player);
        }
    }

    public void dispose(){
        this.texture.getTexture().dispose();
    }

    public void reposition(float x, float y){

        for (int i = 0; i < coins.size; i++) {

            // Coins sit at y+100, y+300 and y+500, all at the same x.
            coins.get(i).setPosition(x, 100 + y + i * 200);

            bounds.get(i).getBoundingRectangle().setPosition(coins.get(i).getX(), coins.get(i).getY() + PlayScreen.boundsPosition);
            // The polygon is offset from the image by PlayScreen.boundsPosition. setPos later
            // moves only the images, so the bounds stay here until the next reposition.
            bounds.get(i).setPosition(coins.get(i).getX(), coins.get(i).getY() + PlayScreen.boundsPosition);

            speed[i] = 1;

            coins.get(i).clearActions();
            // Restores full alpha after a fade-out from an earlier collection.
            coins.get(i).getColor().a = 1;
            coins.get(i).addAction(Actions.forever(Actions.sequence(Actions.rotateTo(90, 0.8f, Interpolation.bounceOut),
                                                                     Actions.rotateTo(0, 0.8f, Interpolation.bounceOut),
                                                                     Actions.rotateTo(-90, 0.8f, Interpolation.bounceOut),
                                                                     Actions.rotateTo(0, 0.8f, Interpolation.bounceOut))));
        }

    }

    /**
     * All coins share one x, so the last coin's x stands for the group.
     */
    public float getPos() { return coins.peek().getX();}

    public void setPos(float climb){

        for (int i = 0; i < coins.size; i++) {
            // For example, climb 5 moves an uncollected coin from 300 to 295; a collected coin
            // stays where its move action puts it.
            coins.get(i).setY(coins.get(i).getY() -  (speed[i] * climb));
        }

    }

}
