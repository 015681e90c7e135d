/*
 * Shrinks the text view's font so its text fits the measured width minus a margin, keeping the
 * size between a minimum and a maximum. onMeasure stores the available width. Each onDraw then
 * measures the current text, scales the size down in proportion when the text is too wide, clamps
 * it, and applies it in pixels before drawing.
 */
package ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import app.ads.core.event.display.DensityUtils;
import ad.feed.LogUtils;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    // 最小文字大小
    private float minTextSize = 4;
    // 预留宽度
    private int availableWidth;
    // 最大文字大小
    private float maxTextSize = 10;
    // 从测量宽度中扣除的边距
    private float margin = 6;

    public AutoSizeTextView(Context context) {
        this(context, null);
        this.initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    /**
     * Defaults come from DensityUtils.dpToPx of 8, 14 and 6. Styled attributes then override them
     * by array position: index 0 sets the margin, 1 the maximum and 2 the minimum.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        minTextSize = DensityUtils.dpToPx(context, 8.0F);
        maxTextSize = DensityUtils.dpToPx(context, 14.0F);
        margin = DensityUtils.dpToPx(context, 6.0F);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.w5o,
                    R.attr.z3s,
                    R.attr.bl4
            });

            this.minTextSize = ta.getDimension(2, minTextSize);
            this.maxTextSize = ta.getDimension(1, maxTextSize);
            this.margin = ta.getDimension(0, margin);

            ta.recycle();
        }
    }

    /**
     * Sums each character's width rounded up, so the total can exceed the raw text width by up to
     * one pixel per character, and null or empty text gives 0.
     */
    public int measureText(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);

            iRet = 0;
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float size = getTextSize();
        // 获取现在paint的文本宽度
        Paint paint = getPaint();
        // Before the first onMeasure availableWidth is 0, so any non-empty text is scaled toward 0
        // and then raised to the minimum. Otherwise size shrinks in proportion: 40px text
        // measuring 400 with 300 available gives 400/40 = 10 per unit and a new size of 300/10 =
        // 30px.
        float textWidth = measureText(paint, getText().toString());
        // 如果宽度大于指定宽度
        if (textWidth > availableWidth) {
            // 计算出当前textSize的比例
            float scaleSize = textWidth / size;
            // 计算出合适的textSize
            size = availableWidth / scaleSize;
        }
        // 限制在最小和最大文字大小之间
        if (size < minTextSize)
            size = minTextSize;
        // The maximum is applied last, so if the minimum is set above the maximum, the maximum
        // wins.
        if (size > maxTextSize)
            size = maxTextSize;
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 227) + size);
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 101) +  maxTextSize);
        // 设置最终的textSize
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       // The margin is subtracted only here, so changing it takes effect on the next measure pass,
       // while the minimum and maximum are read on every draw.
       availableWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }
}
