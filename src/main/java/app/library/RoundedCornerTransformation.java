/*
 * Returns a copy of a bitmap whose corners are rounded, with the corners to round chosen by
 * cornerType. transform takes the source bitmap out of the resource and gets a target of the same
 * size from bitmapPool, creating a new one if the pool returns null. It then paints through a
 * shader clamped to the source, and drawCorners picks the shapes to draw. Each corner helper draws
 * a rounded rectangle only where a curve is wanted and covers the rest with plain rectangles, so
 * the other corners stay square. Every shape is inset by margin on all four sides.
 */
package app.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import av.c_2;

import ba.v_2;

import bi.d_2;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation <Bitmap> {

    private bb.e_2 bitmapPool;
    /**
     * Side of the square, or width of the strip, that holds one rounded corner. It is set to
     * radius * 2 once in the constructor, so radius 12 gives 24.
     */
    private int diameter;
    private int radius;
    /**
     * Inset in pixels from every edge. No shape covers the band outside it.
     */
    private int margin;
    /**
     * Any value without its own case in drawCorners falls to the ALL branch.
     */
    private CornerType cornerType;

    /**
     * Which corners get rounded: one corner, the two corners of one side, or all four.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    /**
     * Rounds all four corners.
     */
    public RoundedCornerTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornerTransformation(Context context, int radius, int margin, CornerType cornerType) {
        // Passes the object c_2 yields for this context as the pool, with the remaining arguments
        // unchanged.
        this(c_2.a(context).a(), radius, margin, cornerType);
    }

    public RoundedCornerTransformation(bb.e_2 pool, int radius, int margin, CornerType cornerType) {
        this.bitmapPool = pool;
        this.radius = radius;
        // diameter is derived here only, so setting radius anywhere else would leave the two out
        // of step.
        this.diameter = this.radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    /**
     * right and bottom are the inset far edges. For example, width 200 and margin 10 give right =
     * 190.
     */
    private void drawCorners(Canvas canvas, Paint paint, float width, float height) {
        float right = width - margin;
        float bottom = height - margin;

        RectF rect;
        switch (cornerType) {
            case TOP_LEFT:
                drawTopLeft(canvas, paint, right, bottom);
                break;
            case TOP_RIGHT:
                drawTopRight(canvas, paint, right, bottom);
                break;
            case BOTTOM_LEFT:
                drawBottomLeft(canvas, paint, right, bottom);
                break;
            case BOTTOM_RIGHT:
                drawBottomRight(canvas, paint, right, bottom);
                break;
            case TOP:
                drawTop(canvas, paint, right, bottom);
                break;
            case BOTTOM:
                drawBottom(canvas, paint, right, bottom);
                break;
            case LEFT:
                drawLeft(canvas, paint, right, bottom);
                break;
            case RIGHT:
                drawRight(canvas, paint, right, bottom);
                break;
            case ALL:
            default:
                // A single rounded rectangle rounds all four corners at once.
                rect = new RectF(margin, margin, right, bottom);
                canvas.drawRoundRect(rect, radius, radius, paint);
                break;
        }
    }

    /**
     * For margin 0 and radius 10, the rounded square spans 0..20 and supplies the curve. The strip
     * x 0..10 from y 10 to bottom and the block x 10..right cover the square's other three curves,
     * so only the top-left stays round.
     */
    private void drawTopLeft(Canvas canvas, Paint paint, float right, float bottom) {
        RectF rect = new RectF(margin, margin, margin + diameter, margin + diameter);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, margin + radius, bottom), paint);
        canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
    }

    private void drawTopRight(Canvas canvas, Paint paint, float right, float bottom) {
        // The rounded square sits at the top right. The block left of right - radius and the strip
        // below margin + radius square off its other corners.
        RectF rect = new RectF(right - diameter, margin, right, margin + diameter);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
        canvas.drawRect(new RectF(right - radius, margin + radius, right, bottom), paint);
    }

    private void drawBottomLeft(Canvas canvas, Paint paint, float right, float bottom) {
        // The rounded square sits at the bottom left. The two rectangles above it and to its right
        // hide its three unwanted curves.
        RectF rect = new RectF(margin, bottom - diameter,  margin + diameter, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, margin + diameter, bottom - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
    }

    private void drawBottomRight(Canvas canvas, Paint paint, float right, float bottom) {
        // The rounded square sits at the bottom right. The covering rectangles stop radius short
        // of the right and bottom edges so the curve stays visible.
        RectF rect = new RectF(right - diameter, bottom - diameter, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
        canvas.drawRect(new RectF(right - radius, margin, right, bottom - radius), paint);
    }

    private void drawTop(Canvas canvas, Paint paint, float right, float bottom) {
        // The rounded strip is diameter tall across the full width. The rectangle starting radius
        // below the top squares off its bottom curves, leaving both top corners round.
        RectF rect = new RectF(margin, margin, right, margin + diameter);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
    }

    private void drawBottom(Canvas canvas, Paint paint, float right, float bottom) {
        // Mirror of drawTop: the strip hugs the bottom and the cover ends radius above it.
        RectF rect = new RectF(margin, bottom - diameter, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right, bottom - radius), paint);
    }

    private void drawLeft(Canvas canvas, Paint paint, float right, float bottom) {
        // The rounded strip is diameter wide down the full height. The cover starting at margin +
        // radius squares off its right-hand curves.
        RectF rect = new RectF(margin, margin, margin + diameter, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
    }

    private void drawRight(Canvas canvas, Paint paint, float right, float bottom) {
        // Mirror of drawLeft: the strip hugs the right edge and the cover ends radius before it.
        RectF rect = new RectF(right - diameter, margin, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
    }

    @Override
    public v_2<Bitmap> transform(Context context, v_2<Bitmap> resource, int outWidth, int outHeight) {
        // Only the source's size and pixels are used; outWidth and outHeight do not affect the
        // result.
        Bitmap source = resource.d();

        int width = source.getWidth();
        int height = source.getHeight();

        // A null result from the pool means nothing was reused, so a fresh bitmap of the same size
        // is made instead.
        Bitmap bitmap = bitmapPool.a(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The canvas matches the source size, so shader pixels map one to one. CLAMP repeats edge
        // pixels for anything drawn past the source.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        drawCorners(canvas, paint, width, height);

        // Wraps the drawn bitmap together with the pool it came from, for the caller.
        return d_2.a(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
