/*
 * Shows ConversationItem rows in a RecyclerView, each with the other user's name, photo, online
 * dot, last message text and time, and a pink background while unread. getItemCount and
 * onBindViewHolder read the public items list directly, so a caller that changes the list must
 * notify the adapter before rows update. onCreateViewHolder inflates one layout for every view
 * type, and ConversationViewHolder caches its child views. onBindViewHolder fills those cached
 * views for each position and attaches a ConversationOpenClickListener built from the holder and
 * the item.
 */
package app.chat.adapters;

import app.tracking.AnalyticsTracker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.User;

import app.chat.ConversationsHost;
import app.chat.model.ConversationItem;
import app.chat.model.LastMessage;

import app.fonts.FontUtils;

import java.util.ArrayList;

import app.util2.ViewUtils;
import app.util2.ThemeUtils;

import app.comment.ui.OptionClickListener;

/*
 * Adapter for conversations(Model: ConversationItem)
 */

public final class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read by position from this list; the field is final, so its contents are changed by
     * clearing and adding, not by reassigning it.
     */
    public final ArrayList<ConversationItem> items = new ArrayList<>();

    /**
     * Holds the ConversationsHost passed to the constructor, which the assignment requires to be a
     * ConversationClickListener.
     */
    public final ConversationClickListener listener;


    public interface ConversationClickListener {
    }


    public ConversationAdapter(ConversationsHost listener) {
        this.listener = listener;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int type) {
        // Every view type gets the same layout, because the type argument is never read.
        View view = ViewUtils.inflate(parent, R.layout.item_conversation);
        return new ConversationViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ConversationViewHolder instances.
        ConversationViewHolder vh = (ConversationViewHolder) holder;
        ConversationItem item = items.get(position);
        User user = item.user;
        LastMessage message = item.message;

        // When user is null the name, photo and online views are left untouched, so a recycled
        // holder keeps the values it showed before.
        if (user != null) {
            vh.nameView.setText(user.getTrimmedName());
            // The photo is fetched by Glide from user.photo and loaded into photoView, using the
            // holder's context.
            RequestBuilder<?> req = Glide.with(vh.context)
                    .load(user.photo).d();
            req.h(R.drawable.ic_pic_placeholder)
                    .into(vh.photoView);
            if (user.isRecentlyActive()) {
                ViewUtils.show(vh.onlineView);
            } else {
                ViewUtils.hide(vh.onlineView);
            }
        }
        if (message != null) {
            // Both a null text and the literal string "null" count as no text; for example, text
            // "null" hides the tag view instead of showing the word.
            String tag = (message.text != null && !"null".equals(message.text)) ?
                    message.text : "";
            if (tag.isEmpty()) {
                ViewUtils.hide(vh.tagView);
            } else {
                ViewUtils.show(vh.tagView);
                // The condition repeats the one above, so the view always receives the same value
                // as tag.
                vh.tagView.setText((message.text != null && !"null".equals(message.text)) ?
                        message.text : "");
            }
            String value = AnalyticsTracker.formatTime(message.time, vh.context, true);
            vh.timeView.setText(value);

            // Unread rows get the pink background and read rows get colorSurface. Both branches
            // set a color because holders are recycled and would otherwise keep the previous row's
            // background.
            if (!item.read) {
                vh.itemView.setBackgroundColor(FontUtils.getColor(vh.context.getResources(), R.color.pink));
            } else {
                vh.itemView.setBackgroundColor(ThemeUtils.getThemeColor(vh.context, R.attr.colorSurface));
            }
        } else {
            // Without a last message the row always uses colorSurface, whatever item.read holds.
            vh.itemView.setBackgroundColor(ThemeUtils.getThemeColor(vh.context, R.attr.colorSurface));
        }
        // A new listener is attached on every bind, so a recycled holder opens the item that is
        // now at this position.
        vh.itemView.setOnClickListener(new ConversationOpenClickListener(vh, item));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the child views of item_conversation once per inflated view, so later binds reuse
     * them without calling findViewById again.
     */
    public final class ConversationViewHolder extends RecyclerView.ViewHolder {
        public final ConversationAdapter adapter = ConversationAdapter.this;
        public static final int VIEW_TYPE = 0;

        public final Context context;
        public final TextView nameView;
        public final ImageView photoView;
        public final TextView tagView, timeView;
        public final View onlineView;

        public ConversationViewHolder(View view) {
            super(view);
            context = view.getContext();
            nameView = (TextView) view.findViewById(R.id.vTxtUserFullName);
            tagView = (TextView) view.findViewById(R.id.vTxtTag);
            timeView = (TextView) view.findViewById(R.id.vTxtTime);
            photoView = (ImageView) view.findViewById(R.id.vImgUserPhoto);
            onlineView = (View) view.findViewById(R.id.viewOnline);
        }
    }
}
