/*
 * Builds a two-part barrier from one texture: a left half and a mirrored right half placed on
 * either side of x 360, each with its own polygon bound. create picks a random mode, speed and gap
 * when the block is built and again on every reposition. act then slides the halves by the stored
 * speed in opposite directions and keeps the bounds on them. Closing halves stop where they meet,
 * dispersing halves drift apart, and fast halves swing out and back repeatedly. draw paints both
 * halves in the colour being cycled on the left Image.
 */
package com.jallevik.spaceline.Actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallevik.spaceline.Assets;
import com.jallevik.spaceline.Impulse;

public class Block extends Obstacle {

    private boolean isFast;
    private boolean isDispersing;
    private boolean startActing;
    private float speed;
    /**
     * TextureBlock is set by the Obstacle constructor, which runs before this field initialiser,
     * so the copy is made from the loaded region and can then be flipped for the right half.
     */
    private TextureRegion TextureBlockRight = new TextureRegion(TextureBlock);
    private Image obstacleRight;
    private Texture blockTexture;
    private boolean isSide;

    public Block(Texture block, float y){
        super(block, y);
        TextureBlockRight.flip(true, false);
        blockTexture = Assets.manager.get("block.png", Texture.class);
        obstacleRight = new Image(TextureBlockRight);

        BLOCK_HEIGHT = 116;
        // Vertices are built at the Images' current position and sized by the region; later moves
        // go through setPosition, which offsets these vertices.
        boundsLeft = new Polygon(rectangleToVertices(obstacle.getX(), obstacle.getY(), TextureBlock.getRegionWidth(), TextureBlock.getRegionHeight()));
        boundsRight = new Polygon(rectangleToVertices(obstacleRight.getX(), obstacleRight.getY(), TextureBlock.getRegionWidth(), TextureBlock.getRegionHeight()));
        // create runs before setSide can be called, so a new Block is never a side block; isSide
        // only takes effect on a later reposition.
        create(y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Advances the left Image's own actions, including the endless colour cycle added in
        // Obstacle, which draw reads.
        obstacle.act(delta);

        // Normal and dispersing blocks wait for setStartActing(true), while fast blocks move at
        // once. The left half moves by +speed and the right half by -speed, so a positive speed
        // closes the gap and a negative one opens it.
        if (startActing == true || isFast == true) {
            obstacle.setX(obstacle.getX() + (speed * delta));
            obstacleRight.setX(obstacleRight.getX() - (speed * delta));
        }

        // A closing pair halts once the right half reaches x 360, where the halves meet; a
        // dispersing pair keeps moving outward.
        if (obstacleRight.getX() <= 360 && !isDispersing) {
            speed = 0;
        }

        // This check follows the stop above, so for a fast block the zero is replaced by -800 and
        // the halves swing open again instead of halting. At the screen width they turn back
        // inward.
        if (isFast == true && obstacleRight.getX() <= 360)
            speed = -800;
        if (isFast == true && obstacleRight.getX() >= Impulse.WIDTH)
            speed = 800;

        //  Update the bounds position
        boundsLeft.setPosition(obstacle.getX(), boundsLeft.getY());
        boundsRight.setPosition(obstacleRight.getX(), boundsRight.getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the left Image carries the colour action, so both halves share its tint.
        batch.setColor(obstacle.getColor());
        batch.draw(blockTexture, obstacle.getX(), obstacle.getY());
        batch.draw(blockTexture, obstacleRight.getX(), obstacleRight.getY());
        batch.draw(TextureBlock, obstacle.getX(), obstacle.getY());
        batch.draw(TextureBlockRight, obstacleRight.getX(), obstacleRight.getY());
    }

    @Override
    public Actor getObstacle() {
        return super.getObstacle();
    }

    public void setSide(boolean isSide){
        this.isSide = isSide;
    }

    @Override
    public void setStartActing(boolean startActing){
        this.startActing = startActing;
    }

    @Override
    public void reposition(float newY) {
        super.reposition(newY);
    }

    public float getSpeed(){
        return speed;
    }

    @Override
    protected void create(float y) {
        startActing = false;
        isFast = false;
        isDispersing = false;
        isScored = false;
        // Initialise a new random speed for this Block
        speed = MathUtils.random(56, 66);
        // Block now needs a new gap;
        float gap = MathUtils.random(126, 200);

        // Roll of 1 to 100: 1–15 (15%) makes the block fast, 16–40 (25%) makes it dispersing, and
        // 41–100 leaves a normal closing block with the random gap.
        int randomNumber = MathUtils.random(1, 100);

        if (randomNumber <= 15) {
            isFast = true;
        }

        if (randomNumber > 15 && randomNumber <= 40) {
            isDispersing = true;
        }
        if (isDispersing) {
            gap = 0;
            // Dispersing halves start together at 360 and open slowly; for example, a speed of 60
            // becomes -45.
            speed = -speed +15;
        }
        if (isFast) {
            gap = 0;
            speed = -800;
        }
        // A side block overrides any roll: it never moves and keeps a fixed gap of 140.
        if (isSide) {
            isDispersing = false;
            isFast = false;
            gap = 140;
            speed = 0;
        }
        obstacle.setY(y);
        obstacleRight.setY(y);
        if (isSide){
            // Either the left half ends at x 400 with the right half 140 beyond it, or the right
            // half starts at x 322 with the left half ending 140 before it.
            if (MathUtils.randomBoolean()) {
                obstacle.setX(400 - TextureBlock.getRegionWidth());
                obstacleRight.setX(obstacle.getX() + TextureBlock.getRegionWidth() + gap);
            } else {
                obstacleRight.setX(400 - 78);
                obstacle.setX(obstacleRight.getX() - gap - TextureBlock.getRegionWidth());
            }
        }
        else {    // Update our block's position.
            // For example, gap 150 puts the left half's right edge at 210 and the right half at
            // 510, each 150 from the centre line at 360.
            obstacle.setX(360 - gap - TextureBlock.getRegionWidth());
            obstacleRight.setX(360 + gap); // The space between the 2 parts of the blocks.
        }
        //  Update the bounds position
        boundsLeft.setPosition(obstacle.getX(), y);
        boundsRight.setPosition(obstacleRight.getX(), y);
    }
    @Override
    public boolean addScore(float playerY) {
       return super.addScore(playerY);
    }

}
