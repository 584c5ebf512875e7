/*
 * Applies one image effect to a bitmap on a background thread and hands the result back on the UI
 * thread. The caller passes the bitmap and a ProcessingListener to the constructor, then calls
 * execute with an effect code. doInBackground maps that code to an ImageProcessing call, and
 * onPostExecute forwards the returned bitmap to the listener's onFinish. SaveActivity runs it with
 * codes taken from ImageProcessing.effectList.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.example.photoeffect.ImageProcessing;

public class ProcessingAsyncTask extends AsyncTask<Integer, Void, Bitmap> {

    Context _context;
    Bitmap _bitmap;
    ProcessingListener _listener;

    public ProcessingAsyncTask(Context context, Bitmap bitmap, ProcessingListener 	listener) {
        _context = context;
        _bitmap = bitmap;
        _listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        Bitmap rbmp = null;

        // Only the first argument is read. A code with no case, for example 1, 5 or 30, falls to
        // default, so null is returned and onFinish receives null.
        switch (params[0]) {
            case 0: // No Effect
                rbmp = ImageProcessing.applyNormalImage(_bitmap);
                break;
            case 2: // Negative
                rbmp = ImageProcessing.applyInvert(_bitmap);
                break;
            case 3: // Black and White
                rbmp = ImageProcessing.applyGreyscale(_bitmap);
                break;
            case 4: // Gamma
                // The numeric arguments in these cases are fixed values passed straight to
                // ImageProcessing, and no caller of this task can change them.
                rbmp = ImageProcessing.applyGamma(_bitmap, 1.8, 1.8, 0.6);
                break;
            case 7: // Colour Depth
                rbmp = ImageProcessing.applyColorDepth(_bitmap, 64);
                break;
            case 8: // Contrast
                rbmp = ImageProcessing.applyContrast(_bitmap, 20.0);
                break;
            case 10: // Brightness
                rbmp = ImageProcessing.applyBrightness(_bitmap, 60);
                break;
            case 11: // Gaussian Blur
                rbmp = ImageProcessing.applyGaussianBlur(_bitmap);
                break;
            case 12: // Sharpen
                rbmp = ImageProcessing.applySharpen(_bitmap, 12.0);
                break;
            case 14: // Smooth
                rbmp = ImageProcessing.applySmooth(_bitmap, 5.0);
                break;
            case 15: // Emboss
                rbmp = ImageProcessing.applyEmboss(_bitmap);
                break;
            case 16: // Engrave
                rbmp = ImageProcessing.applyEngrave(_bitmap);
                break;
            case 17: // Boost
                rbmp = ImageProcessing.applyBoost(_bitmap, 1, 30.0F);
                break;
            case 18: // Round Corners
                rbmp = ImageProcessing.applyRoundCorner(_bitmap, 25.0F);
                break;
            case 20: // Flip
                rbmp = ImageProcessing.applyFlip(_bitmap, 2);
                break;
            case 24: // Black Filter
                rbmp = ImageProcessing.applyBlackFilter(_bitmap);
                break;
            case 26: // Shading Filter
                rbmp = ImageProcessing.applyShadingFilter(_bitmap, Color.MAGENTA);
                break;
            case 27: // Saturation Filter
                rbmp = ImageProcessing.applySaturationFilter(_bitmap, 40);
                break;
            case 28: // Hue Filter
                rbmp = ImageProcessing.applyHueFilter(_bitmap, 40);
                break;
            case 29: // Reflection
                rbmp = ImageProcessing.applyReflection(_bitmap);
                break;
            default:
                break;
        }

        // The result is computed from the _bitmap given to the constructor. The constructor's
        // bitmap itself is passed to each ImageProcessing method.
        return rbmp;
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        super.onPostExecute(bmp);
        // This runs on the UI thread, so the listener may update views directly. It is called even
        // when the result is null.
        _listener.onFinish(bmp);
    }

    /**
     * Callback that receives the processed bitmap once the task has completed.
     */
    public interface ProcessingListener {
        void onFinish(Bitmap bitmap);
    }
}
