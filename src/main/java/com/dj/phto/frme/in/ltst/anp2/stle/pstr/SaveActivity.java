/*
 * Shows the edited photo from EditActivity.rbmp and lets the user preview effects and opacity on
 * it, then save or share what is on screen as a PNG. Tapping an effect runs ProcessingAsyncTask on
 * the unmodified source bitmap and swaps the preview. The opacity dialog converts a 0 to 100
 * percent value into the 0 to 255 alpha of the preview. Save and share both capture llayout's
 * drawing cache, write it under MyPhotoEditor on external storage and send it to the media
 * scanner. Share then sends the file just written. Most taps also call
 * BannerAndFullAD.loadFullScreenAdByCounter.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.photoeffect.ImageProcessing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@SuppressLint("ClickableViewAccessibility")
public class SaveActivity extends Activity implements View.OnClickListener {

    Bitmap bmOriginal;
    LinearLayout llayout, lltouch;
    ImageView ivphoto, ivopacity, ivsave, ivshare, ivmyalbum;
    /**
     * Set by save_image and passed to the media scanner by scanIntoGallery.
     */
    public static Context c;
    Dialog opacity;
    /**
     * The last file path assigned by save_image. The share action reads it right after calling
     * save_image, so it points at the PNG written for that share.
     */
    public static File file;
    FrameLayout adBar;
    Bitmap sbmp;
    /**
     * The alpha applied to ivphoto, from 0 to 255. The default 255 is fully opaque and appears as
     * 100 percent.
     */
    public int paintAlpha = 255;

    private EffectAdapter ea = null;

    public HorizontalListView horlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());

        llayout = (LinearLayout) findViewById(R.id.llayout);

        ivphoto = (ImageView) findViewById(R.id.ivphoto);
        ivphoto.setImageBitmap(EditActivity.rbmp);

        lltouch = (LinearLayout) findViewById(R.id.lltouch);

        ivopacity = (ImageView) findViewById(R.id.ivopacity);
        ivopacity.setOnClickListener(this);

        ivsave = (ImageView) findViewById(R.id.ivsave);
        ivsave.setOnClickListener(this);

        ivshare = (ImageView) findViewById(R.id.ivshare);
        ivshare.setOnClickListener(this);

        ivmyalbum = (ImageView) findViewById(R.id.ivmyalbum);
        ivmyalbum.setOnClickListener(this);

        horlist = (HorizontalListView) findViewById(R.id.horlist);

        ea = new EffectAdapter(this, EditActivity.rbmp);
        horlist.setAdapter(ea);

        horlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // The preview is reset first, and the task is given EditActivity.rbmp rather than
                // the current preview. Effects therefore never stack: picking a second effect
                // replaces the first.
                ivphoto.setImageBitmap(EditActivity.rbmp);

                // The dialog cannot be cancelled, so another effect cannot be picked until
                // onFinish dismisses it.
                final ProgressDialog pd = new ProgressDialog(SaveActivity.this);
                pd.setCancelable(false);
                pd.setMessage("Loading...");
                pd.show();

                new ProcessingAsyncTask(SaveActivity.this, EditActivity.rbmp, new ProcessingAsyncTask.ProcessingListener() {
                    @Override
                    public void onFinish(Bitmap bm) {
                        pd.dismiss();
                        ivphoto.setImageBitmap(bm);
                    }
                })
                        .execute(ImageProcessing.effectList.get(position));
            }
        });

        horlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                // Returning true marks each touch as consumed, so the view's own onTouchEvent is
                // not called for it.
                return true;
            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivopacity:
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                opacity = new Dialog(SaveActivity.this);
                opacity.setTitle("Opacity Level");
                opacity.setContentView(R.layout.opacity_chooser);
                // Copies the dialog's current window attributes, then changes only the size and
                // placement: full width, content height, centred.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(opacity.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                opacity.getWindow().setAttributes(lp);

                final TextView seekTxt = (TextView) opacity.findViewById(R.id.opq_txt);
                SeekBar seekOpq = (SeekBar) opacity.findViewById(R.id.opacity_seek);
                seekOpq.setMax(100);

                // The current alpha as a percent, so the bar opens at the last applied level; for
                // example, the default 255 shows 100%.
                int currLevel = getAlpha();
                seekTxt.setText(currLevel + "%");
                seekOpq.setProgress(currLevel);
                seekOpq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        seekTxt.setText(Integer.toString(progress) + "%");
                    }
                });

                ImageView ok = (ImageView) opacity.findViewById(R.id.opq_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only OK applies the value. Moving the bar just updates the label, and
                        // cancel leaves the alpha unchanged.
                        setAlpha(seekOpq.getProgress());
                        opacity.dismiss();
                    }
                });

                ImageView cancel = (ImageView) opacity.findViewById(R.id.opq_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        opacity.dismiss();
                    }
                });

                opacity.show();

                break;

            case R.id.ivsave:
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());

                // Captures llayout as it is drawn, so the saved image includes the current effect
                // and opacity rather than the source bitmap.
                sbmp = takeScreenshot();
                save_image(getApplicationContext(), sbmp);

                break;

            case R.id.ivshare:

                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());

                Bitmap bm = takeScreenshot();
                // Saving first sets the static file, which the share intent below turns into a
                // file URI.
                save_image(getApplicationContext(), bm);

                Uri uri = Uri.fromFile(file);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "");
                share.putExtra(Intent.EXTRA_TEXT, "");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Photo "));

                break;

            case R.id.ivmyalbum:

                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                Intent i = new Intent(SaveActivity.this, MyAlbumActivity.class);
                startActivity(i);

                break;
        }
    }

    public Bitmap takeScreenshot() {
        // Destroying the old cache makes the next getDrawingCache render llayout's current
        // content. The bitmap returned is the one held in the view's drawing cache.
        llayout.destroyDrawingCache();
        llayout.setDrawingCacheEnabled(true);

        Bitmap.createBitmap(llayout.getDrawingCache());

        return llayout.getDrawingCache();
    }

    public int getAlpha() {
        // Converts 0 to 255 into a percent; for example, 128 gives round(50.2) = 50.
        return Math.round((paintAlpha / 255f) * 100);
    }

    public void setAlpha(int newAlpha) {
        // Converts a percent into 0 to 255; for example, 50 gives round(127.5) = 128, which
        // getAlpha turns back into 50.
        paintAlpha = Math.round(255f * (newAlpha / 100f));
        ivphoto.setAlpha(paintAlpha);
    }

    public void save_image(Context context, Bitmap bitmap) {

        c = context;
        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath() + "/MyPhotoEditor/");
        // mkdirs returns false when the folder already exists. The result is not checked, so a
        // failed create only shows up as an exception when the file is written below.
        dir.mkdirs();

        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        // Names are Photo_ followed by the date and the time to the second, so two saves within
        // the same second use the same file name.
        file = new File(dir, "Photo_" + today.format("%Y%m%d_%H%M%S") + ".png");

        // try-with-resources closes the stream. The toast appears only if compress and flush did
        // not throw; otherwise the exception is just printed.
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            Toast.makeText(getApplicationContext(), "Successfully Save To Gallery", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan runs whether or not the write succeeded.
        scanIntoGallery(file);
    }

    private void scanIntoGallery(File file) {
        // Registers the file with the media scanner so gallery apps can list it. The completion
        // callback does nothing.
        MediaScannerConnection.scanFile(c, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }
}
