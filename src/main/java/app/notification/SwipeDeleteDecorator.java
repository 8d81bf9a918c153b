/*
 * Paints a swipe-to-delete backdrop for a row: with actionState 1 and a leftward offset, it fills
 * the uncovered strip red and draws the ic_delete_white icon there, in a square inset by one third
 * of the row height.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.drawables.DrawableLoader;
import app.logging.Logger2;

public final class SwipeDeleteDecorator extends ItemTouchHelper.g_2 {
    public final Paint paint = new Paint();
    public final NotificationAdapter adapter;
    public final Context context;

    public SwipeDeleteDecorator(Context context, NotificationAdapter notificationAdapter) {
        this.adapter = notificationAdapter;
        this.context = context;
    }

    @Override
    public final void c(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.c(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        Logger2.log("dX: %s", dX);
        Logger2.log("dY: %s", dY);
        // bottom holds one third of the row height: a row from top 100 to bottom 400 gives 100,
        // the icon's inset on three sides.
        float bottom = ((float) viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 3.0f;
        if (actionState == 1 && dX < 0.0f) {
            this.paint.setColor(Color.parseColor("#D32F2F"));
            // The red strip runs from right + dX to right, so it widens with the drag: dX of -150
            // on a row ending at 1080 fills 930 to 1080.
            canvas.drawRect(new RectF(viewHolder.itemView.getRight() + dX, viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getTop() + (viewHolder.itemView.getBottom() - viewHolder.itemView.getTop())), this.paint);
            Drawable drawable = DrawableLoader.get(this.context, R.drawable.ic_delete_white);
            // Drawables that are not BitmapDrawable are drawn at their intrinsic size onto a new
            // ARGB_8888 bitmap.
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            if (!(drawable instanceof BitmapDrawable)) {
                Canvas canvas2 = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
                drawable.draw(canvas2);
            }
            float doubleInset = bottom * 2.0f;
            // With an inset of 100 and right at 1080, the icon spans 880 to 980 across and top+100
            // to bottom-100 down, a 100-pixel square.
            canvas.drawBitmap(bitmap, (Rect) null, new RectF(viewHolder.itemView.getRight() - doubleInset, viewHolder.itemView.getTop() + bottom, viewHolder.itemView.getRight() - bottom, viewHolder.itemView.getBottom() - bottom), this.paint);
        }
        super.c(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
