/*
 * Draws the image's drawable as a rounded rectangle that fills the whole view. On each draw, the
 * drawable is turned into a bitmap, wrapped in a clamping BitmapShader, and scaled so that it
 * covers the view; the view bounds are then painted with that shader using the current corner
 * radius. The radius comes from a styled attribute when the view is constructed and can be
 * replaced later through setRadius.
 */
package com.ui.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ex.mtrld.mi.R;

public class RoundedImageView extends AppCompatImageView {
    /**
     * Every constructor chains to the three-argument one, which overwrites this initial 10 with
     * the attribute value, or 0 when the attribute is not set.
     */
    private int radius = 10; // 图片的圆角半径
    private Paint paint; // 画笔
    private Matrix matrix; // 矩阵
    private BitmapShader shader;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 此处提供了圆角半径的获取。
     *
     * @param context 上下文对象
     * @param attrs   属性配置
     * @param defStyleAttr 样式id
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        paint = new Paint();
        matrix = new Matrix();
        paint.setAntiAlias(true);// 抗锯齿
        // 禁用硬件加速的问题
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] { R.attr.zb7 });
        // The attribute array holds a single entry, so index 0 reads that attribute as a pixel
        // offset.
        radius = typedArray.getDimensionPixelOffset(0, 0);
    }

    /**
     * Returns the bitmap held by a BitmapDrawable directly; any other drawable is rendered into a
     * new ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable getDrawable) {
        if (getDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)getDrawable).getBitmap();
        } else {
            int w;
            int h;
            // Drawables without an intrinsic size report a value of 0 or less, so the view's own
            // size is used for that axis instead.
            if (getDrawable.getIntrinsicWidth() <= 0) {
                w = this.getWidth();
            } else {
                w = getDrawable.getIntrinsicWidth();
            }

            if (getDrawable.getIntrinsicHeight() <= 0) {
                h = this.getHeight();
            } else {
                h = getDrawable.getIntrinsicHeight();
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Sets the drawable's bounds as a side effect, because a drawable only paints inside
            // its bounds.
            getDrawable.setBounds(0, 0, w, h);
            getDrawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * 这里是进行绘制的关键方法
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so ImageView's own scaleType drawing is replaced entirely
        // and nothing is drawn without a drawable.
        if (this.getDrawable() == null) {
            return;
        }
        if (this.radius < 0) {
            this.radius = 0;
        }
        // The bitmap, and for non-bitmap drawables a fresh render, is rebuilt on every draw.
        Bitmap bitmap = drawableToBitmap(this.getDrawable());

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (bitmap.getWidth() != this.getWidth() || bitmap.getHeight() != this.getHeight()) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(this.getWidth() * 1.0f / bitmap.getWidth(), this.getHeight() * 1.0f / bitmap.getHeight());
        }
        // The matrix only scales and never translates, so the cropped area is anchored at the
        // top-left corner rather than centred.
        matrix.setScale(scale,scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF bfRect = new RectF(0,0,this.getWidth(),this.getHeight());
        canvas.drawRoundRect(bfRect,radius,radius,paint);
    }

    /**
     * Does not trigger a redraw, so the new radius appears at the next draw; a negative value is
     * treated as 0 in onDraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

}
