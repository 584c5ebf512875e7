/*
 * Builds a movable image layer. The constructor inflates R.layout.clipart into this view, finds
 * its ImageView and installs a touch listener. One-finger drags become translation; two-finger
 * gestures become scaling about the fingers' midpoint plus rotation about the image centre. All of
 * these are written to one Matrix that setImageMatrix applies. Each gesture restarts from
 * savedMatrix, captured when a finger goes down, so a move replaces the previous move's effect
 * instead of adding to it; the other methods tint the image, lock touches, renumber it or place it
 * at random in its parent.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An image layer that can be dragged, pinch-zoomed and rotated through its image matrix. Each layer
 * keeps its own layGroup and image; freeze is static, so setFreeze locks every layer.
 */
public class ClipArt extends RelativeLayout {
    static RelativeLayout layBg;
    RelativeLayout layGroup;
    RelativeLayout clip;
    public LayoutInflater mInflater;
    ImageView image;
    static boolean freeze = false;
    int pos;
    String imageUri;
    float opacity = 1F;
    /**
     * Current image transform; savedMatrix keeps its value from the start of the present gesture.
     */
    Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * Finger distance when the second finger went down; the zoom scale is the current distance
     * divided by this.
     */
    float oldDist = 1f;
    private float newDist = 0f, oldRot = 0f, newRot = 0f;
    public float[] lastEvent = null;
    private PointF mid = new PointF();
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2, CLICK = 3;
    /**
     * DRAG after the first finger goes down, ZOOM after a second finger goes down more than 5 px
     * away, NONE once any finger lifts.
     */
    int mode = NONE;
    int oldMeasuredHeight;
    int oldMeasuredWidth;
    /**
     * i is the offset that setImageId adds to the layer id and then increments.
     */
    int i, h, margl, margt, iv;
    String[] v;
    String TAG = "error";
    PointF last = new PointF();
    PointF start = new PointF();
    float minScale = 1f;
    float maxScale = 3f;
    float[] m;
    float saveScale = 1f;
    int basex, basey, pivx, pivy, basew, baseh;
    Bitmap originalBitmap, shadowBitmap;
    RelativeLayout.LayoutParams layoutParams;
    protected float origWidth,
            origHeight;
    int viewWidth,
            viewHeight;
    float startDegree;
    boolean isShadow;
    Context cntx;

    public interface DoubleTapListener {
        void onDoubleTap();

    }

    /**
     * layGroup is this view itself, so calls on layGroup act on the layer; MATCH_PARENT lets the
     * layer fill its parent while the image moves inside it by matrix.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ClipArt(Context context, Drawable img) {
        super(context);
        m = new float[9];
        cntx = context;
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        layGroup.setLayoutParams(layoutParams);

        image = (ImageView) findViewById(R.id.clipart);
        image.setImageDrawable(img);
        // The tag stays 0 until setColor stores the tint colour in it.
        image.setTag(0);

        this.setOnTouchListener(new OnTouchListener() {
            // The detector is fed only ACTION_DOWN events, and its onDoubleTap returns false
            // without acting.
            final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // event when double tap occurs
                    return false;

                }
            });

            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            public boolean onTouch(View v, MotionEvent event) {
                // While frozen, no transform is changed, but the event is still consumed by the
                // return true below.
                if (!freeze) {

                    // The scale type is set to MATRIX on each event so that setImageMatrix takes
                    // effect.
                    image.setScaleType(ImageView.ScaleType.MATRIX);
                    float scale;
                    // Masking strips the pointer-index bits, so a second finger's events match
                    // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:  //first finger down only
                            gestureDetector.onTouchEvent(event);
                            savedMatrix.set(matrix);
                            start.set(event.getX(), event.getY());
                            Log.d(TAG, "mode=DRAG"); //write to LogCat
                            mode = DRAG;
                            lastEvent = null;
                            break;
                        case MotionEvent.ACTION_UP:
                        // Lifting any finger ends the gesture; the remaining finger does not drag
                        // again until a fresh ACTION_DOWN.
                        case MotionEvent.ACTION_POINTER_UP: //first and second finger up
                            mode = NONE;
                            Log.d(TAG, "mode=NONE");
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN: //first and second finger down
                            oldDist = spacing(event);
                            // At 5 px or less the mode stays DRAG, which keeps a near-zero oldDist
                            // out of the scale division; the rotation baseline below is still
                            // recorded.
                            if (oldDist > 5f) {
                                savedMatrix.set(matrix);
                                midPoint(mid, event);
                                mode = ZOOM;

                            }

                            //rotate

                            lastEvent = new float[4];
                            // The rotation baseline oldRot is taken when the second finger goes
                            // down. Later moves rotate by the change from it.
                            lastEvent[0] = event.getX(0);
                            lastEvent[1] = event.getX(1);
                            lastEvent[2] = event.getY(0);
                            lastEvent[3] = event.getY(1);
                            oldRot = rotation(event);


                            break;
                        case MotionEvent.ACTION_MOVE:

                            if (mode == DRAG) {

                                // Translation is the total offset from the down point applied to
                                // the saved transform, e.g. down at (100,100) and now at (130,90)
                                // gives (30,-10).
                                matrix.set(savedMatrix);
                                // While the image view's left edge is below -392, the move is not
                                // applied and the image stays at its saved transform.
                                if (image.getLeft() >= -392) {

                                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y); // create the transformation in the matrix of points
                                }
                            } else if (mode == ZOOM) { //pinch zooming
                                newDist = spacing(event);

                                if (newDist > 5f) {

                                    matrix.set(savedMatrix);
                                    // Example: fingers 100 px apart at the start and 150 px now
                                    // give a scale of 1.5, about the midpoint taken at the start.
                                    scale = newDist / oldDist; //setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
                                    matrix.postScale(scale, scale, mid.x, mid.y);

                                }

                                //rotate
                                if (lastEvent != null && event.getPointerCount() == 2) {
                                    newRot = rotation(event);
                                    // r is the whole angle change since the second finger went
                                    // down, e.g. a baseline of 30 degrees and 45 now turns by 15.
                                    float r = newRot - oldRot;
                                    float[] values = new float[9];
                                    matrix.getValues(values);
                                    // values[2] and values[5] are the matrix translation;
                                    // values[0], [1], [3] and [4] carry its scale and rotation
                                    // into the centre offset below.
                                    float tx = values[2];
                                    float ty = values[5];
                                    // The pivot is the image centre mapped by the whole matrix, so a
                                    // layer turned before still turns about its centre. Width / 2 is
                                    // integer division, so odd sizes drop half a pixel.
                                    float xc = (image.getWidth() / 2) * values[0] + (image.getHeight() / 2) * values[1];
                                    float yc = (image.getWidth() / 2) * values[3] + (image.getHeight() / 2) * values[4];
                                    matrix.postRotate(r, tx + xc, ty + yc);


                                }


                            }
                            break;

                    }
                    // The matrix is applied on every event that reaches here, including down and
                    // up events that leave it unchanged.
                    image.setImageMatrix(matrix);


                }
                // Returning true in every case keeps the later events of the gesture coming to
                // this listener.
                return true;
            }
        });


    }


    /**
     * Averages the first two pointers, so it needs at least two on screen.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle from pointer 1 to pointer 0, converted from the atan2 result to degrees in the range
     * -180 to 180.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public ImageView getImageView() {
        return image;
    }

    @SuppressLint("NewApi")
    public float getOpacity() {
        return image.getAlpha();
    }


    /**
     * performLongClick lets the long-click listener on this layer's layGroup react.
     */
    public void resetImage() {
        originalBitmap = null;

        layGroup.performLongClick();
    }


    /**
     * Each output channel is 0.33 times (R + G + B) plus the matching channel of col, and alpha is
     * kept; e.g. pixel (90,60,30) with a red part of 100 in col gives red of about 59 + 100 = 159.
     */
    public void setColor(int col) {

        // Clears any earlier filter before the new one is set.
        image.getDrawable().setColorFilter(null);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0, Color.red(col),
                0.33f, 0.33f, 0.33f, 0, Color.green(col),
                0.33f, 0.33f, 0.33f, 0, Color.blue(col),
                0, 0, 0, 1, 0});
        image.getDrawable().setColorFilter(filter);
        image.setTag(col);
        // Lets the long-click listener on this layer react to the colour change, as resetImage
        // does.
        layGroup.performLongClick();
    }

    public void setFreeze(boolean val) {

        freeze = val;

    }

    public void setImageId() {

        // Example: a layer with id 1000 gives 1000 on the first call and 1001 on the next.
        image.setId(layGroup.getId() + i);
        i++;
    }

    /**
     * Needs the layer to be attached and its parent laid out; otherwise getParent is null or the
     * parent size is 0.
     */
    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        // Margins fall in 0 up to size minus 400, e.g. a parent 1000 px high gives a top margin of
        // 0 to 599; a parent smaller than 400 px gives a negative margin.
        params.topMargin =
                (int) (Math.random() * (layBg.getHeight() - 400));
        params.leftMargin =
                (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(params);
    }


}
