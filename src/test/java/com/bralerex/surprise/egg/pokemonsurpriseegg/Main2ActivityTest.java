/*
 * Robolectric tests that drive Main2Activity through Start by tapping balls by index (0-8 left
 * grid, 9-17 right). They then check the saved history string, the drawables on result views and
 * grid cells, and the colour of downloaded pictures. picture reads a view's centre pixel, and
 * colour gives the disc colour the picture server draws for a number, so comparing the two shows
 * which score's picture a view received. Start.settle has to run before any picture check so that
 * downloads and animations finish.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /** The colour of the disc that the picture host draws for a score. */
    public static int colour(int score) {
        // Each channel stays within 0..255; for example, 7 gives (167, 31, 248) and 42 gives (234,
        // 186, 213).
        return Color.rgb(score * 97 % 256, score * 41 % 256, 255 - score % 256);
    }

    /** The colour at the centre of the picture that a view shows. */
    public static int picture(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The disc is centred in the picture, so the centre pixel lies inside it and carries its
        // colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    public static int resource(ImageView view) {
        // The resource id the current drawable was created from, for comparing against R.drawable
        // ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void play(Main2Activity activity, int... balls) {
        for (int ball : balls) Start.tap(activity, ball);
    }

    private static ImageView leftCell(Main2Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.my_recycler_view1);
        // findViewByPosition returns null for a position that is not laid out, so the cell must be
        // on screen.
        return (ImageView) grid.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aRoundOfNineBallsIsScoredSavedAndShown() throws Exception {
        Main2Activity activity = Start.open();
        assertTrue(((ViewGroup) activity.findViewById(R.id.ads1)).getChildAt(0) instanceof AdView);
        // Ball 1 is tapped twice and taken once. Balls 1, 2 and 3 weigh 1 + 2 + 4, the rest nothing.
        play(activity, 1, 1, 2, 3, 0, 5, 8, 10, 11, 13);
        // Score 7 is saved with its "@@" terminator, and readData returns a "\n" after it.
        assertEquals("7@@\n", file.readData(activity, "poke"));
        assertEquals(R.drawable.hai, resource(activity.findViewById(R.id.cau1)));
        assertEquals(R.drawable.ba, resource(activity.findViewById(R.id.cau2)));
        assertEquals(R.drawable.muoibon, resource(activity.findViewById(R.id.cau9)));
        // Left cell 1 was taken, so updateData turned it to het; the second tap on it made no
        // further change.
        assertEquals(R.drawable.het, resource(leftCell(activity, 1)));
        Start.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.con).getVisibility());
        // 7 is not 807, so con shows the downloaded 007 picture, whose centre matches colour(7).
        assertEquals(colour(7), picture(activity.findViewById(R.id.con)));
    }

    @Test
    public void theScoreIsCappedAt807WhichShowsPhan() throws Exception {
        Main2Activity activity = Start.open();
        // The nine heaviest balls weigh 1022.
        play(activity, 4, 9, 17, 7, 16, 12, 6, 3, 2);
        // Nine balls weighing 1022 in all are saved as 807, not 1022.
        assertEquals("807@@\n", file.readData(activity, "poke"));
        Start.settle();
        // A score of 807 is shown from the local phan drawable rather than downloaded.
        assertEquals(R.drawable.phan, resource(activity.findViewById(R.id.con)));
    }

    @Test
    public void aNewRoundStartsAfreshAndAddsToTheHistory() throws Exception {
        Main2Activity activity = Start.open();
        play(activity, 1, 2, 3, 0, 5, 8, 10, 11, 13);
        Start.settle();
        // Clicking tam starts a new round: cau1 goes back to het, and the left grid gets its
        // original drawables back in place of het.
        activity.findViewById(R.id.tam).performClick();
        assertEquals(R.drawable.het, resource(activity.findViewById(R.id.cau1)));
        Start.settle();
        assertEquals(R.drawable.hai, resource(leftCell(activity, 1)));
        assertEquals(View.GONE, activity.findViewById(R.id.con).getVisibility());
        // The finished round's picture now sits in anh1, the newest history slot.
        assertEquals(colour(7), picture(activity.findViewById(R.id.anh1)));
        // Ball 4 adds 512 to the 1 + 2 + 4 of balls 1, 2 and 3, so 519 is appended after 7.
        play(activity, 4, 1, 2, 3, 0, 5, 8, 10, 11);
        assertEquals("7@@519@@\n", file.readData(activity, "poke"));
    }

    @Test
    public void theScreenOpensWithThePicturesOfTheNewestScores() throws Exception {
        // Saved oldest first, so 7 is expected in anh1 and 807 in anh3, while anh4 has no score
        // left and stays empty.
        file.saveData(RuntimeEnvironment.getApplication(), "807@@42@@7@@", "poke");
        Main2Activity activity = Start.open();
        Start.settle();
        assertEquals(colour(7), picture(activity.findViewById(R.id.anh1)));
        assertEquals(colour(42), picture(activity.findViewById(R.id.anh2)));
        assertEquals(R.drawable.phan, resource(activity.findViewById(R.id.anh3)));
        assertNull(((ImageView) activity.findViewById(R.id.anh4)).getDrawable());
    }

    @Test
    public void viewAllOpensMain3ActivityAndBackLeaves() {
        Main2Activity activity = Start.open();
        ((ViewGroup) activity.findViewById(R.id.benduoi)).getChildAt(4).performClick();
        assertEquals(Main3Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back finishes Main2Activity itself.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
