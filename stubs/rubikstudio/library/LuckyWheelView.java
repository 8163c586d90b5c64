package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

/**
 * Replacement for the LuckyWheel library: a wheel with one slice per item, in its colour with its
 * text. The first slice starts at the top and the rest follow clockwise. A spin turns the whole
 * view `round` times and on until the target slice's middle is at the top, under the pointer,
 * then tells the listener the slice's 1-based position.
 */
public class LuckyWheelView extends View {

    /**
     * Told which slice the wheel stopped on, counted from 1.
     */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_DURATION = 4000;     // ms

    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelRect = new RectF();

    public LuckyWheelView(Context context) {
        super(context);
        Initialize();
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Initialize();
    }

    private void Initialize() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        // A dark edge keeps the white text readable on light slices
        textPaint.setShadowLayer(3, 0, 0, Color.BLACK);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    /** Whole turns made before the wheel stops. */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Spins until the slice at targetIndex (0-based) is under the pointer at the top. */
    public void startLuckyWheelWithTargetIndex(final int targetIndex) {
        float sweep = 360f / items.size();
        float current = getRotation();
        // Turning clockwise by this much brings the target slice's middle from its place to the top
        float end = current - (current % 360) + 360 * round + (360 - (targetIndex + 0.5f) * sweep);

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, current, end);
        animator.setDuration(SPIN_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(targetIndex + 1);
                }
            }
        });
        animator.start();
    }

    /** Draws each slice as an arc in its colour, with its text near the rim. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        wheelRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 7);

        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            // Angle 0 is at three o'clock, so -90 is the top
            float start = -90 + i * sweep;
            slicePaint.setColor(item.color);
            canvas.drawArc(wheelRect, start, sweep, true, slicePaint);

            if (item.text != null) {
                canvas.save();
                canvas.rotate(start + sweep / 2 + 90, cx, cy);
                canvas.drawText(item.text, cx, cy - radius * 0.7f, textPaint);
                canvas.restore();
            }
        }
    }
}
