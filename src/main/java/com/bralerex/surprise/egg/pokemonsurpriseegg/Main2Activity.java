/*
 * Runs rounds of a pick-nine game. Taps on two 3-column grids of nine images go through choncau,
 * which fills nine slots. After the ninth pick, endGame sums per-position points and caps the
 * total at 807. It then appends the total to a score history saved as "@@"-separated text through
 * file, and starts a spin animation whose end shows the result image. The last four history
 * entries appear as images loaded by ImageLoader from a three-digit number, or as drawable phan
 * for 807. initGame resets round state and trungtam calls it again; playGame runs once, since each
 * call adds touch listeners.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerex.surprise.egg.pokemonsurpriseegg.taiAnh.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class Main2Activity extends AppCompatActivity {

    /**
     * mList1 and mList3 keep the first and second grid's drawables as built in caidatdulieu;
     * initGame copies them back into mList and mList2, the lists the adapters are given.
     */
    private ArrayList<Integer> mList1, mList2;
    /**
     * mList4 joins both grids' drawables into 18 entries, so a global position 0..17 (second grid
     * offset by 9) selects the image shown in a slot.
     */
    private ArrayList<Integer> mList3, mList4;
    private ArrayList<Integer> mList;
    private RecyclerView mRecyclerView, mRecyclerView2;
    private My2Adapter mAdapter, mAdapter2;
    private GridLayoutManager mLayoutManager, mLayoutManager2;
    private ImageLoader imageLoader;
    /**
     * 1-based number of the next pick; it reaches 10 after the ninth, which makes the tap handlers
     * ignore further taps.
     */
    private int soLanLayCau;
    private LinearLayout vongtron;

    /**
     * Points per global position 0..17, summed over the nine picks at round end.
     */
    private int[] mangDiem;
    /**
     * Picked positions indexed by pick number 1..9; index 0 is unused, and 20 marks an empty entry
     * because it equals no position.
     */
    private int[] mangQuaCauDaChon;

    private int tongDiem;
    private int soCauDaChon;
    private int bienKt;

    /**
     * cau1..cau9 show the picks in order, anh1..anh4 show the four most recent scores with anh1
     * newest, and con shows this round's result.
     */
    private ImageView cau1,cau2,cau3,cau4,cau5,cau6,cau7,cau8,cau9,anh1,anh2,anh3,anh4,con;
    MediaPlayer mp3Quay;
    MediaPlayer mp3Cham;
    private Animation animMoDam, animTrenXuong1, animTrenXuong2, animQuay, animNhapNhay, animDamMo, animMoDamNhanh;
    /**
     * Score history as strings, oldest first; luuDuLieu rewrites it whole after each round.
     */
    private ArrayList<String> manglink = new ArrayList<>();
    private  AlertDialog alertDialog;
    private String adPrefix = "ca-app-pub-";
    private String adAccountId = "XXXXXXXXXXXXXXXX";
    private String bannerAdUnitId = adPrefix + adAccountId + "/XXXXXXXXXX";
    private String fullAdUnitId = adPrefix + adAccountId + "/XXXXXXXXXX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition( R.anim.trenxuong,R.anim.xuongduoi );
        setContentView(R.layout.activity_main2);

        QuangCaoGoogle.CaiDatBannerBe( this,R.id.ads1,bannerAdUnitId );
        QuangCaoGoogle.CaiDatFull( this,fullAdUnitId );

        // batid must run first because caidatdulieu configures the recycler views it finds, and
        // khoitaoanimation must come before caidatdulieu, which starts animMoDam; caidatdulieu in
        // turn creates imageLoader and the adapters used below and by Game.
        batid();
        khoitaoanimation();
        caidatdulieu();

        manglink = layDuLieu();
        // Each saved entry ends with "@@" and readData adds a trailing newline, so the last split
        // piece is never a score: "12@@591@@\n" gives ["12","591","\n"] and this leaves
        // ["12","591"]. A missing file reads as "", splits to [""] and leaves an empty list.
        manglink.remove(manglink.size()-1);
        String h4 = "";
        // Fills the history images from oldest (anh4, fourth from last) to newest (anh1); with
        // fewer than four entries h stays empty and those image views are left untouched.
        if (manglink.size()-4 >= 0) h4 = themso(Integer.parseInt(manglink.get(manglink.size()-4)));
        if (h4!="") {
            // A score of 807 uses local drawable phan instead of a downloaded image.
            if (!h4.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h4 + ".png", anh4);
            else anh4.setImageResource(R.drawable.phan);
        }

        String h3 = "";
        if (manglink.size()-3 >= 0) h3 = themso(Integer.parseInt(manglink.get(manglink.size()-3)));
        if (h3!="") {
            if (!h3.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h3 + ".png", anh3);
            else anh3.setImageResource(R.drawable.phan);
        }

        String h2 = "";
        if (manglink.size()-2 >= 0) h2 = themso(Integer.parseInt(manglink.get(manglink.size()-2)));
        if (h2!="") {
            if (!h2.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h2 + ".png", anh2);
            else anh2.setImageResource(R.drawable.phan);
        }

        String h1 = "";
        if (manglink.size()-1 >= 0) h1 = themso(Integer.parseInt(manglink.get(manglink.size()-1)));
        if (h1!="") {
            if (!h1.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h1 + ".png", anh1);
            else anh1.setImageResource(R.drawable.phan);
        }

        // This animation's start listener reloads the history images and its end starts a second
        // drop-in on view benduoi.
        vongtron.startAnimation(animTrenXuong1);

        Game();
    }

    /**
     * Records a pick: positions 0..8 belong to the first grid and 9..17 to the second, whose
     * adapter gets them as 0..8. The pick is stored under the current pick number and shown in the
     * matching slot from mList4. Callers must already have rejected repeats and a full round.
     */
    private void choncau(int position){
        if (position<9) mAdapter.updateData(position);
        else mAdapter2.updateData(position-9);
        mangQuaCauDaChon[soLanLayCau] = position;

        if (soLanLayCau==1) cau1.setImageResource(mList4.get(position));
        else if (soLanLayCau==2) cau2.setImageResource(mList4.get(position));
        else if (soLanLayCau==3) cau3.setImageResource(mList4.get(position));
        else if (soLanLayCau==4) cau4.setImageResource(mList4.get(position));
        else if (soLanLayCau==5) cau5.setImageResource(mList4.get(position));
        else if (soLanLayCau==6) cau6.setImageResource(mList4.get(position));
        else if (soLanLayCau==7) cau7.setImageResource(mList4.get(position));
        else if (soLanLayCau==8) cau8.setImageResource(mList4.get(position));
        else if (soLanLayCau==9) {
            cau9.setImageResource(mList4.get(position));
            // endGame runs before the counter moves on, while the ninth pick is already stored in
            // mangQuaCauDaChon.
            endGame();
        }
        // After the ninth pick this reaches 10 and stays there until initGame sets it back to 1.
        soLanLayCau++;
    }
    /**
     * Checks picks 1..9 only; unused entries hold 20, which no position 0..17 equals, so they
     * never match.
     */
    private Boolean kiemTraCau(int position){
        for (int i=1;i<=9;i++){
            if (mangQuaCauDaChon[i]==position) return true;
        }
        return false;
    }

    private void endGame(){
        // Sums the points of the nine picked positions; picking every first-grid cell (positions
        // 0..8) gives 0+1+2+4+512+0+8+64+0 = 591.
        for (int i=1;i<10;i++) tongDiem+= mangDiem[mangQuaCauDaChon[i]];
        // Positions 1..9 would give 1+2+4+512+0+8+64+0+256 = 847, which is stored as 807.
        if (tongDiem>=807) tongDiem=807;
        // animQuay's end listener reads the last history entry, which the next line appends right
        // after this animation starts.
        findViewById(R.id.tam).startAnimation(animQuay);

        manglink.add(""+tongDiem);
        // Saves the whole history, now ending with this round's score.
        luuDuLieu();
    }

    /**
     * Pads to three digits: 5 becomes "005", 42 becomes "042"; values of 100 or more, such as 591
     * or 807, are unchanged.
     */
    private String themso(int v){
        String k = ""+v;
        if (v<10) k = "00"+k;
        else if (v<100) k = "0"+k;
        return k;
    }
    /**
     * Creates the image loader and two grids of nine drawables; mList and mList2 go to the
     * adapters, while mList1, mList3 and the combined mList4 hold the same entries for resets and
     * slot images.
     */
    private void caidatdulieu(){
        imageLoader = new ImageLoader(getApplicationContext());

        mList = new ArrayList<>();
        mList.add(R.drawable.mot);
        mList.add(R.drawable.hai);
        mList.add(R.drawable.ba);
        mList.add(R.drawable.bon);
        mList.add(R.drawable.nam);
        mList.add(R.drawable.sau);
        mList.add(R.drawable.bay);
        mList.add(R.drawable.tam);
        mList.add(R.drawable.chin);

        mList1 = new ArrayList<>(mList);

        mList2 = new ArrayList<>();
        mList2.add(R.drawable.muoi);
        mList2.add(R.drawable.muoimot);
        mList2.add(R.drawable.muoihai);
        mList2.add(R.drawable.muoiba);
        mList2.add(R.drawable.muoibon);
        mList2.add(R.drawable.muoinam);
        mList2.add(R.drawable.muoisau);
        mList2.add(R.drawable.muoibay);
        mList2.add(R.drawable.muoitam);

        mList3 = new ArrayList<>(mList2);

        mList4 = new ArrayList<>();
        mList4.addAll(mList1);
        mList4.addAll(mList3);

        mRecyclerView.setHasFixedSize(true);
        // Both grids are three columns wide, so nine items form a 3×3 block.
        mLayoutManager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView2.setHasFixedSize(true);
        mLayoutManager2 = new GridLayoutManager(this,3);
        mRecyclerView2.setLayoutManager(mLayoutManager2);
        mAdapter = new My2Adapter(mList, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.startAnimation(animMoDam);

        mAdapter2 = new My2Adapter(mList2, this);
        mRecyclerView2.setAdapter(mAdapter2);
        mRecyclerView2.startAnimation(animMoDam);
    }
    private void batid(){
        cau1 = findViewById(R.id.cau1);
        cau2 = findViewById(R.id.cau2);
        cau3 = findViewById(R.id.cau3);
        cau4 = findViewById(R.id.cau4);
        cau5 = findViewById(R.id.cau5);
        cau6 = findViewById(R.id.cau6);
        cau7 = findViewById(R.id.cau7);
        cau8 = findViewById(R.id.cau8);
        cau9 = findViewById(R.id.cau9);

        anh1 = findViewById(R.id.anh1);
        anh2 = findViewById(R.id.anh2);
        anh3 = findViewById(R.id.anh3);
        anh4 = findViewById(R.id.anh4);

        con = findViewById(R.id.con);

        vongtron = findViewById(R.id.vongtron);
        mRecyclerView2 = findViewById(R.id.my_recycler_view2);
        mRecyclerView = findViewById(R.id.my_recycler_view1);
    }
    /**
     * Loads the animations and two sound players, and chains them through listeners: the drop-in
     * reloads history and then starts the lower panel, the spin plays a sound and then reveals the
     * result, and the quick animation hides and resets the result view.
     */
    private void khoitaoanimation() {
        animMoDam = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.modam);
        animTrenXuong1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trenxuong);
        animTrenXuong2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trenxuong);
        animQuay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.quay);
        animNhapNhay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.nhapnhay);
        animDamMo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dammo);
        animMoDamNhanh = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.modamnhanh);

        // Both players are released in onDestroy.
        mp3Quay = MediaPlayer.create(Main2Activity.this, R.raw.quay);
        mp3Cham = MediaPlayer.create(Main2Activity.this, R.raw.cham);

        animTrenXuong1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Reloads the four history images as the panel appears; unlike onCreate, an 807
                // entry is skipped here, so its view keeps the phan drawable set earlier.
                findViewById(R.id.benduoi).setVisibility(View.VISIBLE);
                String h4 = "";
                if (manglink.size()-4 >= 0) h4 = themso(Integer.parseInt(manglink.get(manglink.size()-4)));
                if (h4!="" && !h4.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/"+h4+".png", anh4);

                String h3 = "";
                if (manglink.size()-3 >= 0) h3 = themso(Integer.parseInt(manglink.get(manglink.size()-3)));
                if (h3!="" && !h3.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/"+h3+".png", anh3);

                String h2 = "";
                if (manglink.size()-2 >= 0) h2 = themso(Integer.parseInt(manglink.get(manglink.size()-2)));
                if (h2!="" && !h2.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/"+h2+".png", anh2);

                String h1 = "";
                if (manglink.size()-1 >= 0) h1 = themso(Integer.parseInt(manglink.get(manglink.size()-1)));
                if (h1!="" && !h1.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/"+h1+".png", anh1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // animTrenXuong2 is a separate load of the same resource with no listener, so the
                // chain stops here.
                findViewById(R.id.benduoi).startAnimation(animTrenXuong2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animQuay.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mp3Quay.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Shows the result view and loads the image for the score endGame just appended,
                // or phan for 807, then calls the full-screen ad and starts the blink animation.
                con.setVisibility(View.VISIBLE);

                int v = Integer.parseInt(manglink.get(manglink.size()-1));
                String h = themso(v);
                if (h!="") {
                    if (!h.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h + ".png", con);
                    else con.setImageResource(R.drawable.phan);
                }
                QuangCaoGoogle.FullQuangCao();
                con.startAnimation(animNhapNhay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animMoDamNhanh.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs when the quick animation that trungtam starts on anh1 ends, hiding the
                // result view and resetting its image to het.
                con.setVisibility(View.GONE);
                con.setImageResource(R.drawable.het);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void luuDuLieu(){
        String k = "";
        for (int i=0;i<manglink.size();i++){
            k += manglink.get(i)+"@@";
        }
        file.saveData(getApplicationContext(),k,"poke");
    }

    /**
     * Splits the file text on "@@"; the returned list still holds the trailing piece that onCreate
     * drops.
     */
    private ArrayList<String> layDuLieu(){
        String k=file.readData(getApplicationContext(),"poke");
        return new ArrayList<String>(Arrays.asList(k.split("@@")));
    }

    /**
     * Opens Main3Activity and then calls the full-screen ad.
     */
    public void xemTatCa(View v){
        Intent intent = new Intent(Main2Activity.this,Main3Activity.class);
        startActivity(intent);
        QuangCaoGoogle.FullQuangCao();
    }

    /**
     * Starts a new round from a view click: clears the nine slots to het, starts animDamMo on the
     * result view and refreshes the history images. It then starts the quick animation on anh1,
     * whose end listener hides the result view.
     */
    public void trungtam(View v){
        cau1.setImageResource(R.drawable.het);
        cau2.setImageResource(R.drawable.het);
        cau3.setImageResource(R.drawable.het);
        cau4.setImageResource(R.drawable.het);
        cau5.setImageResource(R.drawable.het);
        cau6.setImageResource(R.drawable.het);
        cau7.setImageResource(R.drawable.het);
        cau8.setImageResource(R.drawable.het);
        cau9.setImageResource(R.drawable.het);

        con.startAnimation(animDamMo);

        String h4 = "";
        if (manglink.size()-4 >= 0) h4 = themso(Integer.parseInt(manglink.get(manglink.size()-4)));
        if (h4!="") {
            if (!h4.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h4 + ".png", anh4);
            else anh4.setImageResource(R.drawable.phan);
        }
        String h3 = "";
        if (manglink.size()-3 >= 0) h3 = themso(Integer.parseInt(manglink.get(manglink.size()-3)));
        if (h3!="") {
            if (!h3.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h3 + ".png", anh3);
            else anh3.setImageResource(R.drawable.phan);
        }
        String h2 = "";
        if (manglink.size()-2 >= 0) h2 = themso(Integer.parseInt(manglink.get(manglink.size()-2)));
        if (h2!="") {
            if (!h2.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h2 + ".png", anh2);
            else anh2.setImageResource(R.drawable.phan);
        }
        String h1 = "";
        if (manglink.size()-1 >= 0) h1 = themso(Integer.parseInt(manglink.get(manglink.size()-1)));
        if (h1!="") {
            if (!h1.equals("807")) imageLoader.DisplayImage("https://assets.bralerex.com/assets/cms2/img/pokedex/detail/" + h1 + ".png", anh1);
            else anh1.setImageResource(R.drawable.phan);
        }

        anh1.startAnimation(animMoDamNhanh);

        // The grids keep the click listeners that playGame added in onCreate.
        initGame();
    }

    /**
     * Called only from onCreate.
     */
    private void Game(){
        initGame();
        playGame();
    }
    private void initGame(){
        tongDiem = 0;
        soLanLayCau = 1;

        // Eighteen entries, one per cell across both grids, in global position order.
        mangDiem = new int[]{0,1,2,4,512,0,8,64,0,256,0,0,16,0,0,0,32,128};

        // Index 0 is unused because pick numbers start at 1.
        mangQuaCauDaChon = new int[]{20,20,20,20,20,20,20,20,20,20};

        // Fresh copies of the lists built in caidatdulieu are handed to restoreData, so the
        // previous round's lists are not reused.
        mList = new ArrayList<>(mList1);
        mList2 = new ArrayList<>(mList3);

        mAdapter.restoreData(mList);
        mAdapter2.restoreData(mList2);
    }
    private void playGame(){
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Accepts a tap only if that cell is not already picked and fewer than nine picks
                // are made; first-grid positions are used as they are.
                if (!kiemTraCau(position) && soLanLayCau<10 && position>=0 && position<=9){
                    mp3Cham.start();
                    choncau(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mRecyclerView2.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView2, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Second-grid positions are shifted by 9 into 9..17 before the repeat check and
                // choncau, matching mangDiem and mList4.
                if (!kiemTraCau(position+9) && soLanLayCau<10 && position>=0 && position<=9){
                    mp3Cham.start();
                    choncau(position+9);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the two sound players created in khoitaoanimation.
        mp3Quay.release();
        mp3Cham.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad call comes after super.onBackPressed, which by default finishes this activity.
        QuangCaoGoogle.FullQuangCao();
    }
}
