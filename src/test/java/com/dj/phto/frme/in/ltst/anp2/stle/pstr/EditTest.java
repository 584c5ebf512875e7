/*
 * Robolectric tests of the editor flow. Each test starts from a fresh EditActivity over a 40x30
 * picture and opens the sticker, quote, text and save screens through their buttons. It adds
 * layers, drives them with synthetic touch events, and checks the layer container
 * EditActivity.rlayout and the layers' image matrices. The layers and the composed bitmap live in
 * static fields of EditActivity, so the tests read them there.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    EditActivity edit;

    @Before
    public void openEditor() {
        // Set before the activity is built, as the editor takes its photo from this static field.
        SelectFrameActivity.bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // freeze is a static field, so it is reset before each test to keep one test's state out
        // of the next.
        ClipArt.freeze = false;
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    /** Clicks an editor button and starts the screen it asks for, as the system would. */
    private <T extends android.app.Activity> T open(int button, Class<T> screen) {
        edit.findViewById(button).performClick();
        // Robolectric records the Intent instead of starting the screen, so it is read back here
        // and the activity is built from it.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private ClipArt addLayer() {
        EditActivity.add_img(edit, new BitmapDrawable(edit.getResources(),
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // Runs work that add_img posted to the main looper, so the layer exists before the last
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();
        // New layers go on top, so the last child of rlayout is the one just added.
        return (ClipArt) EditActivity.rlayout.getChildAt(EditActivity.rlayout.getChildCount() - 1);
    }

    private static MotionEvent touch(int action, float... xy) {
        // Arguments come as x, y pairs, one per pointer, with pointer ids 0, 1, ... in order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void drag(ClipArt layer, float dx, float dy) {
        // The move carries the whole offset from the down point, so the layer's translation should
        // equal (dx, dy).
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10 + dx, 10 + dy));
    }

    /** The layer's own image, looked up in its view tree. */
    private static ImageView image(ClipArt layer) {
        return (ImageView) layer.findViewById(R.id.clipart);
    }

    private static float[] values(ClipArt layer) {
        float[] v = new float[9];
        image(layer).getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void stickerTapAddsLayerAndRequestsInterstitial() {
        // Cleared first, so the assertion below shows that opening the frame screen requested a
        // new interstitial.
        BannerAndFullAD.interstitialAd = null;
        FrameActivity frame = open(R.id.ivsticker, FrameActivity.class);
        assertNotNull(BannerAndFullAD.interstitialAd);
        shadowOf(Looper.getMainLooper()).idle(); // the stand-in's "no fill" reaches FullAdListener

        GridView grid = (GridView) frame.findViewById(R.id.gridView1);
        assertEquals(StickerAdapter.stick.length, grid.getAdapter().getCount());
        int layers = EditActivity.rlayout.getChildCount();
        // Tapping the third sticker must add exactly one ClipArt above the existing layers and
        // close the picker.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(layers + 1, EditActivity.rlayout.getChildCount());
        assertTrue(EditActivity.rlayout.getChildAt(layers) instanceof ClipArt);
        assertTrue(frame.isFinishing());
    }

    @Test
    public void quoteTapAddsLayer() {
        FrameActivity frame = open(R.id.ivquotes, FrameActivity.class);
        GridView grid = (GridView) frame.findViewById(R.id.gridView1);
        assertEquals(54, grid.getAdapter().getCount());
        int layers = EditActivity.rlayout.getChildCount();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(EditActivity.rlayout.getChildAt(layers) instanceof ClipArt);
        assertTrue(frame.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void styledTextBecomesLayerAndCancelAddsNothing() {
        TextActivity text = open(R.id.ivtext, TextActivity.class);
        EditText field = (EditText) text.findViewById(R.id.editText1);
        field.setText("Hello");
        Gallery fonts = (Gallery) text.findViewById(R.id.fontgallery);
        // Picks the second font, sets bold, moves the size bar to 20 and confirms the colour
        // dialog. The checks after adding expect 30sp text in the dialog's colour, with full
        // alpha.
        fonts.performItemClick(fonts.getChildAt(1), 1, 0);
        text.findViewById(R.id.btnbold).performClick();
        ((SeekBar) text.findViewById(R.id.sbfontsize)).setProgress(20);
        text.findViewById(R.id.btncolor).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int layers = EditActivity.rlayout.getChildCount();
        text.findViewById(R.id.btnadd).performClick();
        assertEquals(layers + 1, EditActivity.rlayout.getChildCount());
        assertTrue(text.isFinishing());
        assertEquals(0xFF000000 | 16255353, field.getCurrentTextColor());
        assertEquals(30 * text.getResources().getDisplayMetrics().scaledDensity, field.getTextSize(), 0.01);
        assertTrue(field.getTypeface().isBold());

        TextActivity cancelled = open(R.id.ivtext, TextActivity.class);
        EditText other = (EditText) cancelled.findViewById(R.id.editText1);
        other.setText("Nope");
        cancelled.findViewById(R.id.btnbold).performClick();
        cancelled.findViewById(R.id.btnregular).performClick();
        assertEquals(Typeface.NORMAL, other.getTypeface().getStyle());
        cancelled.findViewById(R.id.btncancel).performClick();
        // Cancel leaves the layer count as the first part of the test left it.
        assertEquals(layers + 1, EditActivity.rlayout.getChildCount());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void dragMovesAndPinchScalesTheLayerTouched() {
        ClipArt lower = addLayer();
        addLayer();
        // Deleting removes the upper layer, leaving lower as the topmost one that receives the
        // touches.
        edit.findViewById(R.id.ivdelete).performClick();

        drag(lower, 30, 20);
        float[] v = values(lower);
        assertEquals(30, v[Matrix.MTRANS_X], 0.01);
        assertEquals(20, v[Matrix.MTRANS_Y], 0.01);

        lower.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The action carries pointer index 1 in its index bits. The second pointer goes down 100
        // px right of the first; moving it to 300 doubles the span to 200, so the scale becomes 2.
        lower.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        lower.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        assertEquals(2, values(lower)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void deleteRemovesTopmostLayerAndKeepsThePhoto() {
        ClipArt first = addLayer();
        ClipArt second = addLayer();
        RelativeLayout layers = EditActivity.rlayout;
        edit.findViewById(R.id.ivdelete).performClick();
        assertEquals(-1, layers.indexOfChild(second));
        // Index 0 is held by the photo container rlayout1, so a remaining layer sits above it.
        assertTrue(layers.indexOfChild(first) > 0);
        edit.findViewById(R.id.ivdelete).performClick();
        // The second of these finds no layer left and still keeps the photo.
        edit.findViewById(R.id.ivdelete).performClick();
        assertEquals(1, layers.getChildCount());
        assertSame(EditActivity.rlayout1, layers.getChildAt(0));
        assertTrue(EditActivity.rlayout1.getChildAt(0) instanceof ClipArt);
    }

    @Test
    public void arrowOpensSaveScreenWithComposedPicture() {
        addLayer();
        SaveActivity save = open(R.id.ivarrow, SaveActivity.class);
        // The composed picture rbmp has the size of the layer container.
        assertEquals(EditActivity.rlayout.getWidth(), EditActivity.rbmp.getWidth());
        assertEquals(EditActivity.rlayout.getHeight(), EditActivity.rbmp.getHeight());
        ImageView photo = (ImageView) save.findViewById(R.id.ivphoto);
        // SaveActivity shows that same bitmap object.
        assertSame(EditActivity.rbmp, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    /**
     * A large screen gives rlayout room for the setLocation bounds, which subtract 400 from its
     * size.
     */
    @Test
    @Config(qualifiers = "w800dp-h1000dp")
    public void layerControls() {
        ClipArt layer = addLayer();
        ImageView own = image(layer);
        layer.setColor(Color.RED);
        // setColor keeps the colour in the image's tag and tints the image with a colour filter.
        assertEquals(Color.RED, own.getTag());
        assertNotNull(own.getDrawable().getColorFilter());

        layer.setFreeze(true);
        drag(layer, 30, 20);
        // While frozen, a drag leaves the translation at 0.
        assertEquals(0, values(layer)[Matrix.MTRANS_X], 0.01);
        layer.setFreeze(false);

        layer.setLocation();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layer.getLayoutParams();
        // setLocation is expected to place the layer's margins between 0 and the container size
        // minus 400.
        assertTrue(params.leftMargin >= 0 && params.leftMargin <= EditActivity.rlayout.getWidth() - 400);
        assertTrue(params.topMargin >= 0 && params.topMargin <= EditActivity.rlayout.getHeight() - 400);

        layer.setImageId();
        layer.setImageId();
        // Calling twice gives the same id, layer id plus 1, so the call does not keep counting up.
        assertEquals(layer.getId() + 1, own.getId());
    }

    @Test
    public void interstitialComesBetweenTheMinthAndMaxthCountedAction() {
        Set<Integer> seen = new HashSet<Integer>();
        for (int round = 0; round < 50; round++) {
            // Each round restarts the counter and counts calls until CC.startAd wraps back to 0,
            // which marks the interstitial; the 20-call cap ends a round that never wraps.
            CC.startAd = 0;
            int calls = 0;
            do {
                BannerAndFullAD.loadFullScreenAdByCounter(RuntimeEnvironment.getApplication());
                calls++;
            } while (CC.startAd != 0 && calls < 20);
            assertTrue(calls >= CC.min && calls <= CC.max);
            seen.add(calls);
        }
        // Different counts across 50 rounds show that the threshold varies between min and max
        // instead of being fixed.
        assertNotEquals(1, seen.size());
    }
}
