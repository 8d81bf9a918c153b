/*
 * Draws list dividers for RecyclerView items whose view type is listed in viewTypes and reserves
 * room for them. getItemOffsets adds the divider's intrinsic height below, or width to the right
 * of, each listed item, and onDraw sets up the clip and edges, then hands the drawing to
 * BottomDividerTask or RightDividerTask, which read divider, viewTypes and the bounds rect from
 * this object.
 */
package app.ui.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import app.utils.AppUtils;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
   public static final int[] ATTRS = new int[]{16843284};
   /**
    * Scratch rect the draw tasks refill for every child, so it only ever holds the child last
    * drawn.
    */
   public final Rect bounds = new Rect();
   public Drawable divider;
   // 1 draws dividers below items, any other value draws them to the right
   public int orientation;
   // Item view types that get a divider
   public List<Integer> viewTypes = new ArrayList<>();

   public DividerItemDecoration(Context context) {
      super();
      TypedArray a = context.obtainStyledAttributes(ATTRS);
      // Reads the single theme attribute in ATTRS; a theme without it leaves divider null, and the
      // decoration then neither draws nor reserves space.
      this.divider = a.getDrawable(0);
      if (this.divider == null) {
         Logger2.warn("The theme has no list divider.");
      }

      a.recycle();
      this.orientation = 1;
   }

   @Override
   public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      int start;
      int end;
      if (parent.getLayoutManager() != null && this.divider != null) {
         if (this.orientation == 1) {
            c.save();
            // With clipToPadding the canvas is clipped to the padded area and dividers span only
            // the inner width; otherwise they run the full width. save and restore undo the clip
            // for later drawing.
            if (parent.getClipToPadding()) {
               int left = parent.getPaddingLeft();
               int right = parent.getWidth() - parent.getPaddingRight();
               c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
               start = left;
               end = right;
            } else {
               end = parent.getWidth();
               start = 0;
            }

            int childCount = parent.getChildCount();
            AppUtils.runSafely(new BottomDividerTask(this, childCount, parent, start, end, c));
            c.restore();
         } else {
            c.save();
            if (parent.getClipToPadding()) {
               // Here start and end are the top and bottom of the vertical dividers.
               start = parent.getPaddingTop();
               end = parent.getHeight() - parent.getPaddingBottom();
               c.clipRect(parent.getPaddingLeft(), start, parent.getWidth() - parent.getPaddingRight(), end);
            } else {
               end = parent.getHeight();
               start = 0;
            }

            int childCount = parent.getChildCount();
            AppUtils.runSafely(new RightDividerTask(this, childCount, parent, start, end, c));
            c.restore();
         }

      }
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      try {
         int position = parent.getChildAdapterPosition(view);
         int viewType = parent.getAdapter().getItemViewType(position);
         if (this.divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
         }
         List<Integer> types = this.viewTypes;
         // Items of other types, or any item when viewTypes is null or empty, keep outRect as
         // passed in.
         if (types != null && !types.isEmpty() && this.viewTypes.contains(viewType)) {
            if (this.orientation == 1) {
               outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
               outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            }
         }
      } catch (Exception e) {
         // Errors such as a null adapter are logged and leave outRect unchanged.
         Logger2.error(e);
      }
   }
}
