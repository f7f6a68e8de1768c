/*
 * Turns touch strokes into an ordered list of grid cells and draws that list. onTouchEvent feeds
 * every touch point to addCellAt, which maps the point to a cell, keeps each cell once through the
 * selected grid, and reports the start and each new cell to the listener. Lifting the finger
 * passes a copy of the list on. The pattern list and the selected grid always change together, and
 * clearPattern resets both along with the display mode. onDraw reads the same state, plus the last
 * touch point while a stroke is in progress.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A 3x3 grid of dots. Touching a dot adds it to the pattern, and lines join the dots in drawing
 * order. Lifting the finger hands the pattern to the listener.
 */
public class LockPatternView extends View {

    public enum DisplayMode { Correct, Wrong }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded();

        void onPatternDetected(ArrayList<Cell> pattern);
    }

    public static final class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Cells in the order they were touched; a cell appears at most once because addCellAt checks
     * selected before adding.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>();
    /**
     * selected[row][column] mirrors membership in pattern, which gives a constant-time duplicate
     * check.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only affects colour; Wrong lasts until setDisplayMode or the next clearPattern.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener onPatternListener;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True from finger down to finger up; while it is set, onDraw draws the trailing line to the
     * finger.
     */
    private boolean inProgress;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * Also runs at the start of every stroke, so the listener gets onPatternCleared before each
     * onPatternStart.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a new pattern; the previous pattern and any Wrong
                // display are dropped.
                clearPattern();
                inProgress = true;
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched since the last event are checked too, so a quick stroke skips no dot.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                if (!pattern.isEmpty() && onPatternListener != null) {
                    // A copy, so the next clearPattern, which empties the list, leaves the
                    // listener's list intact.
                    onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            default:
                // Other actions are not consumed and leave touchX, touchY and the drawing
                // unchanged.
                return false;
        }
        // The last finger position, used as the free end of the line drawn from the newest dot.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    /** Adds the dot whose centre lies within a third of a cell of the point, if not yet drawn. */
    private void addCellAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Truncation maps a point to a cell: on a 300 by 300 view a cell is 100 wide, so x = 140
        // gives column 1. Points between -100 and 0 also truncate to 0, which is why the signs of
        // x and y are tested below.
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        // The checks run in this order so that selected is indexed only with rows and columns from
        // 0 to 2.
        if (x < 0 || y < 0 || row > 2 || column > 2 || selected[row][column]) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        // Only the middle of a cell counts, so a stroke passing near a cell's edge adds nothing.
        // With 100 pixel cells the radius is about 33, and the point (140, 60) lies 10 and 10 from
        // the centre (150, 50), which is inside it.
        float hitRadius = Math.min(cellWidth, cellHeight) / 3f;
        if (dx * dx + dy * dy > hitRadius * hitRadius) {
            return;
        }
        selected[row][column] = true;
        pattern.add(new Cell(row, column));
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // onPatternStart comes only with the first cell, before that cell's
            // onPatternCellAdded.
            if (pattern.size() == 1) {
                onPatternListener.onPatternStart();
            }
            onPatternListener.onPatternCellAdded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Dot and line sizes follow the smaller cell side, so they keep their shape and scale on a
        // view that is not square.
        float size = Math.min(cellWidth, cellHeight);
        int patternColor = displayMode == DisplayMode.Wrong ? Color.rgb(229, 83, 75) : Color.rgb(46, 160, 67);
        paint.setColor(patternColor);
        paint.setStrokeWidth(size / 12f);
        // Each segment joins two consecutive cells, starting from the second cell, so a single
        // cell draws no line.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, touchX, touchY, paint);
        }
        // Dots are drawn after lines so each dot covers the line ends at its centre; selected dots
        // have twice the radius of the others.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(selected[row][column] ? patternColor : Color.WHITE);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
                        selected[row][column] ? size / 8f : size / 16f, paint);
            }
        }
    }
}
