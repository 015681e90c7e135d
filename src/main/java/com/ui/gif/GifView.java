/*
 * Plays an android.graphics.Movie frame by frame, stretched to the space the parent offers and
 * centred in the view. The three callbacks depend on each other in layout order: onMeasure derives
 * the per-axis scale and scaled size from the movie, onLayout turns that scaled size into centring
 * offsets, and onDraw uses both the scale and the offsets. The public fields are the shared state.
 * Drawing happens only while playing is true and movie is non-null. Each drawn frame calls
 * invalidate, so the view redraws continuously for as long as those two conditions hold.
 */
package com.ui.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

/**
 * A view that displays Movie animations
 */
@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    public Movie movie;
    public Paint paint;
    public boolean playing;
    /**
     * Uptime in milliseconds of the first drawn frame; 0 means not started, and the next draw
     * resets the clock to that moment.
     */
    public long movieStart;
    public int scaledWidth;
    public int scaledHeight;
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (playing) {
            long currentTime = SystemClock.uptimeMillis();
            // The first frame after playing becomes true anchors the clock, so the animation
            // always starts from time 0.
            if (movieStart == 0) {
                movieStart = currentTime;
            }

            if (movie != null) {
                paint.setAntiAlias(true);
                int gifTotalTime = movie.duration();
                // Some movies report a zero duration; without this fallback the modulo below would
                // divide by zero.
                if (gifTotalTime == 0) {
                    gifTotalTime = 1000;
                }
                // Elapsed time wraps around the duration to loop the animation; for example, 2500
                // ms elapsed with a 1000 ms movie gives frame time 500.
                int desTime = (int)((currentTime - movieStart) % gifTotalTime);
                movie.setTime(desTime);

                // The overload taking save flags is used only below API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                // The canvas is already scaled, so the pixel offsets are divided by the scale to
                // land in movie units; for example, offsetX 20 at scaleX 2 becomes 10, which is
                // drawn 20 pixels in.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();

                // Schedules the next frame, which keeps the animation running.
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie; for example, a 300 px wide view with scaledWidth 200 gives
        // offsetX 50. When the measured size is kept, both offsets are 0.
        this.offsetX = (getWidth() - scaledWidth) / 2.0f;
        this.offsetY = (getHeight() - scaledHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Movie movie = this.movie;
        if (movie != null) {
            final int movieWidth = movie.width();
            final int movieHeight = movie.height();
            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
            float widthScale = 1.0f;
            // Each axis is scaled on its own to fill the size offered by the parent, so the aspect
            // ratio is not kept; UNSPECIFIED leaves that axis at scale 1.
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                final int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                widthScale = maximumWidth / (float) movieWidth;
            }
            float heightScale = 1.0f;
            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                final int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                heightScale = maximumHeight / (float) movieHeight;
            }
            this.scaleY = heightScale;
            this.scaleX = widthScale;
            this.scaledWidth = (int) (movieWidth * widthScale);
            this.scaledHeight = (int) (movieHeight * heightScale);

            // For example, a 100x50 movie with an EXACTLY 300 width and an AT_MOST 200 height gets
            // scales 3 and 4 and measures 300x200.
            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }
}
