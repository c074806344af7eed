/*
 * Runs the main menu and a ship store, which sits one page to the right in the same stage; the two
 * are switched by moving the stage camera's x between 360 and 1080. show builds fonts, skins and
 * ad callbacks, then the menu buttons, the store grid and the two stages. render draws the
 * background, stage actors and camera-relative text, then a second stage holding a full-screen
 * fade overlay. A tap on empty menu space fades that overlay in, and once it is opaque this screen
 * is replaced with a PlayScreen.
 */
package com.jallevik.spaceline.Screens;

import com.appodeal.gdx.GdxAppodeal;
import com.appodeal.gdx.callbacks.NonSkippableVideoCallback;
import com.appodeal.gdx.callbacks.RewardedVideoCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jallevik.spaceline.Actors.Parallax;
import com.jallevik.spaceline.Assets;
import com.jallevik.spaceline.Impulse;

public class MenuScreen extends BaseScreen{
    private Stage stage;
    private Stage stage2;
    private BitmapFont font;
    private BitmapFont font2;
    private Texture background, coinTexture;
    private Image bg, fg;
    private Parallax parallax;
    private boolean startPlay;

    private Skin skin;
    private TextureAtlas atlas;
    private Skin storeSkin;
    private TextureAtlas storeAtlas;
    private Button.ButtonStyle soundStyle;
    private Array<TextButton.TextButtonStyle> shipStyle;
    private Button.ButtonStyle storeStyle;
    private Button.ButtonStyle shareStyle;
    private Button.ButtonStyle adStyle;
    private Array<TextButton> textButtons;
    private Button storeButton;
    private Button soundButton;
    private Button shareButton;
    private Button adButton;
    private Table table;
    private Table storeTable;

    public MenuScreen(Impulse game) {
        super(game);
        // Picks a random colour index from 1 to 6 for this menu visit. cameraVelocity is zeroed so
        // actors that add it to their speed, such as Stars, start from rest.
        Assets.setColor(MathUtils.random(1, 6));
        background = Assets.manager.get("bg" + Assets.bgStyle);
        PlayScreen.cameraVelocity = 0;
        coinTexture = Assets.manager.get("coin.png", Texture.class);
        PlayScreen.coinsScore = Impulse.prefs.getInteger("coinsScore");
    }

    @Override
    public void show() {
        // Counts menu visits. Once the count passes 5, an interstitial is shown if one is loaded
        // and the count drops to 1, so the next ad needs five more visits. If none is loaded, the
        // count keeps rising and every later visit tries again.
        Impulse.gameCount++;
        if(Impulse.gameCount > 5) {
            if(GdxAppodeal.isLoaded(GdxAppodeal.INTERSTITIAL)) {
                GdxAppodeal.show(GdxAppodeal.INTERSTITIAL);
                Impulse.gameCount = 1;
            }
        }
        // Order matters: createUI needs the skin from create, createStore needs font2 and
        // storeSkin, and createStages adds bg, fg and the tables built before it.
        create();
        createUI();
        createStore();
        createStages();
    }

    @Override
    public void update(float delta) {
        // Re-syncs the nine ship buttons with storePrefs keys 1 to 9 every frame. This also undoes
        // the toggle a Button makes on each click, so a tapped ship the player cannot afford stays
        // unchecked and an owned one stays checked.
        for(int i = 1; i < 10; i++)
        {
            if (Impulse.storePrefs.getBoolean(i + "")){
                textButtons.get(i - 1).setChecked(true);
            }
            else{
                textButtons.get(i - 1).setChecked(false);
            }
        }
    }

    @Override
    public void hide() {
        parallax.dispose();
        stage.dispose();
        stage2.dispose();
        textButtons.clear();
        atlas.dispose();
        skin.dispose();
        storeAtlas.dispose();
        storeSkin.dispose();
        table.clear();
        storeTable.clear();
        font.dispose();
        font2.dispose();
    }

    @Override
    public void render(float delta) {
        // The switch waits until the overlay faded in by a tap is fully opaque, so the game starts
        // behind a covered screen.
        if (startPlay && fg.getColor().a == 1.0f){
            game.setScreen(new PlayScreen(game));
        }
        else
        {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            stage.getBatch().begin();
            bg.draw(stage.getBatch(), 1);
            stage.getBatch().end();

            stage.act(delta);

            // Runs before stage.draw, so toggles caused by this frame's taps are corrected before
            // they are seen.
            update(delta);

            stage.getBatch().setColor(bg.getColor());
            stage.draw();
            stage.getBatch().begin();

            // The y values are offsets from the camera's top or bottom edge, so the text keeps its
            // screen place. An x of Impulse.WIDTH puts the title and back hint on the store page,
            // to the right of the menu.
            font.draw(stage.getBatch(), "ships",  Impulse.WIDTH,
                    stage.getCamera().position.y + stage.getCamera().viewportHeight / 2 - 160, Impulse.WIDTH, Align.center, false);
            font2.draw(stage.getBatch(), "<- tap to go back", Impulse.WIDTH,
                    stage.getCamera().position.y - stage.getCamera().viewportHeight / 2 + 155, Impulse.WIDTH, Align.center, false);

            // The coin icon hangs 5 units below the camera's top edge at a fixed world x, with the
            // count beside it.
            stage.getBatch().draw(coinTexture,730,
                    stage.getCamera().position.y + stage.getCamera().viewportHeight / 2 - 5 -
                            coinTexture.getHeight());

            font2.draw(stage.getBatch(), "" + PlayScreen.coinsScore, 790,
                    stage.getCamera().position.y + stage.getCamera().viewportHeight / 2 - 16);

            font.draw(stage.getBatch(), "space line", 0,
                    stage.getCamera().position.y + stage.getCamera().viewportHeight / 2 - 200, Impulse.WIDTH, Align.center, false);

            font2.draw(stage.getBatch(), "last score: " + Impulse.prefs.getInteger("lastScore"), 0,
                    stage.getCamera().position.y + stage.getCamera().viewportHeight / 2 - 350, Impulse.WIDTH, Align.center, false);

            font2.draw(stage.getBatch(), "best score: " + Impulse.prefs.getInteger("highScore"), 0,
                    stage.getCamera().position.y + stage.getCamera().viewportHeight / 2 - 430, Impulse.WIDTH, Align.center, false);

            // Placed at fixed world y 100 rather than relative to the camera.
            font2.draw(stage.getBatch(), "tap to start", 0, 100, Impulse.WIDTH, Align.center, false);

            stage.getBatch().end();

            // stage2's camera is never moved by store navigation, so the overlay always covers the
            // view. act() with no argument uses the graphics delta time, capped at 1/30 s.
            stage2.act();
            stage2.draw();
        }
    }

    @Override
    public void dispose() {
        background.dispose();
        font.dispose();
        font2.dispose();
        parallax.dispose();
        stage.dispose();
        stage2.dispose();
        atlas.dispose();
        skin.dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres both cameras on their world, which undoes any x shift made to
        // show the store.
        stage.getViewport().update(width, height, true);
        stage2.getViewport().update(width, height, true);
    }

    private void create() {
        font = new BitmapFont(Gdx.files.internal("font.fnt"));
        font2 = new BitmapFont(Gdx.files.internal("font2.fnt"));
        bg = new Image(background);
        // Store navigation later keeps bg under the view by placing it at camera x minus 360.
        bg.setPosition(-120, 0);
        fg = new Image(Assets.manager.get("fd.png", Texture.class));
        fg.setPosition(-120, 0);
        atlas = new TextureAtlas(Gdx.files.internal("ui.atlas"));
        skin = new Skin(atlas);
        storeAtlas = new TextureAtlas(Gdx.files.internal("storeUI.atlas"));
        storeSkin = new Skin(storeAtlas);

        GdxAppodeal.setRewardedVideoCallbacks(new RewardedVideoCallback() {
            @Override
            public void onRewardedVideoLoaded() {

            }

            @Override
            public void onRewardedVideoFailedToLoad() {

            }

            @Override
            public void onRewardedVideoShown() {

            }

            @Override
            public void onRewardedVideoFinished(int amount, String name){

            }

            @Override
            public void onRewardedVideoClosed() {

            }
        });

        GdxAppodeal.setNonSkippableVideoCallbacks(new NonSkippableVideoCallback() {
            @Override
            public void onNonSkippableVideoLoaded() {

            }

            @Override
            public void onNonSkippableVideoFailedToLoad() {

            }

            // The coin reward is granted as soon as the video is shown, not when it finishes. It
            // is flushed to prefs at once so the coins persist.
            @Override
            public void onNonSkippableVideoShown() {
                PlayScreen.coinsScore += 2500;

                Impulse.prefs.putInteger("coinsScore", PlayScreen.coinsScore);
                Impulse.prefs.flush();
            }

            @Override
            public void onNonSkippableVideoFinished() {

            }

            @Override
            public void onNonSkippableVideoClosed() {

            }
        });
    }

    private void createUI()
    //Create the UI elements
    {
        shareStyle = new Button.ButtonStyle();
        shareStyle.up =  skin.getDrawable("shareButton");
        shareButton = new Button(shareStyle);

        storeStyle = new Button.ButtonStyle();
        storeStyle.up =  skin.getDrawable("storeButton");
        storeButton = new Button(storeStyle);

        adStyle = new Button.ButtonStyle();
        adStyle.up =  skin.getDrawable("adButton");
        adButton = new Button(adStyle);
        adButton.setPosition(232, 200);
        // The ad button appears only if a non-skippable video is already loaded when the menu is
        // built; nothing in this class shows it later.
        adButton.setVisible(false);

        if(GdxAppodeal.isLoaded(GdxAppodeal.NON_SKIPPABLE_VIDEO)){
            adButton.setVisible(true);
        }

        soundStyle = new Button.ButtonStyle();

        // The drawables are swapped by the saved state, so the unchecked look matches the sound
        // setting when the menu is built. Each tap then toggles checked to show the other icon,
        // while the listener flips the stored flag to match.
        if (!Impulse.prefs.getBoolean("SoundOff")) {
            soundStyle.up = skin.getDrawable("speaker-on");
            soundStyle.checked = skin.getDrawable("speaker-off");
            }
        else
        {
            soundStyle.checked = skin.getDrawable("speaker-on");
            soundStyle.up = skin.getDrawable("speaker-off");
        }

        soundButton = new Button(soundStyle);

        table = new Table();

        table.add(shareButton).width(64).pad(10);
        table.add(soundButton).width(64).pad(10);
        table.add(storeButton).width(64).pad(10);

        table.setPosition(360, 650);

        shareButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                Impulse.share.Share(Impulse.prefs.getInteger("highScore"));
                super.tap(event, x, y, count, button);
            }
        });

        soundButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // Flips the saved flag and flushes it, then pauses or resumes music by the new
                // value.
                Impulse.prefs.putBoolean("SoundOff",
                        !Impulse.prefs.getBoolean("SoundOff"));
                Impulse.prefs.flush();
                if (Impulse.prefs.getBoolean("SoundOff"))
                    Impulse.music.pause();
                else Impulse.music.play();
                super.tap(event, x, y, count, button);
            }
        });

        storeButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // Moves the view one page right to the store, with bg following the camera.
                stage.getCamera().position.x = 1080;
                bg.setX(stage.getCamera().position.x - 360);
                super.tap(event, x, y, count, button);
            }
        });

        adButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // The reward itself is granted in the onNonSkippableVideoShown callback set in
                // create.
                if(GdxAppodeal.isLoaded(GdxAppodeal.NON_SKIPPABLE_VIDEO)) {
                        GdxAppodeal.show(GdxAppodeal.NON_SKIPPABLE_VIDEO);
                }
                super.tap(event, x, y, count, button);
            }
        });
    }

    private void createStore() {
        shipStyle = new Array<>();
        storeTable = new Table();
        storeTable.align(Align.center);
        // WIDTH + 370 places the grid on the store page to the right of the menu.
        storeTable.setPosition(Impulse.WIDTH + 370, 660);

        textButtons = new Array<>();

        for(int i = 1; i < 10; i++)
        {
            shipStyle.add(new TextButton.TextButtonStyle());
            shipStyle.get(i-1).up = storeSkin.getDrawable("store");
            shipStyle.get(i-1).font = font2;
            // A clear font colour in the checked state hides the price once update marks the ship
            // owned.
            shipStyle.get(i-1).checkedFontColor = Color.CLEAR;
            shipStyle.get(i-1).checked = storeSkin.getDrawable("store" + i);

            // Each button's label and name are its price, i * 1000. The tap listener parses the
            // name back and divides by 1000 to get the ship index. For example, the fourth button
            // costs 4000, is ship 4 and uses storePrefs key "4".
            textButtons.add(new TextButton(i * 1000 + "", shipStyle.get(i - 1)));
            textButtons.get(i-1).setName(i * 1000 + "");
            textButtons.get(i-1).getLabel().setAlignment(Align.top);

            textButtons.get(i-1).addListener(new ActorGestureListener()
            {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    int cost = Integer.parseInt(event.getListenerActor().getName());
                    //Check if the button isn't bought.
                    if (!Impulse.storePrefs.getBoolean(cost / 1000 + "") && PlayScreen.coinsScore >= cost){
                            PlayScreen.coinsScore -= cost;
                            Impulse.prefs.putInteger("coinsScore", PlayScreen.coinsScore);
                            Impulse.prefs.flush();
                            Assets.setShipStyle(cost / 1000);
                            Impulse.storePrefs.putInteger("shipStyle", cost / 1000);
                            Impulse.storePrefs.putBoolean(cost / 1000 + "", true);
                            Impulse.storePrefs.flush();
                    }
                    else if(Impulse.storePrefs.getBoolean(cost / 1000 + "")) {
                        Assets.setShipStyle(cost / 1000);
                        Impulse.storePrefs.putInteger("shipStyle", cost / 1000);
                        Impulse.storePrefs.flush();
                        stage.getCamera().position.x = 360;
                        bg.setX(stage.getCamera().position.x - 360);
                    }
                    super.tap(event, x, y, count, button);
                }
            });

            // A row break after every third button lays the nine out as a 3 by 3 grid.
            if(i % 3 == 0 && i != 0)
            {
                storeTable.add(textButtons.get(i - 1)).width(210).pad(15).row();
            }
            else
            {
                storeTable.add(textButtons.get(i-1)).width(210).pad(15);
            }
        }
    }

    private void createStages()
    //Create the stages and add everything on it
    {
        startPlay = false;
        // Both stages use the same StretchViewport world of WIDTH by 1280.
        stage = new Stage(new StretchViewport(
                Impulse.WIDTH, 1280));
        parallax = new Parallax(stage);
        stage.addActor(bg);
        stage.addActor(parallax);
        stage.addActor(table);
        stage.addActor(storeTable);
        stage.addActor(adButton);

        // Both actions start on the same act, and the zero-length fade-in sets alpha to 1 first.
        // The fade-out then takes the overlay from opaque to clear over 0.4 s.
        fg.addAction(Actions.fadeIn(0f));
        fg.addAction(Actions.fadeOut(0.4f, Interpolation.exp5Out));
        stage2 = new Stage(new StretchViewport(
                Impulse.WIDTH, 1280));
        stage2.addActor(fg);

        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // A touch starts the game only if it misses the four menu buttons, the opening
                // fade has fully cleared and the camera is on the menu page. Requiring alpha
                // exactly 0 also blocks a second start while the fade-in runs.
                if(!stage.hit(x, y, true).equals(shareButton) &&
                        !stage.hit(x, y, true).equals(soundButton) &&
                        !stage.hit(x, y, true).equals(storeButton) &&
                        !stage.hit(x, y, true).equals(adButton)&&
                        fg.getColor().a == 0 &&
                        !(stage.getCamera().position.x > 360)) {
                    fg.addAction(Actions.fadeIn(0.4f, Interpolation.exp5Out));
                    startPlay = true;
                }
                else if (stage.getCamera().position.x > 360 && (y < 300 || y > 1000))
                {
                    stage.getCamera().position.x = 360;
                    bg.setX(stage.getCamera().position.x - 360);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Only the main stage gets input; stage2 holds just the overlay.
        Gdx.input.setInputProcessor(stage);
    }
}
