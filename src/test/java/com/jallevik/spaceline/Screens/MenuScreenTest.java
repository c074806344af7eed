/*
 * Tests the menu and store through taps at fixed window coordinates. They cover the defaults
 * written on a first start, the speaker toggling SoundOff and the music across restarts, share
 * passing the best score, buying and choosing ships with coins, the video reward, and an
 * interstitial on the sixth menu.
 */
package com.jallevik.spaceline.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.jallevik.spaceline.Assets;
import com.jallevik.spaceline.GameTest;
import com.jallevik.spaceline.Impulse;
import org.junit.Test;

public class MenuScreenTest extends GameTest {
    // Window coordinates of the menu's buttons and of the store's ships (row by row).
    private static final int SHARE_X = 138, SPEAKER_X = 180, STORE_X = 222, BUTTONS_Y = 315;
    private static final int[] SHIP_X = {65, 185, 305};
    private static final int SHIPS_Y = 190;

    @Test
    public void firstStartWritesDefaultsAndOpensTheMenu() {
        start();
        Preferences prefs = Gdx.app.getPreferences("Impulse");
        Preferences storePrefs = Gdx.app.getPreferences("storePrefs");
        // A default of -1 makes a missing key fail, so these checks prove a stored 0.
        assertEquals(0, prefs.getInteger("highScore", -1));
        assertEquals(0, prefs.getInteger("lastScore", -1));
        assertEquals(0, prefs.getInteger("coinsScore", -1));
        assertFalse(prefs.getBoolean("SoundOff", true));
        assertTrue(storePrefs.getBoolean("1"));
        // A default of true makes a missing key fail, so ships 2 to 9 must be stored as not owned.
        for (int i = 2; i < 10; i++)
            assertFalse(storePrefs.getBoolean("" + i, true));
        assertEquals(1, storePrefs.getInteger("shipStyle"));
        assertTrue(game.getScreen() instanceof MenuScreen);
        // Two frames show that the new menu renders.
        frames(2);
    }

    @Test
    public void speakerFlipsSoundOffAndTheMusicAcrossStarts() {
        start();
        // The mock is set after start, so it is what the speaker tap reaches.
        Impulse.music = mock(Music.class);
        tap(SPEAKER_X, BUTTONS_Y);
        assertTrue(Impulse.prefs.getBoolean("SoundOff"));
        verify(Impulse.music).pause();

        // The restart shows that SoundOff was persisted.
        game.dispose();
        start();
        assertTrue(Impulse.prefs.getBoolean("SoundOff"));
        Impulse.music = mock(Music.class);
        tap(SPEAKER_X, BUTTONS_Y);
        assertFalse(Impulse.prefs.getBoolean("SoundOff"));
        verify(Impulse.music).play();
    }

    @Test
    public void shareHandsOnTheBestScore() {
        // The score is saved before start so the game reads it when created.
        Gdx.app.getPreferences("Impulse").putInteger("highScore", 42).flush();
        start();
        tap(SHARE_X, BUTTONS_Y);
        verify(share).Share(42);
    }

    @Test
    public void storeBuysWithEnoughCoinsAndChoosesOwnedShips() {
        // 2500 coins buy the 2000 ship but not the 3000 one, which leaves 500.
        Gdx.app.getPreferences("Impulse").putInteger("coinsScore", 2500).flush();
        start();
        tap(STORE_X, BUTTONS_Y);

        tap(SHIP_X[2], SHIPS_Y); // ship 3 costs 3000
        assertFalse(Impulse.storePrefs.getBoolean("3"));
        assertEquals(2500, Impulse.prefs.getInteger("coinsScore"));

        tap(SHIP_X[1], SHIPS_Y); // ship 2 costs 2000
        assertTrue(Impulse.storePrefs.getBoolean("2"));
        assertEquals(2, Impulse.storePrefs.getInteger("shipStyle"));
        assertEquals(500, Impulse.prefs.getInteger("coinsScore"));
        assertEquals("ship2.png", Assets.shipStyle);

        // An owned ship is chosen at no cost and closes the store, so the next tap lands on the
        // menu's share button.
        tap(SHIP_X[0], SHIPS_Y); // ship 1 is owned: chosen, and back to the menu
        assertEquals(1, Impulse.storePrefs.getInteger("shipStyle"));
        assertEquals("ship1.png", Assets.shipStyle);
        tap(SHARE_X, BUTTONS_Y);
        verify(share).Share(0);

        tap(STORE_X, BUTTONS_Y);
        // A tap above the ships also closes the store.
        tap(SPEAKER_X, 40); // above the ships: back to the menu
        tap(SHARE_X, BUTTONS_Y);
        // The count covers both share taps made with a high score of 0.
        verify(share, times(2)).Share(0);
    }

    @Test
    public void videoAdAddsCoins() {
        start();
        // From no coins, one watched video leaves 2500 in both the static and the prefs.
        tap(SPEAKER_X, 516);
        assertEquals(2500, PlayScreen.coinsScore);
        assertEquals(2500, Impulse.prefs.getInteger("coinsScore"));
    }

    @Test
    public void sixthMenuShowsAnInterstitial() {
        start();
        ApplicationLogger logger = mock(ApplicationLogger.class);
        // The logger is swapped so the interstitial log can be checked.
        Gdx.app.setApplicationLogger(logger);
        int textures = Texture.getNumManagedTextures();
        // start made the first menu and this loop makes menus 2 to 5, so the next call is the
        // sixth.
        for (int i = 2; i <= 5; i++)
            game.setScreen(new MenuScreen(game));
        assertEquals(textures, Texture.getNumManagedTextures()); // each hide frees what show made
        verify(logger, never()).log("GdxAppodeal", "interstitial shown");
        game.setScreen(new MenuScreen(game));
        verify(logger).log("GdxAppodeal", "interstitial shown");
        // After the interstitial the count reads 1.
        assertEquals(1, Impulse.gameCount);
    }
}
