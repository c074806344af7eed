/*
 * Static asset registry: load queues every texture, music and sound on a new AssetManager, and
 * dispose releases that manager. setColor stores the chosen theme color and background file
 * suffix, and setShipStyle stores the ship sheet name and its grid size, all in static fields for
 * other code to read.
 */
package com.jallevik.spaceline;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class Assets {
    public static AssetManager manager;
    public static String bgStyle;
    public static Color color;
    public static int cols;
    public static int rows;
    public static String shipStyle;


    /**
     * Only queues files; nothing can be fetched until the manager finishes loading.
     */
    static void load() {
        manager = new AssetManager();
        manager.load("bgBlue.png", Texture.class);
        manager.load("bgGreen.png", Texture.class);
        manager.load("bgRed.png", Texture.class);
        manager.load("bgPurple.png", Texture.class);
        manager.load("bgOrange.png", Texture.class);
        manager.load("bgYellow.png", Texture.class);
        manager.load("block.png", Texture.class);
        manager.load("blockDesign.png", Texture.class);
        manager.load("TunnelTop.png", Texture.class);
        manager.load("TunnelBot.png", Texture.class);
        manager.load("tunnelDesign.png", Texture.class);
        manager.load("SingleBlock.png", Texture.class);
        manager.load("Music.mp3", Music.class);
        manager.load("Jump.ogg", Sound.class);
        manager.load("Scored.ogg", Sound.class);
        manager.load("addcoin.ogg",Sound.class);
        manager.load("loose.ogg",Sound.class);
        manager.load("coin.png",Texture.class);
        manager.load("fd.png",Texture.class);
        manager.load("ship1.png",Texture.class);
        manager.load("ship2.png",Texture.class);
        manager.load("ship3.png",Texture.class);
        manager.load("ship4.png",Texture.class);
        manager.load("ship5.png",Texture.class);
        manager.load("ship6.png",Texture.class);
        manager.load("ship7.png",Texture.class);
        manager.load("ship8.png",Texture.class);
        manager.load("ship9.png",Texture.class);
        manager.load("loose.png",Texture.class);
    }

    /**
     * Disposing the manager unloads every asset it holds, so load must run again before reuse.
     */
    static void dispose() {
        manager.dispose();
    }

    /**
     * Maps style 1 to 6 to a color and a suffix matching the bg*.png files queued in load; any
     * other value leaves both fields unchanged, which means null before the first valid call.
     */
    public static void setColor(int style) {
        if (style == 1) {
            color = Color.valueOf("#e2280a");
            bgStyle = "Red.png";
        }
        if (style == 2) {
            color = Color.valueOf("#f45d07");
            bgStyle = "Orange.png";
        }
        if (style == 3){
            color = Color.valueOf("#d6d60d");
            bgStyle = "Yellow.png";
        }
        if (style == 4) {
            color = Color.valueOf("#0dea72");
            bgStyle = "Green.png";
        }
        if (style == 5) {
            color = Color.valueOf("#054fe4");
            bgStyle = "Blue.png";
        }
        if (style == 6) {
            color = Color.valueOf("#a108da");
            bgStyle = "Purple.png";
        }
    }
    /**
     * Style 3 yields "ship3.png"; only ship1 to ship9 are queued. The 4x8 grid is the same for
     * every style.
     */
    public static void setShipStyle(int style){
            shipStyle ="ship"+style+".png";
            cols = 4;
            rows = 8;

    }
}
