/*
 * Draws a black background, a line of white text placed near the screen centre, and three white
 * dots to the right of the text that bob up and down. The constructor measures the text before
 * building dots and animators, because initDots and initAnimators read textX, textY, textWidth and
 * textHeight. Each dot has its own ObjectAnimator that drives a custom Property, which writes the
 * dot's y through setDotY. Every animation frame calls invalidateSelf, so draw repaints with the
 * new positions. onBoundsChange ends any running animators and restarts them, staggered, on the
 * main thread.
 */
package app.ui.loading;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.DisplayUtils;

public class LoadingDotsDrawable extends Drawable implements Animatable {

    /**
     * Mutable position and radius of one dot; after construction only y changes, through setY from
     * setDotY.
     */
    public class Dot {
        public int x;
        public int y;
        public int radius;

        public Dot(int x, int y, int radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getRadius() {
            return radius;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    public String text;
    public Paint textPaint;
    public List<Dot> dots;
    public Paint circlePaint;
    /**
     * Sizes in canvas pixels, passed straight to drawCircle and used as the horizontal gap between
     * dot centres.
     */
    public int dotRadius = 8;
    public int dotSpacing = 30;

    /**
     * Filled by measureText; textX and textY serve as the drawText origin, so textY is the text
     * baseline.
     */
    public int textWidth;
    public int textHeight;
    public int textX;
    public int textY;

    public List<Property<LoadingDotsDrawable, Integer>> properties;
    public List<ValueAnimator> animators;

    public LoadingDotsDrawable(Activity activity, String text) {
        this.text = text;
        initTextPaint(activity);
        initDots();
        initAnimators();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Filling the whole canvas first erases the dots drawn at their previous positions.
        canvas.drawColor(Color.BLACK);
        canvas.drawText(text, textX, textY, textPaint);
        for (Dot dot : dots) {
            canvas.drawCircle(dot.getX(), dot.getY(), dot.getRadius(), circlePaint);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return 1;
    }

    @Override
    public boolean isRunning() {
        // Only the first animator is checked, taken as the state of all three.
        return animators != null && animators.get(0).isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (isRunning()) {
            stop();
        }
        // Restarts the animators staggered, at delays of 0, 100 and 200 ms for the three dots.
        startAnimators();
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(255);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.start();
            }
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.end();
            }
        }
    }

    public final void initDots() {
        dots = new ArrayList<>();
        // Dots sit one, two and three spacings past the text's right edge on its baseline; with
        // textX 340, textWidth 300 and spacing 30, their x values are 670, 700 and 730.
        dots.add(new Dot(textX + textWidth + dotSpacing * 1, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 2, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 3, textY, dotRadius));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(false);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void measureText(Activity activity) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();

        // Centres the text horizontally, then shifts it 50 pixels left; for a screen width of 1080
        // and textWidth 300, textX = 540 - 150 - 50 = 340.
        textX = (DisplayUtils.getScreenWidth(activity) / 2) - (textWidth / 2) - 50;
        textY = (DisplayUtils.getScreenHeight(activity) / 2) - (textHeight / 2);
    }

    public final void initTextPaint(Activity activity) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(70f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        textPaint.setStrokeWidth(7);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        // Must run after the text size is set, since getTextBounds measures with this paint.
        measureText(activity);
    }

    public final void initAnimators() {
        properties = new ArrayList<Property<LoadingDotsDrawable, Integer>>();
        properties.add(createDotProperty(0));
        properties.add(createDotProperty(1));
        properties.add(createDotProperty(2));

        animators = new ArrayList<ValueAnimator>();
        // Each dot animates from textY - textHeight/10*5 toward textY - textHeight/10*3, with
        // integer division; for textHeight 47 that is textY - 20 to textY - 12.
        animators.add(createAnimator(PropertyValuesHolder.ofInt(properties.get(0), textY - (textHeight / 10 * 5), textY - (textHeight / 10 * 3))));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(properties.get(1), textY - (textHeight / 10 * 5), textY - (textHeight / 10 * 3))));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(properties.get(2), textY - (textHeight / 10 * 5), textY - (textHeight / 10 * 3))));
    }

    // Starts each dot's animator 100 ms after the previous one
    public final void startAnimators() {
        if (animators != null) {
            // Posting through a main-looper Handler starts the animators on the main thread
            // whatever thread calls this.
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < animators.size(); i++) {
                final int index = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index is a final copy of the loop counter, so each delayed task starts
                        // its own animator.
                        animators.get(index).start();
                    }
                }, i * 100);
            }
        }
    }

    public final ObjectAnimator createAnimator(PropertyValuesHolder propertyValuesHolder) {
        // The target is this drawable; the property's setter then moves the matching dot.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, propertyValuesHolder);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Requests a redraw on every frame so the moved dot appears.
                invalidateSelf();
            }
        });
        // CycleInterpolator(1) runs the fraction as one sine period (0, 1, 0, -1, 0), so for the
        // range textY-20 to textY-12 the dot swings between textY-28 and textY-12 and back to its
        // start.
        animator.setInterpolator(new CycleInterpolator(1));
        // Repeats until stop calls end on the animator.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        start();

        return animator;
    }

    public final Property<LoadingDotsDrawable, Integer> createDotProperty(final int index) {
        // Because a Property object is supplied, the animator calls set and get here directly
        // rather than looking up methods by name.
        return new Property<LoadingDotsDrawable, Integer>(Integer.class, Base64DecryptUtils.decrypt(new byte[]{}, 215)) {
            @Override
            public void set(LoadingDotsDrawable object, Integer value) {
                // index is captured per property, which ties each animator to one dot.
                object.setDotY(value, index);
            }

            @Override
            public Integer get(LoadingDotsDrawable object) {
                return object.getDotY(index);
            }
        };
    }

    public final int getDotY(int index) {
        // Indexes outside the list, or a call before initDots, fall through to the 0 return.
        if (dots != null && dots.size() > index) {
            dots.get(index).getY();
        }
        return 0;
    }

    public final void setDotY(int value, int index) {
        // Writes are ignored when the index is outside the list or the dots are not yet built.
        if (dots != null && dots.size() > index) {
            dots.get(index).setY(value);
        }
    }
}
