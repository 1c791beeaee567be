// Stand-in for the EqualizerView library (eu.gsottbauer:equalizerview), which no registry
// serves. Written from the app's calls: a view with a few bars that move while animateBars() runs.
package eu.gsottbauer.equalizerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class EqualizerView extends View {

    private static final int BARS = 4;
    private static final long FRAME = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] heights = {0.3f, 0.6f, 0.4f, 0.5f};
    private final Random random = new Random();
    private boolean animating = false;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < BARS; i++) heights[i] = 0.15f + 0.85f * random.nextFloat();
            invalidate();
            if (animating) postDelayed(this, FRAME);
        }
    };

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void animateBars() {
        if (animating) return;
        animating = true;
        post(frame);
    }

    public void stopBars() {
        animating = false;
        removeCallbacks(frame);
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) post(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        float gap = slot / 4;
        int h = getHeight();
        for (int i = 0; i < BARS; i++) {
            float top = animating ? h * (1 - heights[i]) : h * 0.85f;
            canvas.drawRect(i * slot + gap / 2, top, (i + 1) * slot - gap / 2, h, paint);
        }
    }
}
