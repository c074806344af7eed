/*
 * Base for the screen tests. startBackend makes one headless application per test class and swaps
 * in fakes for GL, screen size, frame time and input. Before each test the prefs are cleared and
 * random is seeded; start then builds and creates a fresh Impulse with a mocked Share, and stop
 * disposes it. Tests step the game with frames and feed touches straight into the stage's input
 * processor with tap and swipeUp.
 */
package com.jallevik.spaceline;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import java.nio.IntBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs Impulse on the headless backend with a mocked GL, driven frame by frame from the test
 * thread in a 360x640 window at 60 frames a second. Taps are given in window coordinates.
 */
public abstract class GameTest {
    /**
     * This stays null until start, which stop checks.
     */
    protected Impulse game;
    protected Share share;

    @BeforeClass
    public static void startBackend() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No loop: the tests render the game themselves.
        config.updatesPerSecond = -1;
        // The empty listener only serves to set up Gdx.app and the other backend statics.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // This is assigned after the application exists, so it replaces whatever GL the backend
        // set. Create calls get the non-zero handle 1, compile and link status queries report
        // success, and all else returns Mockito defaults.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
            String name = invocation.getMethod().getName();
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")
                    || name.equals("glGenTexture"))
                return 1;
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) invocation.getArgument(1) == GL20.GL_COMPILE_STATUS
                    || (int) invocation.getArgument(1) == GL20.GL_LINK_STATUS))
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            return RETURNS_DEFAULTS.answer(invocation);
        });
        // The spy keeps the rest of the backend's Graphics but fixes the size and makes every
        // frame last exactly 1/60 s.
        Graphics graphics = spy(Gdx.graphics);
        doReturn(360).when(graphics).getWidth();
        doReturn(640).when(graphics).getHeight();
        doReturn(1 / 60f).when(graphics).getDeltaTime();
        Gdx.graphics = graphics;
        // The processor is kept so tap and swipeUp can reach the stage. Event times are real
        // nanoseconds because gesture detection compares them to tell taps from flings.
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }

            @Override
            public long getCurrentEventTime() {
                return System.nanoTime();
            }
        };
    }

    /** A first start: no saved prefs. */
    @Before
    public void clearPrefs() {
        // Both preference files are emptied so every test begins as a first start.
        Gdx.app.getPreferences("Impulse").clear();
        Gdx.app.getPreferences("Impulse").flush();
        Gdx.app.getPreferences("storePrefs").clear();
        Gdx.app.getPreferences("storePrefs").flush();
        // A fixed seed makes the random lanes and sides repeat from run to run.
        MathUtils.random.setSeed(7);
    }

    protected void start() {
        share = mock(Share.class);
        game = new Impulse(share);
        // There is no loop, so create is called by hand.
        game.create();
    }

    @After
    public void stop() {
        if (game != null)
            game.dispose();
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++)
            game.render();
    }

    /** A frame first, as between any two taps of a player: it lays out and moves the camera. */
    protected void tap(int x, int y) {
        frames(1);
        // Down and up at the same point with pointer 0 and button 0; window y grows downward.
        Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
    }

    protected void swipeUp(int x, int y) {
        frames(1);
        Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        // From (180, 500) the drags go to y 460, 420, 380 and 340, and the touch lifts at 340: a
        // short, fast upward move within one frame.
        for (int i = 1; i <= 4; i++)
            Gdx.input.getInputProcessor().touchDragged(x, y - 40 * i, 0);
        Gdx.input.getInputProcessor().touchUp(x, y - 160, 0, 0);
    }
}
