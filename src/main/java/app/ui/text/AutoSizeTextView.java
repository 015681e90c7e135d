/*
 * A TextView that picks its font size on every draw so its text fits the width measured for it.
 * onMeasure stores the width minus a margin. onDraw then scales the current size down in
 * proportion when the text is too wide, clamps it between the minimum and maximum, logs it and
 * applies it in pixels before drawing.
 */
package app.ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import app.base.toast.DensityUtils;
import app.cache.util.LogUtils;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * Zero until the first onMeasure. Before then, any non-empty text scales to size zero in
     * onDraw and is raised to minTextSize.
     */
    private int availableWidth;
    private float minTextSize = 4.0f;
    private float maxTextSize = 10.0f;
    private float margin = 6.0f;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Replaces the field initializers with 8, 14 and 6 dp converted by DensityUtils.dpToPx, then
     * lets styled attributes override them. Attribute index 0 feeds the margin, index 1 the
     * maximum and index 2 the minimum, so the array order and these indices must stay in step.
     */
    private void initAttributes(Context ctx, AttributeSet a) {
        minTextSize = DensityUtils.dpToPx(ctx, 8.0f);
        maxTextSize = DensityUtils.dpToPx(ctx, 14.0f);
        margin = DensityUtils.dpToPx(ctx, 6.0f);
        if (a != null) {
            TypedArray ta = ctx.obtainStyledAttributes(a, new int[]{R.attr.wmx, R.attr.hx9, R.attr.d7a});
            minTextSize = ta.getDimension(2, minTextSize);
            maxTextSize = ta.getDimension(1, maxTextSize);
            margin = ta.getDimension(0, margin);
            ta.recycle();
        }
    }

    /**
     * Rounds each character's width up before adding, so the total never undershoots. For example,
     * widths 3.2 and 4.1 give 4 + 5 = 9, and null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float nowTextWidth = (float) measureTextWidth(getPaint(), getText().toString());
        // Shrink the text proportionally so it fits the available width
        if (nowTextWidth > ((float) this.availableWidth)) {
            // Equals textSize * availableWidth / nowTextWidth. A 40 px size measuring 300 px in a
            // 200 px space becomes 200 / 7.5 = 26.67 px.
            textSize = ((float) this.availableWidth) / (nowTextWidth / textSize);
        }
        if (textSize < this.minTextSize) {
            textSize = this.minTextSize;
        }
        // The maximum is checked last, so if the minimum were set above the maximum, the maximum
        // wins.
        if (textSize > this.maxTextSize) {
            textSize = this.maxTextSize;
        }
        String str = Base64DecryptUtils.decrypt(new byte[0], 232);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(textSize);
        LogUtils.info(HexDecryptUtils.decrypt(new byte[0], 2), stringBuilder.toString());
        str = HexDecryptUtils.decrypt(new byte[0], 183);
        stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(this.maxTextSize);
        LogUtils.info(HexDecryptUtils.decrypt(new byte[0], 152), stringBuilder.toString());
        // Applied in pixels because the bounds are pixel dimensions. Any size set earlier, for
        // example in sp, only serves as the starting point for the next scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The margin is subtracted once from the full width, not once per side: a 500 px width
        // with an 18 px margin leaves 482.
        this.availableWidth = (int) (((float) View.MeasureSpec.getSize(widthMeasureSpec)) - this.margin);
    }

    /**
     * The setters only store values. The margin takes effect at the next onMeasure, and the size
     * bounds at the next onDraw.
     */
    public void setmMargin(float f) {
        this.margin = f;
    }

    public void setmMaxTextSize(float c) {
        this.maxTextSize = c;
    }

    public void setmMinTextSize(float b) {
        this.minTextSize = b;
    }
}
