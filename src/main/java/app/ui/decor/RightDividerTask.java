/*
 * Draws a vertical divider along the right edge of each visible RecyclerView child whose view type
 * is in the decoration's viewTypes, spanning the top and bottom that DividerItemDecoration.onDraw
 * computed. Unlike BottomDividerTask it draws for children of any size.
 */
package app.ui.decor;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RightDividerTask implements Runnable {
    public final DividerItemDecoration decoration;
    public final int childCount;
    public final RecyclerView parent;
    public final int top;
    public final int bottom;
    public final Canvas canvas;

    @Override
    public final void run() {
        DividerItemDecoration decoration = this.decoration;
        int childCount = this.childCount;
        RecyclerView parent = this.parent;
        int top = this.top;
        int bottom = this.bottom;
        Canvas canvas = this.canvas;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int viewType = parent.getAdapter().getItemViewType(position);
            if (decoration.viewTypes.contains(viewType)) {
                // Fills the decoration's shared bounds with the child's area including its
                // decorations and margins.
                parent.getDecoratedBoundsWithMargins(child, decoration.bounds);
                // Adding translationX keeps the divider with a sliding child: bounds right 300 and
                // translationX 7.6 give right 308, and a 2-pixel-wide divider then spans 306 to
                // 308.
                int right = decoration.bounds.right + Math.round(child.getTranslationX());
                int left = right - decoration.divider.getIntrinsicWidth();
                Drawable divider = decoration.divider;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    public RightDividerTask(DividerItemDecoration decoration, int childCount, RecyclerView parent, int top, int bottom, Canvas canvas) {
        this.decoration = decoration;
        this.childCount = childCount;
        this.parent = parent;
        this.top = top;
        this.bottom = bottom;
        this.canvas = canvas;
    }
}
