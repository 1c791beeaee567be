// Stand-in for the IndicatorSeekBar library (com.github.warkiz:IndicatorSeekBar), which no
// registry serves. Written from the app's calls: a plain SeekBar from min to max, built with
// with(context)...build(), that reports each change to an OnSeekChangeListener. It draws no
// indicator, so indicatorColor is accepted and not used.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.SeekBar;

/**
 * Extends the platform SeekBar here, while the library's IndicatorSeekBar extends View directly
 * and draws itself.
 */
public class IndicatorSeekBar extends SeekBar {

    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public static class Builder {

        private final Context context;
        private float min = 0;
        private float max = 100;
        private float progress = 0;
        private Integer thumbColor;
        private Integer trackProgressColor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder min(float min) {
            this.min = min;
            return this;
        }

        public Builder max(float max) {
            this.max = max;
            return this;
        }

        public Builder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public Builder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public Builder indicatorColor(int color) {
            return this;
        }

        public Builder trackProgressColor(int color) {
            trackProgressColor = color;
            return this;
        }

        public IndicatorSeekBar build() {
            IndicatorSeekBar seekBar = new IndicatorSeekBar(context);
            // Cuts min, max and progress to whole numbers, where the library keeps float values
            // for its float progress mode.
            seekBar.setMax((int) max);
            seekBar.setMin((int) min);
            seekBar.setProgress((int) progress);
            if (thumbColor != null && seekBar.getThumb() != null) {
                seekBar.getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_IN);
            }
            if (trackProgressColor != null && seekBar.getProgressDrawable() != null) {
                seekBar.getProgressDrawable().setColorFilter(trackProgressColor, PorterDuff.Mode.SRC_IN);
            }
            return seekBar;
        }
    }
}
