/*
 * Checks ImageProcessing in two ways: every effect id in effectList is run through
 * ProcessingAsyncTask and must deliver a bitmap, and a few effects are checked pixel by pixel on
 * tiny one-row pictures.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.example.photoeffect.ImageProcessing;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * A one-pixel-high bitmap holding the given colours, left to right.
     */
    private static Bitmap row(int... colors) {
        Bitmap b = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        b.setPixels(colors, 0, colors.length, 0, 0, colors.length, 1);
        return b;
    }

    @Test
    public void everyListedEffectGivesAPicture() throws Exception {
        Bitmap src = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        final Map<Integer, Bitmap> results = new HashMap<Integer, Bitmap>();
        for (final Integer id : ImageProcessing.effectList) {
            new ProcessingAsyncTask(RuntimeEnvironment.getApplication(), src, new ProcessingAsyncTask.ProcessingListener() {
                public void onFinish(Bitmap bitmap) {
                    results.put(id, bitmap);
                }
            }).execute(id);
        }
        // Tasks finish off the main thread and report through the main looper. The loop therefore
        // sleeps 20 ms and drains the looper each round, giving up after 250 rounds, about 5
        // seconds.
        for (int i = 0; i < 250 && results.size() < ImageProcessing.effectList.size(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ImageProcessing.effectList.size(), results.size());
        for (Map.Entry<Integer, Bitmap> result : results.entrySet()) {
            // Width is checked because reflection changes only the height.
            assertEquals("effect " + result.getKey(), 6, result.getValue().getWidth());
        }
    }

    @Test
    public void effectMaths() {
        Bitmap two = row(0xFF102030, 0x80F0E0D0);
        // Inverting twice must restore both pixels, including the half alpha 0x80 of the second.
        assertArrayEquals(SaveTest.pixels(two), SaveTest.pixels(ImageProcessing.applyInvert(ImageProcessing.applyInvert(two))));
        assertArrayEquals(new int[]{0x80F0E0D0, 0xFF102030}, SaveTest.pixels(ImageProcessing.applyFlip(two, 2)));
        assertEquals(Color.rgb(76, 76, 76), ImageProcessing.applyGreyscale(row(Color.RED)).getPixel(0, 0));
        assertEquals(Color.rgb(255, 70, 60), ImageProcessing.applyBrightness(row(Color.rgb(250, 10, 0)), 60).getPixel(0, 0));
        // A 4-row picture gains 4/2 = 2 reflected rows.
        assertEquals(6, ImageProcessing.applyReflection(Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888)).getHeight());
    }
}
