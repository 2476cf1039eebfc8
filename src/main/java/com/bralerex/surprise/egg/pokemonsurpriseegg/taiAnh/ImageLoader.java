/*
 * Fetches bitmaps on a pool of four worker threads and passes each result back to the main thread
 * through a Handler. A synchronized weak map records the latest URL requested for each view. When
 * a download finishes, its bitmap is set only if it decoded and the view's entry still names that
 * URL, so an older, slower download cannot replace a newer one.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg.taiAnh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads pictures off the main thread and shows them. A view shows the URL it was asked for
 * last; a failed download leaves it as it was.
 */
public class ImageLoader {

    /**
     * Written by callers of DisplayImage and read by runnables on the main thread; weak keys let
     * the entry of an otherwise unreferenced view be dropped.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most four downloads run at once, and further requests wait in the queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(4);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before submitting, so a later call for the same view replaces this URL and the
        // check below drops the earlier result; 007 then 042 on one view shows only 042.
        imageViews.put(imageView, url);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where view changes must happen; a null bitmap
                        // leaves the view showing what it had.
                        if (bitmap != null && url.equals(imageViews.get(imageView))) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        try (InputStream is = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        }
    }
}
