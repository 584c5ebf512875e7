/*
 * Runs the editing screen. onCreate places the photo from SelectFrameActivity.bmp as a ClipArt
 * layer in rlayout1. The toolbar opens FrameActivity for stickers or quotes, passing the choice
 * through the "all" preference, opens TextActivity, removes the topmost layer, or snapshots
 * rlayout into rbmp for SaveActivity. Layers are added through static methods that use static
 * layout fields, so FrameActivity can add to rlayout once onCreate has assigned it.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressLint("ClickableViewAccessibility")
public class EditActivity extends Activity implements View.OnClickListener {
    ImageView ivsticker,ivtext,ivquotes,ivdelete,ivarrow;
    public static Bitmap bmp;
    public static Bitmap bm,rbmp;
    FrameLayout adBar;

    ImageButton btn_first, btn_sec;
    /**
     * Ids for added stickers start at 1000 and rise by one per layer.
     */
    static int count=1000;
    static Drawable db ;
    public int paintAlpha = 255;
    int SELECT_FILE = 1;
    static ClipArt ca1,ca2;
    Dialog opacity;
    static RelativeLayout rlayout, rlayout1, rlayout2;
    static Drawable drb, drb1, drb2;
    SharedPreferences preferences;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        rlayout = (RelativeLayout) findViewById(R.id.rlayout);

        rlayout1 = (RelativeLayout) findViewById(R.id.rlayout1);
        // Both branches make a layer from SelectFrameActivity.bmp; the else branch first removes
        // the earlier ca1 from rlayout1.
        if (SelectFrameActivity.bmp  == null) {
            drb = new BitmapDrawable(getResources(),SelectFrameActivity.bmp);
            add_photo(EditActivity.this, drb);
        }
        else  {
            rlayout1.removeView(ca1);
            drb1 = new BitmapDrawable(getResources(),SelectFrameActivity.bmp);
            add_photo(EditActivity.this, drb1);
        }
        // init runs after the photo layer is added and only binds the toolbar buttons.
        init();

    }

    public  void init(){
        ivsticker=(ImageView)findViewById(R.id.ivsticker);
        ivsticker.setOnClickListener(this);
        ivquotes=(ImageView)findViewById(R.id.ivquotes);
        ivquotes.setOnClickListener(this);
        ivtext=(ImageView)findViewById(R.id.ivtext);
        ivtext.setOnClickListener(this);
        ivdelete=(ImageView)findViewById(R.id.ivdelete);
        ivdelete.setOnClickListener(this);

        ivarrow=(ImageView)findViewById(R.id.ivarrow);
        ivarrow.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ivsticker:
                // The counter call may load an ad, and loadFullScreenAd always loads one. On the
                // first tap, firstPickerOpen adds another load. Each load replaces the shared
                // interstitial.
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                BannerAndFullAD.loadFullScreenAd(getApplicationContext());

                if (CC.firstPickerOpen) {
                    CC.firstPickerOpen = false;
                    BannerAndFullAD.loadFullScreenAd(getApplicationContext());
                }


                Intent i=new Intent(getApplicationContext(),FrameActivity.class);

                SharedPreferences.Editor editor = preferences.edit();
                // The value 1 makes FrameActivity list stickers and 2 makes it list quotes.
                editor.putInt("all", 1);
                // apply updates the in-memory preferences at once, so FrameActivity reads the new
                // value even though the write to disk happens later.
                editor.apply();
                startActivity(i);
                break;
            case R.id.ivquotes:
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                BannerAndFullAD.loadFullScreenAd(getApplicationContext());

                if (CC.firstPickerOpen) {
                    CC.firstPickerOpen = false;
                    BannerAndFullAD.loadFullScreenAd(getApplicationContext());
                }


                Intent j=new Intent(getApplicationContext(),FrameActivity.class);

                SharedPreferences.Editor editor1=preferences.edit();
                editor1.putInt("all", 2);
                editor1.apply();
                startActivity(j);
                break;
            case R.id.ivtext:
                Intent k=new Intent(getApplicationContext(),TextActivity.class);
                startActivity(k);
                break;
            case R.id.ivdelete:
            	// A delete also counts toward the ad counter.
            	BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());


                // Scans from the top index downward and removes only the topmost ClipArt.
                for (int c = rlayout.getChildCount() - 1; c >= 0 ;c--) {
                    View delView = rlayout.getChildAt(c);
                    if(delView instanceof ClipArt){
                        rlayout.removeViewAt(c);
                        break;
                    }
                }




                break;
            case R.id.ivarrow:
                // Clearing the cache before re-enabling it makes getDrawingCache render the
                // current layers rather than an earlier snapshot.
                rlayout.destroyDrawingCache();
                rlayout.setDrawingCacheEnabled(true);
                rbmp = Bitmap.createBitmap(rlayout.getDrawingCache());
                Intent m=new Intent(this,SaveActivity.class);
                startActivity(m);
                break;
        }

    }

    /**
     * rlayout must already be set by onCreate; the id comes from count and is assigned after
     * addView.
     */
    public static void add_img(Context context, Drawable db) {

        ClipArt ca = new ClipArt(context, db);
        rlayout.addView(ca);
        ca.setId(count++);
    }

    /**
     * Replaces the static ca1 reference with the new layer.
     */
    public static void add_photo(Context context, Drawable db) {

        ca1 = new ClipArt(context, db);
        rlayout1.addView(ca1);

    }

    /**
     * Same as add_photo, but uses rlayout2 and ca2.
     */
    public static void add_photos(Context context, Drawable db) {
        ca2 = new ClipArt(context, db);
        rlayout2.addView(ca2);

    }
}
