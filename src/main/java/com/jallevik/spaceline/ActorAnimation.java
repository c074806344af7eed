/*
 * Cuts a sprite sheet into equal cells and loops them as an animation; callers advance time with
 * update or setStateTime, then draw getCurrentFrame.
 */
package com.jallevik.spaceline;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ActorAnimation {
    private Texture walkSheet;
    private TextureRegion[] walkFrames;
    private Animation<TextureRegion> turnAnimation;
    private float stateTime;

    public ActorAnimation(int cols, int rows, Texture walkSheet){
        this.walkSheet = walkSheet;
        // Integer division sets the cell size: a 256x512 sheet with 4 cols and 8 rows gives 64x64
        // cells.
        TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth()/cols,
                walkSheet.getHeight()/rows);
        walkFrames= new TextureRegion[cols*rows];
        int index = 0;
        for( int i = 0; i < rows; i++){
            for( int j = 0; j < cols; j++){
                walkFrames[index++] = tmp[i][j];
            }
        }
        // At 1/60 s per frame, 32 frames loop about every 0.53 s.
        turnAnimation = new Animation<TextureRegion>(1 / 60f, walkFrames);
        stateTime = 0f;

    }

    /**
     * Set the animation time
     *
     * @param time    - new animation time
     */
    public void setStateTime(float time) {
        stateTime = time;
    }


    public void flip(){
            // Flips each frame horizontally in place, so a second call restores them.
            for(int j = 0; j < turnAnimation.getKeyFrames().length; j++) {
                turnAnimation.getKeyFrames()[j].flip(true,false);
            }
    }

    public void update(float deltaTime){
        stateTime += deltaTime;
        System.out.println(stateTime);
    }

    /**
     * Get current frame of animation for rendering.
     *
     * @return - current frame
     */
    public TextureRegion getCurrentFrame() {
        // Looping mode wraps stateTime, so it may grow without bound.
        return turnAnimation.getKeyFrame(stateTime, true);
    }
}
