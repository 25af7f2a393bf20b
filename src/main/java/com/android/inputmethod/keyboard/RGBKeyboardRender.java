/*
 * Paints an animated rainbow backdrop, chosen by the type passed to the constructor: 1 gives a
 * rotating sweep gradient and 2 a diagonal linear gradient that slides over time. onDraw
 * dispatches to one drawing method, which requests the next frame, advances an offset or angle by
 * elapsed milliseconds times VELOCITY, and fills the view through the shared mRgbPaint. That paint
 * multiplies its colours with the pixels beneath it. A separate more-keys path keeps its own time
 * and offset fields, so it animates apart from the main backdrop.
 */
package com.android.inputmethod.keyboard;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.View;

public class RGBKeyboardRender extends View
{

    /**
     * Keeps only the hue of the input and forces saturation and value to 1, so every palette entry
     * comes out fully bright. HSVToColor returns an opaque colour, which is why the inputs can
     * omit an alpha byte. For example, 0x008888 has hue 180 and becomes opaque 0x00FFFF.
     */
    private static int convert(int color)
    {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = 1;
        hsv[2] = 1;
        return Color.HSVToColor(hsv);
    }

    /**
     * Static, and overwritten by each constructor call, so the most recently built instance sets
     * the speed for every instance. Units are pixels (linear) or degrees (radial) per millisecond.
     */
    private static float VELOCITY = 0.1f;

    /**
     * The first and last entries are equal, so a repeating or sweeping gradient joins without a
     * visible seam.
     */
    private static final int[] COLORS =
            {
                    convert(0xFFFF00),
                    convert(0x00FFAA),
                    convert(0x008888),
                    convert(0x0000FF),
                    convert(0x880088),
                    convert(0xFF0088),
                    convert(0xFF0000),
                    convert(0xFF8800),
                    convert(0x888800),
                    convert(0xFFFF00)
            };
    /**
     * Used only as 1 / FPS against a millisecond delta, so any delta of at least 1 ms advances the
     * animation.
     */
    private static final float FPS = 1;
    /**
     * With 10 colours this is 1/8 = 0.125, and the half step is 0.0625.
     */
    private static final float DELTA_OF_NEXT_COLOR = 1f / (COLORS.length - 2);
    private static final float HALF_OF_DELTA_OF_NEXT_COLOR = DELTA_OF_NEXT_COLOR / 2;
    /**
     * One stop per colour; the inner stops sit at 0.0625, 0.1875 and so on up to 0.9375, with the
     * ends pinned to 0 and 1.
     */
    private static final float[] POSITIONS =
            {
                    0,
                    HALF_OF_DELTA_OF_NEXT_COLOR,
                    HALF_OF_DELTA_OF_NEXT_COLOR + DELTA_OF_NEXT_COLOR,
                    HALF_OF_DELTA_OF_NEXT_COLOR + 2 * DELTA_OF_NEXT_COLOR,
                    HALF_OF_DELTA_OF_NEXT_COLOR + 3 * DELTA_OF_NEXT_COLOR,
                    HALF_OF_DELTA_OF_NEXT_COLOR + 4 * DELTA_OF_NEXT_COLOR,
                    HALF_OF_DELTA_OF_NEXT_COLOR + 5 * DELTA_OF_NEXT_COLOR,
                    HALF_OF_DELTA_OF_NEXT_COLOR + 6 * DELTA_OF_NEXT_COLOR,
                    HALF_OF_DELTA_OF_NEXT_COLOR + 7 * DELTA_OF_NEXT_COLOR,
                    1
            };

    /**
     * Shared by all drawing methods; its shader is replaced on every frame.
     */
    private final Paint mRgbPaint;
    private final Rect canvasRect;
    /**
     * Indicates current position to be drawn on canvas.
     */
    private float mDeltaPixel;
    private float mDeltaPixelMore;
    /**
     * Time of the last animation step.
     */
    private long mLastDrawCanvasTime;
    private long mLastDrawCanvasTimeMore;
    private final Paint mBorderPaint;
    private final RectF mBorderRectF;
    private ColorMatrix hueMatrix;


    private TimeAnimator animator=new TimeAnimator();
    float angle=1;
    long animationDuration=10000;
    private int type;
    public RGBKeyboardRender(Context context, float velocity, int type)
    {
        super(context);

        VELOCITY = velocity;

        this.type=type;
        mRgbPaint = new Paint();
        canvasRect = new Rect();
        mRgbPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        mDeltaPixel = 0;
        mDeltaPixelMore = 0;
        mLastDrawCanvasTime = 0;
        mLastDrawCanvasTimeMore = 0;
        mBorderPaint = new Paint();
        mBorderRectF = new RectF();

    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(type==1) {//radial gradient
            drawBackgroundRadial(canvas);
        }
        else if(type==2){//linear gradients
            drawBackgroundLinear(canvas);

        }
    }

    /**
     * Requests another frame before drawing, so the animation keeps running for as long as the
     * view is drawn.
     */
    private void drawBackgroundLinear(Canvas canvas){
        final long now = System.currentTimeMillis();
        postInvalidate();
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // A zero time means no frame has been timed yet, so the first delta is 0 and the offset
        // starts unmoved.
        if (mLastDrawCanvasTime == 0)
        {
            mLastDrawCanvasTime = now;
        }
        final float deltaTime = now - mLastDrawCanvasTime;
        if (deltaTime >= 1 / FPS)
        {
            postInvalidateOnAnimation();
            mLastDrawCanvasTime = now;
            // Example: a velocity of 0.1 over a 16 ms frame moves the gradient 1.6 px.
            mDeltaPixel += VELOCITY * deltaTime;
            // Shifting both ends by height moves the diagonal gradient exactly one of its own
            // lengths, so with REPEAT tiling the wrap produces the same picture.
            if (mDeltaPixel > height)
                mDeltaPixel = mDeltaPixel % height;
        }

        // The gradient runs diagonally from (-d, -d) to (h - d, h - d), so a growing d slides the
        // bands toward the top-left.
        final LinearGradient colorLG = new LinearGradient(
                0 - mDeltaPixel, 0 - mDeltaPixel, height - mDeltaPixel, height - mDeltaPixel, COLORS, POSITIONS,
                Shader.TileMode.REPEAT);
        mRgbPaint.setShader(colorLG);
        canvasRect.left = 0;
        canvasRect.top = 0;
        canvasRect.right = width;
        canvasRect.bottom = height;


        canvas.drawRect(canvasRect, mRgbPaint);
    }
    private void drawBackgroundRadial(Canvas canvas){
        final long now = System.currentTimeMillis();
        postInvalidate();
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        if (mLastDrawCanvasTime == 0)
        {
            mLastDrawCanvasTime = now;
        }
        final float deltaTime = now - mLastDrawCanvasTime;
        // The angle grows by VELOCITY degrees per millisecond and drops back to 1 once it reaches
        // 360.
        if (deltaTime >= 1 / FPS)
        {
            postInvalidateOnAnimation();
            mLastDrawCanvasTime = now;
            mDeltaPixel += VELOCITY * deltaTime;
            angle+=VELOCITY * deltaTime;
            if(angle>=360){
                angle=1;
            }
        }

        // A null positions array spaces the colours evenly around the view centre.
        final SweepGradient colorLG = new SweepGradient(getWidth()/2, getHeight()/2, COLORS, null);
        mRgbPaint.setShader(colorLG);
        canvasRect.left = 0;
        canvasRect.top = 0;
        canvasRect.right = width;
        canvasRect.bottom = height;

        // The canvas itself is rotated so that the fixed sweep shader turns; restore undoes the
        // rotation for later drawing.
        canvas.save();
        canvas.rotate(angle, width/2, height/2);
        canvas.drawPaint(mRgbPaint);
        canvas.restore();


    }



    /**
     * Uses its own timestamp and offset fields, so its motion does not disturb the main backdrop's
     * timing. It does not request redraws itself.
     */
    private void drawMorekeyBackground(Canvas canvas)
    {
        final long now = System.currentTimeMillis();
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        if (mLastDrawCanvasTimeMore == 0)
        {
            mLastDrawCanvasTimeMore = now;
        }
        final float deltaTime = now - mLastDrawCanvasTimeMore;
        if (deltaTime >= 1 / FPS)
        {
            mLastDrawCanvasTimeMore = now;
            mDeltaPixelMore += VELOCITY * deltaTime;
            if (mDeltaPixelMore > height)
                mDeltaPixelMore = mDeltaPixelMore % height;
        }

        final LinearGradient colorLG = new LinearGradient(
                0 - mDeltaPixelMore, 0 - mDeltaPixelMore, height - mDeltaPixelMore, height - mDeltaPixelMore, COLORS, POSITIONS,
                Shader.TileMode.REPEAT);
        mRgbPaint.setShader(colorLG);
        canvasRect.left = 0;
        canvasRect.top = 0;
        canvasRect.right = width;
        canvasRect.bottom = height;
        canvas.drawRect(canvasRect, mRgbPaint);
        canvas.restore();
    }
}
