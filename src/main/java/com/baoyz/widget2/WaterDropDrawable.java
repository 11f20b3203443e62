/*
 * Offset deltas from the layout add up in offset, which updateCurve turns into four points of one
 * cubic curve, and draw rebuilds the path from them each frame. While pulling, setPercent sets the
 * fill. After start, run reposts itself every 20 ms, stepping phase and letting updateColor pick
 * the blended fill. setColorSchemeColors must come first, and onBoundsChange must supply the width
 * before the curve spans anything.
 */
package com.baoyz.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import java.security.InvalidParameterException;

/**
 * Draws a filled cubic curve across the top edge that sags further as the pull grows. While
 * running, it cycles its fill through the four-color scheme.
 */
class WaterDropDrawable extends RefreshDrawable implements Runnable {

    /**
     * Handler() binds to the looper of the thread that builds the drawable; run is posted on it.
     */
    private Handler handler = new Handler();

    private Paint paint;

    private Point startPoint;
    private Point controlPoint1;
    private Point controlPoint2;
    private Point endPoint;
    private Path path;

    private Phase currentPhase;
    /**
     * Running total of the offset deltas sent by the layout.
     */
    private int offset;
    private int width;
    private int colors[];

    private boolean running;

    /**
     * Position in 0..10000 along the color cycle; run advances it and updateColor maps it to a
     * slice.
     */
    private int phase;
    private static final float colorCount = Phase.values().length;
    /**
     * Splits the phase range 0..10000 into one equal slice per enum value, so four values give
     * slices of 2500.
     */
    private static final float colorStep = 10000f / colorCount ;

    /**
     * Excess of the pull over the final offset; draw moves the curve down by it only when
     * positive.
     */
    private int translateY;

    public WaterDropDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);

        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        path = new Path();
        startPoint = new Point();
        endPoint = new Point();
        controlPoint1 = new Point();
        controlPoint2 = new Point();
    }

    // Interpolates each ARGB channel between the two colors
    private int blendColor(float radio, int color1, int color2) {
        // Masking after the shift keeps each channel in 0..255, since >> copies the sign bit of an
        // opaque color downward.
        int a1 = (color1 >> 24) & 0xff;
        int r1 = (color1 >> 16) & 0xff;
        int g1 = (color1 >> 8) & 0xff;
        int b1 = color1 & 0xff;

        int a2 = (color2 >> 24) & 0xff;
        int r2 = (color2 >> 16) & 0xff;
        int g2 = (color2 >> 8) & 0xff;
        int b2 = color2 & 0xff;

        // Example: radio 0.5 between channel values 0 and 200 gives 100; radio must stay in 0..1
        // to keep channels in range.
        int a = a1 + (int) ((a2 - a1) * radio);
        int r = r1 + (int) ((r2 - r1) * radio);
        int g = g1 + (int) ((g2 - g1) * radio);
        int b = b1 + (int) ((b2 - b1) * radio);

        // Shifting alpha by 24 can set the int's sign bit, which is how opaque colors are stored.
        return a << 24 | r << 16 | g << 8 | b;
    }

    private void updateCurve() {
        int offset = this.offset;
        int width = this.width;
        // The offset is clamped at the final offset, so radio stays in 0..1 and the curve stops
        // growing past that point.
        if (offset > getRefreshLayout().getFinalOffset()) {
            offset = getRefreshLayout().getFinalOffset();
        }
        float radio = offset * 1f / getRefreshLayout().getFinalOffset();
        // Example: width 1000 and radio 0.5 give startX 250 and an end x of 750. At radio 1 both
        // ends meet in the middle.
        int startX = (int) (radio * (width / 2));
        startPoint.set(startX, 0);
        endPoint.set(width - startX, 0);
        // Example: width 1000 and offset 64 give control points at (436, 64) and (564, 64), so a
        // deeper pull sags deeper and wider.
        controlPoint1.set(width / 2 - offset, offset);
        controlPoint2.set(width / 2 + offset, offset);
    }

    // Each phase blends from one scheme color into the next
    private void updateColor(int phase){
        // Phase 10000 is folded to 0 so the index stays in 0..3. For example, phase 5060 gives
        // index 2.
        int index = (int) ((phase == 10000 ? 0 : phase) / colorStep);
        currentPhase = Phase.values()[index];
        // This is the fraction through the current slice. For example, phase 5060 gives 60 / 2500
        // = 0.024.
        float radio = (phase % colorStep) / colorStep;
        int color1 = colors[index];
        // Wraps around so the last scheme color blends back into the first.
        int color2 = colors[(index + 1) % Phase.values().length];
        paint.setColor(blendColor(radio, color1, color2));
    }

    @Override
    public void setPercent(float percent) {
        // While pulling, only the first two scheme colors are blended, by the pull percent.
        paint.setColor(blendColor(percent, colors[0], colors[1]));
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // Offsets arrive as deltas and are summed here.
        this.offset += offset;
        // This is negative until the pull passes the final offset, and draw shifts only by the
        // positive excess.
        translateY= this.offset - getRefreshLayout().getFinalOffset();
        // The curve is recomputed on every delta so draw always matches the current offset.
        updateCurve();
        invalidateSelf();
    }

    @Override
    public void setColorSchemeColors(int[] colors) {
        // At least four colors are needed because updateCurve's siblings index up to colors[3].
        // This must run before setPercent or start, which read colors without a check.
        if(colors == null || colors.length < 4){
            throw new InvalidParameterException("The color scheme length must be 4");
        }
        paint.setColor(colors[0]);
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Example: final offset 128 and offset 200 give translateY 72, so the curve moves 72 px
        // down; at offset 100 it stays at the top.
        canvas.translate(0, translateY > 0 ? translateY : 0);
        // The path is rebuilt from the stored points on every draw rather than kept between
        // frames.
        path.reset();
        path.moveTo(startPoint.x,startPoint.y);
        path.cubicTo(controlPoint1.x,controlPoint1.y,controlPoint2.x,controlPoint2.y, endPoint.x, endPoint.y);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Width must be set before updateCurve reads it.
        width = bounds.width();
        updateCurve();
        super.onBoundsChange(bounds);
    }

    @Override
    public void run() {
        // Advances by 60 every 20 ms and wraps to 0 once past 10000.
        phase += 60;
        // Example: 9960 plus 60 is 10020 and resets to 0; starting at 2500, the phase reaches
        // exactly 10000, which updateColor folds to index 0.
        if(phase > 10000){
            phase = 0;
        }
        // Reposts itself only while running is set.
        if (running) {
            handler.postDelayed(this, 20);
            updateColor(phase);
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        // Starts at the second slice, so the first animated fill blends from colors[1] toward
        // colors[2].
        phase = 2500;
        running = true;
        // The first tick comes 20 ms later, so until then the fill keeps the last pull color.
        handler.postDelayed(this, 20);
    }

    @Override
    public void stop() {
        running = false;
        // This removes a queued tick; a tick already running sees running false and does not
        // repost.
        handler.removeCallbacks(this);
    }

    private enum Phase {
        /**
         * Only the count and order matter: colorCount and the color index both come from values().
         */
        ONE, TWO, TREE, FOUR
    }
}
