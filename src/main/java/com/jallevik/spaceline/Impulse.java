/*
 * Game entry point: create initializes ads, loads all assets synchronously, seeds default
 * preferences, applies the saved ship style, opens the menu and starts looping music. Static
 * fields expose the music, both preference stores, a game counter and the Share callback to the
 * rest of the game, and dispose frees the assets.
 */
package com.jallevik.spaceline;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.jallevik.spaceline.Screens.MenuScreen;

public class Impulse extends Game {
    public static Music music;
    public static Preferences prefs;
    public static Preferences storePrefs;
    public static int gameCount;
    public static Share share;
    public static final int WIDTH = 720;

    /**
     * The callback is kept in a static field, so the last constructed instance wins.
     */
    public Impulse(Share liderboard){
          share = liderboard;
    }
    @Override
    public void create() {
        String appKey = "YOUR_APPODEAL_APP_KEY";
        GdxAppodeal.disableLocationPermissionCheck();
        GdxAppodeal.disableNetwork("cheetah");
        GdxAppodeal.initialize(appKey, GdxAppodeal.INTERSTITIAL | GdxAppodeal.NON_SKIPPABLE_VIDEO);
        gameCount = 0;
        Assets.load();
        // Blocks until all queued assets are loaded, which makes the progress check below always
        // true.
        Assets.manager.finishLoading();
        prefs = Gdx.app
                .getPreferences("Impulse");
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
            prefs.flush();
        }
        if (!prefs.contains("lastScore")) {
            prefs.putInteger("lastScore", 0);
            prefs.flush();
        }
        if (!prefs.contains("SoundOff")) {
            prefs.putBoolean("SoundOff", false);
            prefs.flush();
        }
        if (!prefs.contains("coinsScore")) {
            prefs.putInteger("coinsScore", 0);
            prefs.flush();
        }

        storePrefs = Gdx.app
                    .getPreferences("storePrefs");
            // Seeds only when key "1" is missing: keys "1" to "9" become boolean flags with only
            // "1" true, and ship style 1 is selected.
            if (!storePrefs.contains("1")) {
                for (int i = 1; i < 10; i++) {
                    if(i==1){
                        storePrefs.putBoolean("" + i, true);
                    }else
                    storePrefs.putBoolean("" + i, false);
                }
                storePrefs.putInteger("shipStyle", 1);
                storePrefs.flush();
            }
        Assets.setShipStyle(storePrefs.getInteger("shipStyle"));
        if (Assets.manager.getProgress() == 1) {

            setScreen(new MenuScreen(this));
        }
        music = Assets.manager.get("Music.mp3", Music.class);
        music.setLooping(true);
        music.setVolume(0.45f);
        // Music plays unless the stored SoundOff flag is true.
        if (!prefs.getBoolean("SoundOff")) {
            music.play();
        }
        System.out.println("график: "+Gdx.graphics.getHeight()+"  "+Gdx.graphics.getWidth());
    }

    @Override
    public void dispose() {
        Assets.dispose();
    }
}
