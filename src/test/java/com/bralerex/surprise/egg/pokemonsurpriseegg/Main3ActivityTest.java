/*
 * Robolectric tests for Main3Activity. Each saves a history string under "poke", builds the
 * activity and waits with Start.settle for downloads. It then checks each cell's centre pixel or
 * resource id against the expected score, using the helpers from Main2ActivityTest.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg;

import static com.bralerex.surprise.egg.pokemonsurpriseegg.Main2ActivityTest.colour;
import static com.bralerex.surprise.egg.pokemonsurpriseegg.Main2ActivityTest.picture;
import static com.bralerex.surprise.egg.pokemonsurpriseegg.Main2ActivityTest.resource;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    private static LinearLayout open() {
        return Robolectric.buildActivity(Main3Activity.class).setup().get().findViewById(R.id.danhsach);
    }

    @Test
    public void showsThePictureOfEverySavedScoreInOrder() throws Exception {
        // Three entries, each followed by "@@", give three cells in saved order; 807 takes the
        // phan drawable, while 7 and 42 are downloaded.
        file.saveData(RuntimeEnvironment.getApplication(), "7@@807@@42@@", "poke");
        LinearLayout danhsach = open();
        Start.settle();
        // The piece after the last "@@" makes no cell, so exactly three children are expected.
        assertEquals(3, danhsach.getChildCount());
        assertEquals(colour(7), picture((ImageView) danhsach.getChildAt(0)));
        assertEquals(R.drawable.phan, resource((ImageView) danhsach.getChildAt(1)));
        assertEquals(colour(42), picture((ImageView) danhsach.getChildAt(2)));
    }

    @Test
    public void anEmptyHistoryShowsNothing() {
        // With nothing saved under "poke", the loop adds no cell.
        assertEquals(0, open().getChildCount());
    }
}
