package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ex.mtrld.mi.R;

public class AspectRatioFrameLayout extends FrameLayout {
    private float ratio = 0.0f;
    private int screenOrientation = -1;

    public AspectRatioFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.n9r, R.attr.zrv});
        this.ratio = attributes.getFloat(0, 0.0f);
        this.screenOrientation = attributes.getInt(1, 0);
        attributes.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onMeasure(int i, int i2) {
        int i4 = this.screenOrientation;
        if (i4 == 0) {
            // width follows the measured height
            int size = MeasureSpec.getSize(i2);
            if (this.ratio != 0.0f) {
                i = MeasureSpec.makeMeasureSpec((int) (((float) size) * this.ratio), MeasureSpec.EXACTLY);
            }
        } else if (i4 == 1) {
            // height follows the measured width
            int size2 = MeasureSpec.getSize(i);
            if (this.ratio != 0.0f) {
                i2 = MeasureSpec.makeMeasureSpec((int) (((float) size2) / this.ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(i, i2);
    }

    public void setRatio(float f) {
        this.ratio = f;
    }

    public void setScreenOrientation(int i) {
        this.screenOrientation = i;
    }
}
