/*
 * On a tap of the gallery button, starts the system picker for any image. The chosen picture is
 * decoded into the static bmp, and only then is EditActivity started, so the picture travels
 * through that field rather than the Intent.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Home screen: picks a photo from the gallery and opens it in EditActivity. Back leads to MoreApps.
 */
public class SelectFrameActivity extends Activity implements View.OnClickListener {
    public static Bitmap bmp;
    /**
     * Request code that onActivityResult matches to tell this pick apart from other results.
     */
    int SELECT_FILE = 1;
    ImageView ivgallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ivgallery = (ImageView) findViewById(R.id.ivgallery);
        ivgallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing result Intent does nothing.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bmp = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                // If opening or reading the stream throws, the editor is not started.
                return;
            }
            startActivity(new Intent(this, EditActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MoreApps.class));
        // finish removes this screen, so it is not left underneath MoreApps.
        finish();
    }
}
