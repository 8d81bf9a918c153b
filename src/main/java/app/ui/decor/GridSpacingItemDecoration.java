/*
 * Sets item offsets for a fixed three-column grid so the gaps between columns and at the outer
 * edges all equal spacing.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
   public final int spanCount;
   public final int spacing;
   public final boolean includeEdge;

   public GridSpacingItemDecoration(int spacing) {
      super();
      this.spanCount = 3;
      this.spacing = spacing;
      this.includeEdge = true;
   }

   // Spreads the spacing evenly over the columns of the grid
   @Override
   public final void e(Rect outRect, View view, RecyclerView parent) {
      int position = RecyclerView.M(view);
      int spanCount = this.spanCount;
      int column = position % spanCount;
      if (this.includeEdge) {
         int spacing = this.spacing;
         // With spacing 30: column 0 gets left 30 and right 10, column 1 gets 20 and 20, column 2
         // gets 10 and 30, so every gap adds up to 30; integer division can lose a pixel when
         // spacing is not a multiple of 3.
         outRect.left = spacing - column * spacing / spanCount;
         column++;
         outRect.right = column * spacing / spanCount;
         if (position < spanCount) {
            outRect.top = spacing;
         }
         outRect.bottom = spacing;
      } else {
         int spacing = this.spacing;
         outRect.left = column * spacing / spanCount;
         column++;
         outRect.right = spacing - column * spacing / spanCount;
         if (position >= spanCount) {
            outRect.top = spacing;
         }
      }
   }
}
