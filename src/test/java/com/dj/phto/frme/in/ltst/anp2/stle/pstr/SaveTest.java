/*
 * Robolectric tests of the save screen, which first shows EditActivity.rbmp: tapping an effect
 * tile must replace the shown bitmap with the effect's output, the opacity dialog must change
 * image alpha only on OK, save must write a PNG into MyPhotoEditor on external storage with a
 * toast and a media scan, share must save first and then offer that file, and the album screen
 * must list the PNGs in that folder. openSaveScreen fills the static rbmp with a fixed 12 by 8
 * pattern before each test, so effect output can be compared pixel for pixel.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.photoeffect.ImageProcessing;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    SaveActivity save;
    ImageView photo;

    @Before
    public void openSaveScreen() {
        EditActivity.rbmp = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 96; i++) {
            // & binds tighter than |, so each pixel is the low 24 bits of i * 2654435 with alpha
            // forced opaque, filled row by row (x = i % 12, y = i / 12); i = 1 gives 0xFF2880E3 at
            // (1, 0).
            EditActivity.rbmp.setPixel(i % 12, i / 12, 0xFF000000 | (i * 2654435) & 0xFFFFFF);
        }
        save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        photo = (ImageView) save.findViewById(R.id.ivphoto);
    }

    /**
     * Reads all pixels with the width as stride, so two bitmaps of equal size compare with
     * assertArrayEquals.
     */
    static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private static File album() {
        return new File(Environment.getExternalStorageDirectory(), "MyPhotoEditor");
    }

    @Test
    public void tappedEffectTileShowsThatEffect() throws Exception {
        HorizontalListView list = (HorizontalListView) save.findViewById(R.id.horlist);
        assertEquals(ImageProcessing.effectList.size(), list.getAdapter().getCount());
        // Tile 2 must apply greyscale, since the result is compared with applyGreyscale below.
        int n = 2;
        View tile = list.getChildAt(n);
        // Center of the tile in the list's coordinates; y assumes the tile starts at the list's
        // top.
        float x = (tile.getLeft() + tile.getRight()) / 2f, y = tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The DOWN and UP go to the list, not the tile, so the list's own touch handling decides
        // which item was tapped.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // Identity check: waits until the shown bitmap is another object than rbmp, up to 100
        // rounds of 20 ms with the main looper idled each time.
        for (int i = 0; i < 100 && ((BitmapDrawable) photo.getDrawable()).getBitmap() == EditActivity.rbmp; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertNotSame(EditActivity.rbmp, shown);
        assertArrayEquals(pixels(ImageProcessing.applyGreyscale(EditActivity.rbmp)), pixels(shown));
    }

    @Test
    public void opacityOkSetsAlphaAndCancelLeavesIt() {
        save.findViewById(R.id.ivopacity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.opq_txt)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.opacity_seek)).setProgress(40);
        dialog.findViewById(R.id.opq_ok).performClick();
        // 102 is 40% of the full alpha 255.
        assertEquals(102, photo.getImageAlpha());

        save.findViewById(R.id.ivopacity).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.opacity_seek)).setProgress(10);
        // Cancel after moving the bar to 10 must leave the earlier alpha and close the dialog.
        dialog.findViewById(R.id.opq_cancel).performClick();
        assertEquals(102, photo.getImageAlpha());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesPngToastsAndScans() {
        save.findViewById(R.id.ivsave).performClick();
        File saved = SaveActivity.file;
        assertEquals(album(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        assertEquals("Successfully Save To Gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));

        // The second save is made an hour later on the simulated clock and must add a second file,
        // not replace the first.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        save.findViewById(R.id.ivsave).performClick();
        assertEquals(2, album().list().length);
    }

    @Test
    public void shareSavesThenOffersTheFile() {
        save.findViewById(R.id.ivshare).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share must have written the file and must pass its file Uri as the stream of the send
        // intent.
        assertEquals(Uri.fromFile(SaveActivity.file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(SaveActivity.file.isFile());
    }

    @Test
    public void albumListsSavedPhotos() throws Exception {
        save.findViewById(R.id.ivmyalbum).performClick();
        Intent open = shadowOf(save).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), open.getComponent().getClassName());

        GridView empty = (GridView) Robolectric.buildActivity(MyAlbumActivity.class, open).setup().get().findViewById(R.id.gridalbum);
        assertEquals(0, empty.getAdapter().getCount());

        // The files are written straight into the folder, without the save button; a fresh album
        // screen must count both and lay out both grid cells.
        album().mkdirs();
        for (String name : new String[]{"Photo_1.png", "Photo_2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album(), name))) {
                EditActivity.rbmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        GridView grid = (GridView) Robolectric.buildActivity(MyAlbumActivity.class, open).setup().get().findViewById(R.id.gridalbum);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, grid.getChildCount());
    }
}
