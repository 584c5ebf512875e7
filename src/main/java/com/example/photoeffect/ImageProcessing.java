/*
 * Pixel effects built on three shared steps: pixels copies the source into a row-major int array,
 * each effect rewrites that array, and create packs it into a new bitmap. Per-channel effects only
 * build three 256-entry tables for applyTables. Neighbourhood effects pass a 3x3 kernel to
 * convolve, and hue and saturation go through applyHsv.
 */
package com.example.photoeffect;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * The picture effects of the save screen. Each one returns a new ARGB_8888 bitmap and leaves the
 * source as it was; colour channels are clamped to 0-255 and alpha is kept.
 */
public class ImageProcessing {

    /**
     * The effect ids that ProcessingAsyncTask handles, in the order the effect tiles show them.
     */
    public static final List<Integer> effectList = Arrays.asList(
            0, 2, 3, 4, 7, 8, 10, 11, 12, 14, 15, 16, 17, 18, 20, 24, 26, 27, 28, 29);

    public static Bitmap applyNormalImage(Bitmap src) {
        return create(pixels(src), src.getWidth(), src.getHeight());
    }

    public static Bitmap applyInvert(Bitmap src) {
        int[] t = new int[256];
        for (int c = 0; c < 256; c++) {
            t[c] = 255 - c;
        }
        return applyTables(src, t, t, t);
    }

    public static Bitmap applyGreyscale(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Weighted sum, so pure red gives 255*0.299 = 76.2, which becomes grey 76.
            int grey = clamp(0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
            px[i] = Color.argb(Color.alpha(p), grey, grey, grey);
        }
        return create(px, src.getWidth(), src.getHeight());
    }

    public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) {
        return applyTables(src, gammaTable(red), gammaTable(green), gammaTable(blue));
    }

    public static Bitmap applyColorDepth(Bitmap src, int bitOffset) {
        int[] t = new int[256];
        for (int c = 0; c < 256; c++) {
            // Rounds each value to the nearest multiple of bitOffset: with 64, 100 becomes 2*64 =
            // 128 and 224 becomes 4*64 = 256, which is clamped to 255.
            t[c] = clamp(Math.round((double) c / bitOffset) * bitOffset);
        }
        return applyTables(src, t, t, t);
    }

    public static Bitmap applyContrast(Bitmap src, double value) {
        // value 0 gives k = 1 and no change; value 100 gives k = 4.
        double k = Math.pow((100 + value) / 100, 2);
        int[] t = new int[256];
        for (int c = 0; c < 256; c++) {
            // Stretches values around the midpoint 127.5: with k = 4, 140 becomes
            // (140-127.5)*4+127.5 = 177.5, rounded to 178.
            t[c] = clamp(((c / 255.0 - 0.5) * k + 0.5) * 255);
        }
        return applyTables(src, t, t, t);
    }

    public static Bitmap applyBrightness(Bitmap src, int value) {
        int[] t = new int[256];
        for (int c = 0; c < 256; c++) {
            t[c] = clamp(c + value);
        }
        return applyTables(src, t, t, t);
    }

    public static Bitmap applyGaussianBlur(Bitmap src) {
        return convolve(src, new double[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    public static Bitmap applySharpen(Bitmap src, double weight) {
        // The kernel sums to weight - 8, so this divisor keeps flat areas unchanged and only edges
        // are pushed apart.
        return convolve(src, new double[]{0, -2, 0, -2, weight, -2, 0, -2, 0}, weight - 8, 0);
    }

    public static Bitmap applySmooth(Bitmap src, double value) {
        return convolve(src, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
    }

    public static Bitmap applyEmboss(Bitmap src) {
        // Weights sum to 0, so flat areas come out as grey 127 and only edges differ from it;
        // engrave works the same way with 95.
        return convolve(src, new double[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public static Bitmap applyEngrave(Bitmap src) {
        return convolve(src, new double[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    /**
     * type 1 boosts red, 2 green and 3 blue, by percent.
     */
    public static Bitmap applyBoost(Bitmap src, int type, float percent) {
        int[] same = scaleTable(1);
        // percent 50 gives a factor of 1.5: 100 becomes 150 and 200 is clamped to 255, while the
        // other two channels use the identity table.
        int[] boosted = scaleTable(1 + percent / 100.0);
        return applyTables(src, type == 1 ? boosted : same, type == 2 ? boosted : same,
                type == 3 ? boosted : same);
    }

    public static Bitmap applyRoundCorner(Bitmap src, float round) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // distance from the centre of the nearest corner arc; inside the straight edges it is 0
                double dx = x + 0.5 - Math.max(round, Math.min(w - round, x + 0.5));
                double dy = y + 0.5 - Math.max(round, Math.min(h - round, y + 0.5));
                // Pixels beyond the radius from the corner arc's centre become transparent. With
                // round 10, pixel (0,0) lies about 13.4 from the centre (10,10) and is cleared,
                // while (5,5) at 6.4 stays.
                if (dx * dx + dy * dy > round * round) {
                    px[y * w + x] = Color.TRANSPARENT;
                }
            }
        }
        return create(px, w, h);
    }

    /**
     * type 1 turns the picture upside down, type 2 mirrors it left to right.
     */
    public static Bitmap applyFlip(Bitmap src, int type) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Any type other than 1 mirrors left to right. out is a separate array because
                // writing into px would overwrite pixels still to be read.
                out[y * w + x] = type == 1 ? px[(h - 1 - y) * w + x] : px[y * w + (w - 1 - x)];
            }
        }
        return create(out, w, h);
    }

    public static Bitmap applyBlackFilter(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Integer mean of the three channels: (100+150+120)/3 = 123 turns black, while lighter
            // pixels are kept as they were.
            if ((Color.red(p) + Color.green(p) + Color.blue(p)) / 3 < 128) {
                px[i] = Color.argb(Color.alpha(p), 0, 0, 0);
            }
        }
        return create(px, src.getWidth(), src.getHeight());
    }

    public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        // Scales each channel by the shading colour's share of 255; a red of 128 turns a red
        // channel of 200 into 100.
        return applyTables(src, scaleTable(Color.red(shadingColor) / 255.0),
                scaleTable(Color.green(shadingColor) / 255.0), scaleTable(Color.blue(shadingColor) / 255.0));
    }

    public static Bitmap applySaturationFilter(Bitmap src, int level) {
        return applyHsv(src, 1 + level / 100f, 0);
    }

    public static Bitmap applyHueFilter(Bitmap src, int level) {
        return applyHsv(src, 1, level);
    }

    /**
     * The picture with its lower half mirrored below it, fading from half opacity to transparent.
     */
    public static Bitmap applyReflection(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight(), rh = h / 2;
        int[] px = pixels(src);
        // copyOf keeps the picture as the top h rows and extends the array with zero rows that the
        // loop then fills.
        int[] out = Arrays.copyOf(px, w * (h + rh));
        for (int k = 0; k < rh; k++) {
            // Row k below the picture copies source row h-1-k. With h = 4 and rh = 2, the bottom
            // row comes first at half alpha (255*0.5 rounds to 128), then the next row up at 0.25.
            double fade = 0.5 * (1 - (double) k / rh);
            for (int x = 0; x < w; x++) {
                int p = px[(h - 1 - k) * w + x];
                out[(h + k) * w + x] = (clamp(Color.alpha(p) * fade) << 24) | (p & 0xFFFFFF);
            }
        }
        return create(out, w, h + rh);
    }

    /**
     * Turns the hue by hueTurn degrees and multiplies the saturation by satFactor, capped at 1.
     */
    private static Bitmap applyHsv(Bitmap src, float satFactor, float hueTurn) {
        int[] px = pixels(src);
        float[] hsv = new float[3];
        for (int i = 0; i < px.length; i++) {
            Color.colorToHSV(px[i], hsv);
            // Adding 360 after % keeps negative turns in range: hue 10 turned by -30 gives -20,
            // then 340.
            hsv[0] = ((hsv[0] + hueTurn) % 360 + 360) % 360;
            hsv[1] = Math.min(1f, hsv[1] * satFactor);
            px[i] = Color.HSVToColor(Color.alpha(px[i]), hsv);
        }
        return create(px, src.getWidth(), src.getHeight());
    }

    /**
     * A 3x3 convolution (kernel row by row) divided by factor, plus offset; edge pixels are kept.
     */
    private static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        // Starting from a copy keeps the one-pixel border as it was; pictures under 3 pixels wide
        // or high come back unchanged.
        int[] out = px.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // k/3-1 and k%3-1 step through row and column offsets -1 to 1, so kernel[4]
                    // weighs the centre pixel.
                    int p = px[(y + k / 3 - 1) * w + x + k % 3 - 1];
                    r += Color.red(p) * kernel[k];
                    g += Color.green(p) * kernel[k];
                    b += Color.blue(p) * kernel[k];
                }
                // Reads always come from px and writes go to out, so each result uses only
                // unmodified neighbours; alpha comes from the centre pixel.
                out[y * w + x] = Color.argb(Color.alpha(px[y * w + x]),
                        clamp(r / factor + offset), clamp(g / factor + offset), clamp(b / factor + offset));
            }
        }
        return create(out, w, h);
    }

    private static Bitmap applyTables(Bitmap src, int[] red, int[] green, int[] blue) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Each channel value indexes its table directly, so every table needs 256 entries.
            px[i] = Color.argb(Color.alpha(p), red[Color.red(p)], green[Color.green(p)], blue[Color.blue(p)]);
        }
        return create(px, src.getWidth(), src.getHeight());
    }

    private static int[] gammaTable(double gamma) {
        int[] t = new int[256];
        for (int c = 0; c < 256; c++) {
            // gamma 2 lifts 64 to 255*(64/255)^0.5 = 127.7, rounded to 128, while gamma 1 leaves
            // every value as it is.
            t[c] = clamp(255 * Math.pow(c / 255.0, 1 / gamma));
        }
        return t;
    }

    private static int[] scaleTable(double factor) {
        int[] t = new int[256];
        for (int c = 0; c < 256; c++) {
            t[c] = clamp(c * factor);
        }
        return t;
    }

    private static int[] pixels(Bitmap src) {
        int[] px = new int[src.getWidth() * src.getHeight()];
        src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return px;
    }

    private static Bitmap create(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(double v) {
        // Math.round rounds halves up, so 177.5 becomes 178, before the result is fixed into
        // 0-255.
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
