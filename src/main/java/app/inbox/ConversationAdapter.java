/*
 * Shows each UserState in the conversations list as one row in a RecyclerView. onCreateViewHolder
 * inflates the row and finds its views once per holder. onBindViewHolder then fills those views
 * from the entry's user and token, either of which may be null, so that part is skipped. It also
 * picks the row background from the token and the flagged flag, and attaches a click listener
 * built from the holder and the entry. Outside code fills the public list, and getItemCount
 * reports its size.
 */
package app.inbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import app.ui.handlers2.InboxActivityRef;
import app.model.TokenInfo;
import app.model.UserState;
import app.util.TimeUtil;
import app.model2.User;
import app.utils.ColorUtils;
import app.utils.ViewUtils;
import resources.ResourceCache;
import app.feed2.UserTagClickListener;

/**
 * Adapter for managing conversation items in a RecyclerView.
 */
public final class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Interface for handling callbacks related to conversation interactions.
    public interface ConversationCallbacks {}

    /**
     * RecyclerView redraws only after a notify call, so code that changes this public list must
     * make one for the rows to match.
     */
    public final ArrayList<UserState> conversations = new ArrayList<>();
    /**
     * Holds the activity reference passed to the constructor; that assignment compiles because
     * InboxActivityRef is a ConversationCallbacks.
     */
    public final ConversationCallbacks callbacks;

    /**
     * The activity reference is stored as ConversationCallbacks.
     */
    public ConversationAdapter(InboxActivityRef callbacks) {
        this.callbacks = callbacks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the item_conversation layout and create ConversationViewHolder.
        View view = ViewUtils.inflateView(parent, R.layout.item_conversation);
        // The view type is ignored and every row gets this holder, so the cast in onBindViewHolder
        // always succeeds.
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Get UserState from the conversations list and bind data to the holder.
        UserState data = conversations.get(position);
        ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;

        User user = data.user;
        TokenInfo token = data.token;

        // When the user is null, the name, photo, badge and online indicator keep whatever a
        // recycled holder last showed.
        if (user != null) {
            // Bind user details to views.
            user.showVerifiedBadge(conversationViewHolder.context, conversationViewHolder.verifiedBadge);
            conversationViewHolder.nameView.setText(user.getDisplayName());
            Glide.with(conversationViewHolder.context).load(user.photo).circleCrop().placeholder(R.drawable.ic_pic_placeholder).into(conversationViewHolder.photoView);

            if (user.isOnline())
                ViewUtils.showViews(conversationViewHolder.onlineIndicator);
            else
                ViewUtils.hideViewsGone(conversationViewHolder.onlineIndicator);
        }

        // A null value and the literal text "null" both count as empty; for example, "null" hides
        // the tag, while "VIP" shows it with that text.
        if (token != null) {
            // Bind token details to views.
            String value = token.value == null || "null".equals(token.value) ? "" : token.value;

            if (value.isEmpty())
                ViewUtils.hideViewsGone(conversationViewHolder.tagView);
            else {
                ViewUtils.showViews(conversationViewHolder.tagView);
                conversationViewHolder.tagView.setText(token.value == null || "null".equals(token.value) ? "" : token.value);
            }
            // The time text comes from the token's expiry, formatted relative to now by TimeUtil.
            conversationViewHolder.timeView.setText(TimeUtil.timeAgo(token.expiresAt, conversationViewHolder.context, true));

            // Rows with a token that are not flagged get pink, and flagged or tokenless rows get
            // the theme surface color. Every branch sets a background, so a recycled row never
            // keeps its old color.
            if (!data.flagged)
                conversationViewHolder.itemView.setBackgroundColor(ResourcesCompat.getColor(conversationViewHolder.context.getResources(), R.color.pink, null));
            else
                conversationViewHolder.itemView.setBackgroundColor(ColorUtils.getThemeColor(conversationViewHolder.context, R.attr.colorSurface));
        } else
            conversationViewHolder.itemView.setBackgroundColor(ColorUtils.getThemeColor(conversationViewHolder.context, R.attr.colorSurface));

        // Handle click events on the holder view.
        conversationViewHolder.itemView.setOnClickListener(new OpenChatListener(conversationViewHolder, data));
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    // ViewHolder class for managing conversation item views.
    public final class ConversationViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        /**
         * The row's own context, used by Glide, resource lookups and time formatting.
         */
        public final Context context;
        public final TextView nameView;
        public final TextView tagView;
        public final TextView timeView;
        public final ImageView photoView;
        public final View onlineIndicator;
        public final ImageView verifiedBadge;

        /**
         * Views are looked up once here, so binding a recycled holder needs no repeated
         * findViewById calls.
         */
        public ConversationViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.nameView = view.findViewById(R.id.vTxtUserFullName);
            this.tagView = view.findViewById(R.id.vTxtTag);
            this.timeView = view.findViewById(R.id.vTxtTime);
            this.photoView = view.findViewById(R.id.vImgUserPhoto);
            this.onlineIndicator = view.findViewById(R.id.viewOnline);
            this.verifiedBadge = view.findViewById(R.id.vVerified);
        }

        // Returns the adapter that created this holder.
        public ConversationAdapter getConversationAdapter() {
            // Lets click listeners reach the adapter's callbacks through the holder.
            return ConversationAdapter.this;
        }
    }
}
