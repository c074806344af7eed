/*
 * Starts the game in a 360x640 LWJGL3 window and gives Impulse a share action that copies a
 * best-score message to the clipboard and logs it.
 */
package com.jallevik.spaceline.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jallevik.spaceline.Impulse;
import com.jallevik.spaceline.Share;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("space line");
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new Impulse(new Share() {
            @Override
            public void Share(int val) {
                // val is whatever the game passes; the menu tests show it is the saved high score.
                String text = "my best score in space line: " + val;
                Gdx.app.getClipboard().setContents(text);
                Gdx.app.log("Share", text);
            }
        }), config);
    }
}
