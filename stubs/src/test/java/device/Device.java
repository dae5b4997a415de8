package device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.AndroidLauncher;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in: plays the device's part for the launcher under Robolectric. It gives libGDX a
 * surface of 1280 x 720 and draws a frame each 16 ms of the clock, idling the main looper between
 * frames; touches and keys go to the game's view.
 */
public class Device {
    public static final int WIDTH = 1280, HEIGHT = 720;

    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    /**
     * Every GL10 call does nothing and returns null, except glGetString.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public Device() {
        this(() -> {
        });
    }

    /** Runs beforeStart once the activity is up, before the game is created. */
    public Device(Runnable beforeStart) {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        beforeStart.run();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        Frame();
    }

    public void Frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void Run(float seconds) {
        for (int k = 0; k < seconds * 60; k++) Frame();
    }

    /** Touches the centre of the actor and lets go. */
    public void Tap(Actor actor) {
        Vector2 pos = Centre(actor);
        Press(actor.getStage(), pos, MotionEvent.ACTION_DOWN);
        Frame();
        Press(actor.getStage(), pos, MotionEvent.ACTION_UP);
        Frame();
    }

    /** Touches the centre of the actor, slides dx along x and lets go. */
    public void Swipe(Actor actor, float dx) {
        Vector2 pos = Centre(actor);
        Press(actor.getStage(), pos, MotionEvent.ACTION_DOWN);
        Frame();
        for (int k = 1; k <= 5; k++) {
            Press(actor.getStage(), new Vector2(pos.x + dx * k / 5, pos.y), k < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP);
            Frame();
        }
    }

    /** Touches the actor until Release. */
    public void Hold(Actor actor) {
        Press(actor.getStage(), Centre(actor), MotionEvent.ACTION_DOWN);
    }

    public void Release(Actor actor) {
        Press(actor.getStage(), Centre(actor), MotionEvent.ACTION_UP);
    }

    private static Vector2 Centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    private void Press(Stage stage, Vector2 stagePos, int action) {
        Vector2 screen = stage.getViewport().project(new Vector2(stagePos));
        long now = SystemClock.uptimeMillis();
        View view = graphics.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, screen.x, HEIGHT - screen.y, 0));
    }

    public void Key(int keyCode, boolean down) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
    }

    /** What the stage shows: each visible actor that has a name, and label texts. */
    public static String Describe(Stage stage) {
        StringBuilder text = new StringBuilder();
        Describe(stage.getRoot(), "", text);
        return text.toString();
    }

    private static void Describe(Actor actor, String indent, StringBuilder text) {
        if (!actor.isVisible()) return;
        String next = indent;
        boolean named = actor.getName() != null && !actor.getName().isEmpty();
        if (named || actor instanceof Label) {
            text.append(indent).append(named ? actor.getName() : "");
            if (actor instanceof Label) text.append(" \"").append(((Label) actor).getText()).append('"');
            text.append('\n');
            next = indent + "  ";
        }
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) Describe(child, next, text);
    }
}
