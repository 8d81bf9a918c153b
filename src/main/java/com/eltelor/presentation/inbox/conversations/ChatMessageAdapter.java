/*
 * Shows a chat thread in a RecyclerView, choosing one of six row layouts per message and letting
 * the user mark messages by long press or click. getItemViewType picks the layout from whether the
 * item has a body (photo rows) and from its selected flag compared with the previous item.
 * onBindViewHolder then fills the matching holder with text or image, spacing, tint and listeners.
 * Marked messages are kept in selectedMessages keyed by adapter position and mirrored in each
 * item's unread flag, and the static helpers let the row listeners change that state;
 * clearSelection empties both.
 */
package com.eltelor.presentation.inbox.conversations;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionClickListener;
import app.comment.ui.BindClickListener;
import app.comment.ui.PlaceholderViewHolder;
import app.ui.inbox.AltHolderLongClickListener;
import app.ui.inbox.ConversationItem;
import app.ui.inbox.HolderLongClickListener;
import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.utils.AppUtils;

public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Maps an adapter position to the item marked there; selectMessage, deselectMessage and
     * clearSelection change this map and each item's unread flag together.
     */
    public final HashMap selectedMessages = new HashMap();
    public boolean selectionActive;
    /**
     * Items in display order; getItemViewType and onBindViewHolder read neighbours by index, so
     * the order decides layouts and spacing.
     */
    public final ArrayList messages = new ArrayList();
    public final ConversationActivityListener listener;
    /**
     * Set from the map's emptiness after each deselectMessage and to false by clearSelection.
     */
    public boolean hasSelection;

    /** Actions a message row sends back to the screen. */
    public interface ChatActionListener {}

    public ChatMessageAdapter(ConversationActivityListener listener) {
        this.listener = listener;
    }

    // Unmarks the item at the given position and updates the selection state.
    public static void deselectMessage(ChatMessageAdapter adapter, ConversationItem conversationItem, int position) {
        // The unread flag serves as the mark: onBindViewHolder tints rows that have it set with
        // gray_200.
        conversationItem.unread = false;
        adapter.selectedMessages.remove(Integer.valueOf(position));
        adapter.notifyItemChanged(position);
        // Recomputed after the removal, so it turns false once the last marked position is
        // dropped.
        adapter.hasSelection = !adapter.selectedMessages.isEmpty();
    }

    // Marks the item at the given position and remembers it by its position.
    public static void selectMessage(ChatMessageAdapter adapter, ConversationItem conversationItem, int position) {
        conversationItem.unread = true;
        // Keyed by position, so selecting the same position again replaces the stored item rather
        // than adding a second entry.
        adapter.selectedMessages.put(position, conversationItem);
        adapter.notifyItemChanged(position);
    }

    /** The photo rows' selection click marks and unmarks under these names. */
    public static void select(ChatMessageAdapter adapter, ConversationItem conversationItem, int position) {
        selectMessage(adapter, conversationItem, position);
    }

    public static void deselect(ChatMessageAdapter adapter, ConversationItem conversationItem, int position) {
        deselectMessage(adapter, conversationItem, position);
    }

    /** True once the last marked message has been deselected. */
    public static boolean isSelectionEmpty(ChatMessageAdapter adapter) {
        return adapter.selectedMessages.isEmpty();
    }

    // True if any marked item is laid out as a message of the other user.
    public static boolean hasSelectedOtherUserMessage(ChatMessageAdapter adapter) {
        for (ConversationItem conversationItem : (Collection<ConversationItem>) adapter.selectedMessages.values()) {
            // Items whose selected flag is false use the other-user layouts (types 2, 22 and 4),
            // so one such item makes this true; an empty map gives false.
            if (!conversationItem.selected) {
                return true;
            }
        }
        return false;
    }

    // The name the long-press and click handlers use for the check above.
    public static boolean hasOtherUserSelected(ChatMessageAdapter adapter) {
        return hasSelectedOtherUserMessage(adapter);
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int n_2) {
        // Photo rows depend only on the item itself: a non-empty body gives 3 when selected and 4
        // otherwise.
        ConversationItem conversationItem = (ConversationItem) this.messages.get(n_2);
        if (!conversationItem.body.isEmpty()) {
            if (conversationItem.selected) {
                return 3;
            }
            return 4;
        }
        // Text rows compare with the row above: the plain layout (1 or 2) is used only when the
        // side changes from the previous item, and the middle variant (11 or 22) when the side
        // stays the same or there is no previous item. Example: selected flags [true, true, false]
        // give 11, 11, 2.
        ConversationItem conversationItem2 = null;
        if (n_2 > 0) {
            conversationItem2 = (ConversationItem) this.messages.get(n_2 - 1);
        }
        if (conversationItem.selected) {
            if (conversationItem2 != null && !conversationItem2.selected) {
                return 1;
            }
            return 11;
        }
        if (conversationItem2 != null && conversationItem2.selected) {
            return 2;
        }
        return 22;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n_2) {
        // Each view type maps to one layout; any other value falls back to an empty placeholder
        // row.
        if (n_2 == 1) {
            return new TextMessageViewHolder(ViewUtils.inflate(parent, R.layout.item_chat_msg_currentuser));
        }
        if (n_2 == 11) {
            return new TextMessageViewHolder(ViewUtils.inflate(parent, R.layout.item_chat_msg_currentuser_middle));
        }
        if (n_2 == 2) {
            return new TextMessageViewHolder(ViewUtils.inflate(parent, R.layout.item_chat_msg_otheruser));
        }
        if (n_2 == 22) {
            return new TextMessageViewHolder(ViewUtils.inflate(parent, R.layout.item_chat_msg_otheruser_middle));
        }
        if (n_2 == 3) {
            return new PhotoMessageViewHolder(ViewUtils.inflate(parent, R.layout.item_chat_msg_photo));
        }
        if (n_2 == 4) {
            return new PhotoMessageViewHolder(ViewUtils.inflate(parent, R.layout.item_chat_msg_photo_otheruser));
        }
        return new PlaceholderViewHolder(ViewUtils.inflate(parent, R.layout.item_empty));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b02, int n_2) {
        Object object;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        ConversationItem conversationItem = (ConversationItem) this.messages.get(n_2);
        if (b02 instanceof TextMessageViewHolder) {
            ConversationItem conversationItem2;
            object = (TextMessageViewHolder) b02;
            ViewUtils.show(((TextMessageViewHolder) object).timeView);
            // The following item decides the bottom margin, so this looks one past the holder's
            // own position; the last row has no follower, and its margin is not set here.
            int n_3 = ((RecyclerView.ViewHolder) object).getAdapterPosition();
            if (n_3 < this.messages.size() - 1) {
                conversationItem2 = (ConversationItem) this.messages.get(n_3 + 1);
            } else {
                conversationItem2 = null;
            }
            marginLayoutParams = (ViewGroup.MarginLayoutParams) ((RecyclerView.ViewHolder) object).itemView.getLayoutParams();
            // Spacing is 1dp between rows on the same side and 12dp where the side switches; for
            // example, a selected row followed by an unselected one gets 12dp.
            if (conversationItem.selected) {
                if (conversationItem2 != null) {
                    int n_4 = conversationItem2.selected ? ResourceUtils.resourcesDpToPx(((TextMessageViewHolder) object).context.getResources(), 1) : ResourceUtils.resourcesDpToPx(((TextMessageViewHolder) object).context.getResources(), 12);
                    marginLayoutParams.bottomMargin = n_4;
                }
            } else if (conversationItem2 != null) {
                int n_5 = conversationItem2.selected ? ResourceUtils.resourcesDpToPx(((TextMessageViewHolder) object).context.getResources(), 12) : ResourceUtils.resourcesDpToPx(((TextMessageViewHolder) object).context.getResources(), 1);
                marginLayoutParams.bottomMargin = n_5;
            }
            ((RecyclerView.ViewHolder) object).itemView.setLayoutParams(marginLayoutParams);
            ((TextMessageViewHolder) object).messageView.setText(conversationItem.title);
            ((TextMessageViewHolder) object).timeView.setText(AnalyticsTracker.formatTimestamp(conversationItem.timestamp, ((TextMessageViewHolder) object).context, Boolean.TRUE));
            View view = ((RecyclerView.ViewHolder) object).itemView;
            // Marked rows are tinted gray_200, and all other rows are reset to transparent so that
            // a recycled row does not keep an earlier tint.
            n_2 = conversationItem.unread ? AppUtils.getColor(((TextMessageViewHolder) object).context, R.color.gray_200) : AppUtils.getColor(((TextMessageViewHolder) object).context, R.color.transparent);
            view.setBackgroundColor(n_2);
            ((RecyclerView.ViewHolder) object).itemView.setOnLongClickListener(new AltHolderLongClickListener((TextMessageViewHolder) object, conversationItem));
            ((RecyclerView.ViewHolder) object).itemView.setOnClickListener(new ActionClickListener((TextMessageViewHolder) object, conversationItem, 4));
        } else if (b02 instanceof PhotoMessageViewHolder) {
            PhotoMessageViewHolder photoMessageViewHolder = (PhotoMessageViewHolder) b02;
            // Any exception from the Glide request is caught, so the timestamp, tint and listeners
            // below are still bound.
            try {
                ((RequestBuilder) Glide.with(photoMessageViewHolder.context).load(conversationItem.body).centerCrop()).into(photoMessageViewHolder.photoView);
            }
            catch (Exception exception) {}
            ((PhotoMessageViewHolder) photoMessageViewHolder).timeView.setText(AnalyticsTracker.formatTimestamp(conversationItem.timestamp, ((PhotoMessageViewHolder) photoMessageViewHolder).context, Boolean.TRUE));
            View view = ((RecyclerView.ViewHolder) photoMessageViewHolder).itemView;
            n_2 = conversationItem.unread ? AppUtils.getColor(((PhotoMessageViewHolder) photoMessageViewHolder).context, R.color.gray_200) : AppUtils.getColor(((PhotoMessageViewHolder) photoMessageViewHolder).context, R.color.transparent);
            view.setBackgroundColor(n_2);
            ((RecyclerView.ViewHolder) photoMessageViewHolder).itemView.setOnLongClickListener(new HolderLongClickListener(photoMessageViewHolder, conversationItem));
            ((RecyclerView.ViewHolder) photoMessageViewHolder).itemView.setOnClickListener(new BindClickListener(photoMessageViewHolder, conversationItem, 3));
        } else {
            object = (PlaceholderViewHolder) b02;
        }
    }

    /**
     * Resets the flag and the map first, then walks every item and notifies only the positions
     * whose unread mark was set, so rows that were not marked are not redrawn.
     */
    public final void clearSelection() {
        this.hasSelection = false;
        this.selectedMessages.clear();
        int n_2 = 0;
        while (n_2 < this.messages.size()) {
            ConversationItem conversationItem = (ConversationItem) this.messages.get(n_2);
            if (conversationItem.unread) {
                conversationItem.unread = false;
                this.notifyItemChanged(n_2);
            }
            ++n_2;
        }
    }

    /**
     * Holder for both photo layouts (types 3 and 4); it keeps the view's context for Glide,
     * colours and time formatting.
     */
    public final class PhotoMessageViewHolder
            extends RecyclerView.ViewHolder {
        public final ChatMessageAdapter adapter = ChatMessageAdapter.this;
        public final Context context;
        public final ImageView photoView;
        public final TextView timeView;

        public PhotoMessageViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.photoView = (ImageView) view.findViewById(R.id.vImg);
            this.timeView = (TextView) view.findViewById(R.id.vTxtMsgTime);
        }
    }

    /**
     * Holder for the four text layouts; both holders look up the time label under the same id,
     * vTxtMsgTime.
     */
    public final class TextMessageViewHolder
            extends RecyclerView.ViewHolder {
        public final ChatMessageAdapter adapter = ChatMessageAdapter.this;
        public final Context context;
        public final TextView messageView;
        public final TextView timeView;

        public TextMessageViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.messageView = (TextView) view.findViewById(R.id.vTxtMsg);
            this.timeView = (TextView) view.findViewById(R.id.vTxtMsgTime);
        }
    }

    public interface ConversationListener {}
}
