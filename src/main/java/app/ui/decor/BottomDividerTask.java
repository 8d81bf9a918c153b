/*
 * Draws a horizontal divider along the bottom of each visible RecyclerView child whose view type
 * is in the decoration's viewTypes, between the left and right edges that
 * DividerItemDecoration.onDraw computed and handed over when it built the task.
 */
package app.ui.decor;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomDividerTask implements Runnable {
   public final DividerItemDecoration decoration;
   public final int childCount;
   public final RecyclerView parent;
   public final int left;
   public final int right;
   public final Canvas canvas;

   public BottomDividerTask(DividerItemDecoration decoration, int childCount, RecyclerView parent, int left, int right, Canvas canvas) {
      this.decoration = decoration;
      this.childCount = childCount;
      this.parent = parent;
      this.left = left;
      this.right = right;
      this.canvas = canvas;
   }

   @Override
   public final void run() {
      DividerItemDecoration decoration = this.decoration;
      int childCount = this.childCount;
      RecyclerView parent = this.parent;
      int left = this.left;
      int right = this.right;
      Canvas canvas = this.canvas;

      for (int i = 0; i < childCount; i++) {
         View child = parent.getChildAt(i);
         int position = parent.getChildAdapterPosition(child);
         int viewType = parent.getAdapter().getItemViewType(position);
         // Children with zero height get no divider.
         if (decoration.viewTypes.contains(viewType) && child.getHeight() > 0) {
            parent.getDecoratedBoundsWithMargins(child, decoration.bounds);
            // Adding translationY keeps the divider with a moving child: bounds bottom 200 and
            // translationY -12.4 give bottom 188, and a 2-pixel divider then spans 186 to 188.
            int bottom = decoration.bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - decoration.divider.getIntrinsicHeight();
            Drawable divider = decoration.divider;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
         }
      }
   }
}
