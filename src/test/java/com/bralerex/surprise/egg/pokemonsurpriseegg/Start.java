package com.bralerex.surprise.egg.pokemonsurpriseegg;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (run.sh start 0 1 ...): Robolectric hosts the app as a phone would. It opens
 * Main2Activity as the launcher does, taps the balls given in -Dtaps (0-8 the left grid, 9-17 the
 * right), prints the saved history and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Main2Activity activity = open();
        for (String ball : System.getProperty("taps", "").trim().split("\\s+")) {
            if (!ball.isEmpty()) tap(activity, Integer.parseInt(ball));
        }
        settle();
        System.out.println("Saved history (poke): " + file.readData(activity, "poke"));
        View screen = activity.getWindow().getDecorView();
        dropEndedAnimations(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    static Main2Activity open() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    /** A finger's tap on the centre of a ball's cell. */
    static void tap(Activity activity, int ball) {
        RecyclerView grid = activity.findViewById(ball < 9 ? R.id.my_recycler_view1 : R.id.my_recycler_view2);
        View cell = grid.getLayoutManager().findViewByPosition(ball % 9);
        float x = (cell.getLeft() + cell.getRight()) / 2f;
        float y = (cell.getTop() + cell.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A phone's draw pass drops a view's animation once it has ended. Robolectric draws no frames,
     * so a view whose ended animation is still set would be drawn at the animation's start.
     */
    private static void dropEndedAnimations(View view) {
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) view.clearAnimation();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dropEndedAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Lets the animations run to their end and the pictures arrive. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
