/*
 * Lets the user type a line of text, style it by font, bold/italic style, size and color, and then
 * turn the text field into a bitmap that is passed to EditActivity. onCreate first wires the views
 * through addKeyListener and findViewId, then sets up the font gallery, the size seek bar and the
 * default font. Every button tap goes through this activity's onClick. The EditText holds the
 * visible look, while the int fields keep the user's last choices. Gallery positions index the
 * asset paths in FontStyleGalleryAdapter.fontStyle.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class TextActivity extends Activity implements OnClickListener {

    public static Context TheThis;
    ImageView btnbold, btnitalic, btnbolditalic, btnregular, btncolor, btnadd,
            btncancel;
    SeekBar seekbarRound;
    Gallery fontGallery;
    EditText editText1;
    RelativeLayout rtextlayout1;
    LinearLayout ltextlayout1;
    Bitmap ssbmp;
    BitmapDrawable drawable;
    View rootView;

    /**
     * Starts equal to what the seek bar yields at progress 3, since onProgressChanged stores
     * progress + 10.
     */
    int textSize = 13;
    int textTypeFaceStyle = Typeface.NORMAL;
    /**
     * Index into FontStyleGalleryAdapter.fontStyle; 0 matches the font applied at the end of
     * onCreate.
     */
    int textTypeFaceFont = 0;
    int textColor = 16255353;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());

        // addKeyListener looks up editText1 on its own, so its click listeners can be attached
        // before the field is fetched again below.
        addKeyListener();

        // Must run before the gallery and seek bar setup below, because it is the only place
        // fontGallery and seekbarRound are assigned.
        findViewId(this);

        editText1 = (EditText) findViewById(R.id.editText1);

        fontGallery.setSpacing(2);
        fontGallery.setAdapter(new FontStyleGalleryAdapter(this));
        fontGallery.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
                try {
                    textTypeFaceFont = position;
                    // Reads the current bold/italic style so that picking a new font keeps it. If
                    // getTypeface returns null, this throws and the catch block applies the font
                    // without a style.
                    int tp = editText1.getTypeface().getStyle();
                    // The position doubles as an index into fontStyle, so the gallery adapter must
                    // not offer more items than that array holds.
                    Typeface font = Typeface.createFromAsset(
                            getApplicationContext().getAssets(),
                            FontStyleGalleryAdapter.fontStyle[position]);
                    editText1.setTypeface(font, tp);

                } catch (Exception e) {
                    // no current typeface style available: apply the font alone
                    textTypeFaceFont = position;
                    Typeface font = Typeface.createFromAsset(
                            getApplicationContext().getAssets(),
                            FontStyleGalleryAdapter.fontStyle[position]);
                    editText1.setTypeface(font);
                }
            }
        });
        // Applies entry 0 as the starting font so the field agrees with textTypeFaceFont's initial
        // value.
        Typeface font = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), FontStyleGalleryAdapter.fontStyle[0]);

        editText1.setTypeface(font);

        editText1.setTextColor(Color.BLACK);

        seekbarRound
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    public final void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    public final void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public final void onProgressChanged(SeekBar seekBar,
                            int progress, boolean fromUser) {
                        // The offset of 10 keeps the size at 10 or above. For example, progress 0
                        // gives 10 and progress 5 gives 15; setTextSize(float) treats the value as
                        // scaled pixels.
                        textSize = (progress + 10);
                        editText1.setTextSize(textSize);
                    }
                });

    }

    /**
     * Points each of the seven buttons at this activity's onClick, so a single switch on the view
     * id handles all of them. The two non-button views are only stored here.
     */
    private void findViewId(Activity activity) {
        btnbold = (ImageView) activity.findViewById(R.id.btnbold);
        btnbold.setOnClickListener(this);
        btnitalic = (ImageView) activity.findViewById(R.id.btnitalic);
        btnitalic.setOnClickListener(this);
        btnbolditalic = (ImageView) activity.findViewById(R.id.btnbolditalic);
        btnbolditalic.setOnClickListener(this);
        btnregular = (ImageView) activity.findViewById(R.id.btnregular);
        btnregular.setOnClickListener(this);
        btncolor = (ImageView) activity.findViewById(R.id.btncolor);
        btncolor.setOnClickListener(this);
        btnadd = (ImageView) activity.findViewById(R.id.btnadd);
        btnadd.setOnClickListener(this);
        btncancel = (ImageView) activity.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(this);
        seekbarRound = (SeekBar) activity.findViewById(R.id.sbfontsize);
        fontGallery = (Gallery) activity.findViewById(R.id.fontgallery);
    }

    /**
     * Each style case both records the choice in textTypeFaceStyle and reapplies the current
     * typeface with that style.
     */
    public void onClick(View v) {

        Typeface fontype;

        switch (v.getId()) {
            case R.id.btnbold:

                // textTypeFaceStyle holds the Typeface style constant, so it can be passed straight
                // to setTypeface.
                textTypeFaceStyle = Typeface.BOLD;

                fontype = editText1.getTypeface();
                // Reuses the field's current font family, so the chosen gallery font stays in
                // place and only the style changes.
                editText1.setTypeface(fontype, Typeface.BOLD);

                break;

            case R.id.btnitalic:

                textTypeFaceStyle = Typeface.ITALIC;

                fontype = editText1.getTypeface();
                editText1.setTypeface(fontype, Typeface.ITALIC);
                break;

            case R.id.btnbolditalic:

                textTypeFaceStyle = Typeface.BOLD_ITALIC;

                fontype = editText1.getTypeface();
                editText1.setTypeface(fontype, Typeface.BOLD_ITALIC);
                break;

            case R.id.btnregular:

                textTypeFaceStyle = Typeface.NORMAL;

                // setTypeface with NORMAL keeps a styled typeface as it is, so the plain face is
                // derived first.
                fontype = Typeface.create(editText1.getTypeface(), Typeface.NORMAL);
                editText1.setTypeface(fontype, Typeface.NORMAL);
                break;

            case R.id.btncolor:

                // The picker always opens on the initial color constant rather than the last
                // chosen textColor.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 16255353,
                        new OnAmbilWarnaListener() {
                            public void onOk(AmbilWarnaDialog dialog, int color) {

                                // onOk stores and applies the picked color, while onCancel leaves
                                // both the field and textColor as they were.
                                textColor = color;

                                editText1.setTextColor(textColor);

                            }

                            public void onCancel(AmbilWarnaDialog dialog) {
                            }
                        });
                dialog.show();
                break;

            case R.id.btnadd:
                // render the text field into a bitmap and hand it to the editor
                editText1.setCursorVisible(false);
                rootView = editText1;
                // Clearing any existing cache before enabling it means getDrawingCache renders the
                // field's current text, font, size and color.
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(true);
                ssbmp = Bitmap.createBitmap(rootView.getDrawingCache());
                drawable = new BitmapDrawable(getResources(), ssbmp);
                // Hands the captured text image to EditActivity through its static add_img, then
                // closes this screen.
                EditActivity.add_img(this, drawable);
                finish();

            case R.id.btncancel:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sets up tap handling on the screen's layouts so the cursor shows or hides depending on where
     * the user taps. It also fetches editText1, which the listeners use.
     */
    public void addKeyListener() {

        rtextlayout1 = (RelativeLayout) findViewById(R.id.rtextlayout1);
        rtextlayout1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A key listener on the relative layout is installed only once that layout is
                // tapped.
                rtextlayout1.setOnKeyListener(new OnKeyListener() {

                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        editText1.setCursorVisible(true);

                        // Only key-down events are handled, so each key press is acted on once.
                        // Returning true consumes Enter and 9, and every other key falls through
                        // with false.
                        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            // Shows the text currently in the field as a long toast.
                            Toast.makeText(TextActivity.this,
                                    editText1.getText(), Toast.LENGTH_LONG)
                                    .show();
                            return true;
                        } else if ((event.getAction() == KeyEvent.ACTION_DOWN)
                                && (keyCode == KeyEvent.KEYCODE_9)) {
                            Toast.makeText(TextActivity.this,
                                    "Number 9 is pressed!", Toast.LENGTH_LONG)
                                    .show();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        ltextlayout1 = (LinearLayout) findViewById(R.id.ltextlayout1);
        ltextlayout1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Tapping the outer linear layout hides the cursor.
                editText1.setCursorVisible(false);
            }
        });
        rtextlayout1 = (RelativeLayout) findViewById(R.id.rtextlayout1);
        rtextlayout1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Tapping the relative layout makes the cursor visible again.
                editText1.setCursorVisible(true);
            }
        });

        editText1 = (EditText) findViewById(R.id.editText1);
        editText1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Tapping the text field itself also brings the cursor back, which undoes the
                // hiding done before a capture.
                editText1.setCursorVisible(true);
            }
        });
    }
}
