/*
 * RecyclerView adapter for a list of User sources followed by one footer row. The items list holds
 * users with a single null at its end. getItemViewType turns a user into type 1 and the null into
 * type 2, and onCreateViewHolder and onBindViewHolder build and fill a source row or the footer
 * from that type. appendItems keeps the null last as pages of users arrive. Clicking a source
 * opens it, and clicking the footer switches the hosting HomeActivity to page 3.
 */
package app.feed5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.User;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import drawables.DrawableResolver;

public final class SourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items = new ArrayList();
    public final Activity activity;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrayList list;
        if (holder instanceof SourceViewHolder) {
            SourceViewHolder h = (SourceViewHolder) holder;
            list = items;
            User user = (User) list.get(position);
            if (user != null) {
                h.nameView.setText(user.buildNameWithBadge(h.outer.activity, 12));
                h.nameView.setMovementMethod(LinkMovementMethod.getInstance());
                // A non-empty cover is read as a color string, and Color.parseColor throws
                // IllegalArgumentException if it is not a valid color.
                if (!user.cover.isEmpty()) {
                    Drawable background = DrawableResolver.getDrawable(h.context, R.drawable.bg_image_foryou_source);
                    Context context = h.context;
                    int color = Color.parseColor(user.cover);
                    // The stroke is applied according to the drawable's actual class. A
                    // GradientDrawable gets a 1 dp stroke, a ShapeDrawable gets a 1 px paint
                    // stroke width and the color, and a ColorDrawable is filled with the color.
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setStroke(DisplayUtils.dpToPx(context, 1), color);
                    } else if (background instanceof ShapeDrawable) {
                        ShapeDrawable shape = (ShapeDrawable) background;
                        shape.getPaint().setStrokeWidth(1.0f);
                        shape.getPaint().setColor(color);
                    } else if (background instanceof ColorDrawable) {
                        ((ColorDrawable) background).setColor(color);
                    }
                    h.photoView.setBackground(background);
                }
                // The photo is loaded through runSafely using SourcePhotoLoadRunnable (once DispatchRunnable2 kind 0).
                AppUtils.runSafely(new SourcePhotoLoadRunnable(h, user));
                // Kind 0 tells ActionClickListener to open this user as a source.
                h.itemView.setOnClickListener(new ActionClickListener(h, user, 0));
            }
        } else {
            FooterViewHolder h2 = (FooterViewHolder) holder;
            // Action 0 makes ClickActionListener switch the HomeActivity to page 3.
            h2.itemView.setOnClickListener(new ClickActionListener(0, h2));
        }
    }

    public SourceAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ArrayList list = items;
        // Only a null item yields type 2, so onCreateViewHolder gives it the footer layout.
        return ((User) list.get(position)) != null ? 1 : 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        if (viewType == 1) {
            return new SourceViewHolder(ViewUtils.inflateView(parent, R.layout.item_foryou_source));
        }
        return new FooterViewHolder(ViewUtils.inflateView(parent, R.layout.item_foryou_source_add));
    }

    /**
     * Example: items are A, B, null, and a new page holds C. count is 3, the null at index 2 is
     * removed and j(2) is called. C and a fresh null are added, giving A, B, C, null, and i is
     * called with 3 and 1.
     */
    public final void appendItems(List<User> list) {
        int count = items.size();

        // On the first call the list is empty, so nothing is removed, count is 0, and i is called
        // from index 0 with the new users plus the null.
        if (!items.isEmpty()) {
            ArrayList and = items;
            int lastIndex = count - 1;
            if (and.get(lastIndex) == null) {
                items.remove(lastIndex);
                j(lastIndex);
            }
        }

        ArrayList addAllAppend = items;
        addAllAppend.addAll(addAllAppend.size(), list);

        items.add(null);

        i(count, items.size() - count);
    }

    public final class SourceViewHolder extends RecyclerView.ViewHolder {
        public final SourceAdapter outer = SourceAdapter.this;
        public final Context context;
        public final TextView nameView;
        public final ImageView photoView;

        public SourceViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.nameView = (TextView) itemView.findViewById(R.id.vTxtUserFullName);
            this.photoView = (ImageView) itemView.findViewById(R.id.vImgUserPhoto);
        }
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public final SourceAdapter outer = SourceAdapter.this;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
