/*
 * Builds a strip of square images, one per saved score, oldest first. The history stored under
 * "poke" is split on "@@" and each piece is parsed as an int. ImageLoader fetches a zero-padded
 * picture for each score in the background, while 807 gets the local phan drawable instead.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerex.surprise.egg.pokemonsurpriseegg.taiAnh.ImageLoader;

/**
 * Shows the picture of every saved score, oldest first.
 */
public class Main3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        LinearLayout danhsach = findViewById(R.id.danhsach);
        ImageLoader imageLoader = new ImageLoader(getApplicationContext());
        // 96 dp converted to pixels (for example 288 px at density 3.0), so each cell keeps the
        // same physical size on any screen.
        int size = (int) (96 * getResources().getDisplayMetrics().density);

        // Every entry is followed by "@@", so the last piece is only what readData adds after it.
        String[] manglink = file.readData(getApplicationContext(), "poke").split("@@");
        // For example, "7@@807@@\n" splits into "7", "807" and "\n", so the loop makes two cells
        // and skips the final piece.
        for (int i = 0; i < manglink.length - 1; i++) {
            ImageView anh = new ImageView(this);
            danhsach.addView(anh, new LinearLayout.LayoutParams(size, size));
            // parseInt throws NumberFormatException if a piece is not a plain integer, and that
            // would end onCreate.
            int v = Integer.parseInt(manglink[i]);
            // %03d pads to three digits, so 7 requests 007.png and 42 requests 042.png; a score of
            // 807 downloads nothing and uses the bundled drawable.
            if (v != 807) imageLoader.DisplayImage(String.format("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/%03d.png", v), anh);
            else anh.setImageResource(R.drawable.phan);
        }
    }
}
