package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Replacement for the scratchview library: a silver layer over the views beneath it that the
 * finger scratches away. The view is split into a grid of cells; a cell is scratched once the
 * finger's path passes within the brush radius (a sixth of the view's shorter side) of its
 * centre. The revealed share is the scratched cells over all cells; once it reaches half, the
 * layer is cleared and onRevealed is called, once. Shown again after that, the layer is whole
 * again, so the next scratch reveals again.
 */
public class ScratchView extends View {

    /**
     * Told how much is scratched (0 to 1) as it grows, and when the layer is cleared.
     */
    public interface IRevealListener {

        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int GRID = 40;                 // cells across and down
    private static final float REVEAL_SHARE = 0.5f;     // share scratched that clears the layer

    private final boolean[][] scratched = new boolean[GRID][GRID];
    private int scratchedCount;
    private boolean revealed;
    private float lastX, lastY;
    private final Paint coverPaint = new Paint();
    private IRevealListener revealListener;

    public ScratchView(Context context) {
        super(context);
        coverPaint.setColor(Color.parseColor("#B8B8B8"));
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(Color.parseColor("#B8B8B8"));
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    /** Draws the layer on every cell not yet scratched. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (revealed) {
            return;
        }
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                if (!scratched[i][j]) {
                    canvas.drawRect(i * cellW, j * cellH, (i + 1) * cellW, (j + 1) * cellH, coverPaint);
                }
            }
        }
    }

    /** Shown again after a reveal, the layer is drawn whole and its scratches are cleared. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && revealed) {
            for (boolean[] column : scratched) {
                Arrays.fill(column, false);
            }
            scratchedCount = 0;
            revealed = false;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once revealed, touches go to the views beneath
        if (revealed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                Scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                Scratch(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Marks the cells along the stroke from (x1, y1) to (x2, y2), then reports the new share and
     * clears the layer when it reaches REVEAL_SHARE.
     */
    private void Scratch(float x1, float y1, float x2, float y2) {
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        int before = scratchedCount;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                if (!scratched[i][j]
                        && Distance((i + 0.5f) * cellW, (j + 0.5f) * cellH, x1, y1, x2, y2) <= radius) {
                    scratched[i][j] = true;
                    scratchedCount++;
                }
            }
        }
        if (scratchedCount == before) {
            return;
        }
        invalidate();

        float percent = scratchedCount / (float) (GRID * GRID);
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
        }
        if (percent >= REVEAL_SHARE) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }

    /** Distance from point (px, py) to the segment from (x1, y1) to (x2, y2). */
    private static float Distance(float px, float py, float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float lengthSq = dx * dx + dy * dy;
        float t = lengthSq == 0 ? 0 : ((px - x1) * dx + (py - y1) * dy) / lengthSq;
        t = Math.max(0, Math.min(1, t));
        return (float) Math.hypot(px - (x1 + t * dx), py - (y1 + t * dy));
    }
}
