/*
 * FrameLayout that can fix one dimension from the other with a ratio, set from two custom
 * attributes or in code. In onMeasure, orientation 0 makes the width height times ratio and
 * orientation 1 makes the height width divided by ratio, both as EXACTLY specs. Any other
 * orientation or a zero ratio leaves the parent's specs untouched.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ex.mtrld.mi.R;

public class AspectRatioFrameLayout extends FrameLayout {
    private float ratio = 0.0f;
    /**
     * -1 matches neither measuring branch, so views built in code do nothing special until
     * setScreenOrientation is called.
     */
    private int screenOrientation = -1;

    public AspectRatioFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        // Only this constructor reads the attributes; the other two leave ratio 0 and orientation
        // -1. Index 0 is the ratio and 1 the orientation, following the array order.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.n9r, R.attr.zrv});
        this.ratio = attributes.getFloat(0, 0.0f);
        // A missing orientation attribute defaults to 0, so inflated views let the width follow
        // the height.
        this.screenOrientation = attributes.getInt(1, 0);
        attributes.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int orientation = this.screenOrientation;
        if (orientation == 0) {
            // width follows the measured height
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (this.ratio != 0.0f) {
                // Example: height 600 with ratio 1.5 gives an exact width of 900; the cast drops
                // any fraction.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (((float) height) * this.ratio), MeasureSpec.EXACTLY);
            }
        } else if (orientation == 1) {
            // height follows the measured width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (this.ratio != 0.0f) {
                // Example: width 1080 with ratio 1.5 gives an exact height of 720; the zero check
                // above prevents division by zero.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (((float) width) / this.ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        // No requestLayout here, so the new ratio applies on the next measure pass.
        this.ratio = ratio;
    }

    public void setScreenOrientation(int orientation) {
        // Values other than 0 and 1 turn the resizing off.
        this.screenOrientation = orientation;
    }
}
