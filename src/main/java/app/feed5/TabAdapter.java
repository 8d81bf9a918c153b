/*
 * RecyclerView adapter for a row of tabs built from TabItem entries. Each bind compares the tab's
 * tabId with defaultIndex. The matching tab gets the active background with surface-colored text
 * and icon, and the others get the plain background with the on-surface color. Each row's click
 * goes to a TabSelectClickListener that holds the holder and the item, and refreshTab redraws one
 * position.
 */
package app.feed5;

import android.view.ViewGroup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;

import app.feed2.ViewClickDispatcher;
import resources.AppResources;
import app.utils.ViewUtils;
import app.dialog2.PhoneCodeOwnerCallback;
import drawables.DrawableResolver;

public final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items = new ArrayList();
    public int selectedIndex = 0;
    /**
     * Starts at 1, so the tab whose tabId is 1 is drawn as active until this changes.
     */
    public int defaultIndex = 1;
    public final TabListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is cast before the holder check, so every entry in items must be a TabItem.
        TabItem item = (TabItem) items.get(position);
        if (holder instanceof TabViewHolder) {
            TabViewHolder h = (TabViewHolder) holder;
            int textColor;
            // Highlighting follows defaultIndex, not selectedIndex.
            if (item.tabId == h.outer.defaultIndex) {
                h.rootView.setBackground(DrawableResolver.getDrawable(h.context, R.drawable.bg_item_foryou_tab_active));
                textColor = AppResources.getColor(h.context, R.color.colorSurface);
            } else {
                h.rootView.setBackground(DrawableResolver.getDrawable(h.context, R.drawable.bg_item_foryou_tab));
                textColor = AppResources.getColor(h.context, R.color.colorOnSurface);
            }
            h.titleView.setTextColor(textColor);
            // The icon is tinted with the same color as the title, so both match the chosen
            // background.
            h.iconView.setImageTintList(ColorStateList.valueOf(textColor));
            h.titleView.setText(item.title);
            // An iconRes of 0 means the tab has no icon, and the icon view is hidden.
            if (item.iconRes != 0) {
                ViewUtils.showViews(h.iconView);
                h.iconView.setImageDrawable(DrawableResolver.getDrawable(h.context, item.iconRes));
            } else {
                ViewUtils.hideViewsGone(h.iconView);
            }
            h.itemView.setOnClickListener(new TabSelectClickListener(h, item));
        }
    }

    public TabAdapter(PhoneCodeOwnerCallback listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same tab layout.
        return new TabViewHolder(ViewUtils.inflateView(parent, R.layout.item_foryou_tab));
    }

    public interface TabListener {
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        public final TabAdapter adapter = TabAdapter.this;
        public static final int DEFAULT_FLAG = 0;
        public final TabAdapter outer = TabAdapter.this;
        public final Context context;
        public final TextView titleView;
        public final ImageView iconView;
        public final View rootView;

        public TabViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleView = (TextView) itemView.findViewById(R.id.vTxtName);
            this.iconView = (ImageView) itemView.findViewById(R.id.vImgIcon);
            this.rootView = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Redraws the tab at the given position, as after a change of the default or selected tab.
     */
    public final void refreshTab(int position) {
        notifyItemChanged(position);
    }
}
