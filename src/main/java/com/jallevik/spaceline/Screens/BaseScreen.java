/*
 * Base for the game's screens: it keeps the Impulse game, requires a per-frame update step, and
 * gives pause and resume empty bodies.
 */
package com.jallevik.spaceline.Screens;

import com.badlogic.gdx.Screen;
import com.jallevik.spaceline.Impulse;

public abstract class BaseScreen implements Screen {
    protected Impulse game;

    public BaseScreen(Impulse game) {
        this.game = game;
    }

    public abstract void update(float delta);

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
