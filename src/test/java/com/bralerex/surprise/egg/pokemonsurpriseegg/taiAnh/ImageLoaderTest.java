/*
 * Checks ImageLoader's two rules against the picture server. A view asked for two URLs in a row
 * ends with the second one's picture. A view whose download fails keeps the drawable it already
 * had.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg.taiAnh;

import static com.bralerex.surprise.egg.pokemonsurpriseegg.Main2ActivityTest.colour;
import static com.bralerex.surprise.egg.pokemonsurpriseegg.Main2ActivityTest.picture;
import static com.bralerex.surprise.egg.pokemonsurpriseegg.Main2ActivityTest.resource;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ImageView;

import com.bralerex.surprise.egg.pokemonsurpriseegg.R;
import com.bralerex.surprise.egg.pokemonsurpriseegg.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * Pictures are named by three-digit numbers, the same %03d form Main3Activity builds.
     */
    private static final String DETAIL = "https://assets.bralerex.com/assets/cms2/img/pokedex/detail/";

    @Test
    public void aViewShowsTheLastUrlAskedAndKeepsItsPictureWhenADownloadFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader imageLoader = new ImageLoader(context);
        ImageView asked = new ImageView(context);
        ImageView missing = new ImageView(context);
        missing.setImageResource(R.drawable.het);
        imageLoader.DisplayImage(DETAIL + "007.png", asked);
        // The two downloads may finish in either order, but only 042 matches the view's latest
        // entry, so only its bitmap is applied.
        imageLoader.DisplayImage(DETAIL + "042.png", asked);
        // none.png is not a three-digit name, so the server answers 404 and getBitmap returns
        // null.
        imageLoader.DisplayImage(DETAIL + "none.png", missing);
        // Waits for the pool threads to finish and for the updates posted to the main thread to
        // run.
        Start.settle();
        assertEquals(colour(42), picture(asked));
        assertEquals(R.drawable.het, resource(missing));
    }
}
