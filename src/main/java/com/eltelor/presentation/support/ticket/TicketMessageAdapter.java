package com.eltelor.presentation.support.ticket;

import app.util.TimeUtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher2;
import app.weather.ClickListener;
import app.comment.ui.PlaceholderViewHolder;
import app.comment2.ToolbarClickListener;
import app.model.User;
import app.model.ticket.Ticket;
import app.model.ticket.TicketMessage;
import app.tickets.TicketRef;
import app.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * A null entry in messages stands for the rating row. The view type and binding both depend on
 * that convention.
 */
public final class TicketMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentManager fragmentManager;
    public final TicketMessageListener listener;
    /**
     * The list of messages
     */
    public final ArrayList<TicketMessage> messages = new ArrayList<>();
    /**
     * The ticket
     */
    public Ticket ticket;
    /**
     * The ticket's rating
     */
    public TicketRef rating;

    public TicketMessageAdapter(FragmentManager fragmentManager, TicketMessageListener listener, Ticket ticket) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.ticket = ticket;
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int index) {
        // Types 1 and 2 use the two message layouts, type 3 uses the rating row, and any other
        // type gets an empty placeholder.
        if (index == 1) {
            return new MessageViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_ticket_message));
        }
        if (index == 2) {
            return new MessageViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_ticket_message_support));
        }
        if (index == 3) {
            return new RatingViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_ticket_rate));
        }
        return new PlaceholderViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_empty));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderObject, int index) {
        // For a placeholder holder nothing is bound, though the entry is still read.
        TicketMessage message = this.messages.get(index);
        if (holderObject instanceof MessageViewHolder) {
            MessageViewHolder holder = (MessageViewHolder)holderObject;
            // text must be non-null; an empty text hides the text view instead of showing a
            // blank line.
            if (message.text.isEmpty()) {
                ViewUtils.hide(holder.messageText);
            } else {
                ViewUtils.show(holder.messageText);
                holder.messageText.setText(message.text);
                ViewUtils.applyTextFormatting(holder.messageText);
            }
            // sentAt is unboxed, so a message without a send time throws here.
            holder.dateText.setText(TimeUtil.timeAgo(message.time.longValue(), holder.context, Boolean.TRUE));
            app.model2.User author = message.user;
            if(author != null) {
                holder.fullNameText.setText(author.name.trim());
                try {
                    Glide.with(holder.context)
                            .load(author.photo)
                            .circleCrop()
                            .error(R.drawable.ic_pic_placeholder)
                            .placeholder(R.drawable.ic_pic_placeholder)
                            .into(holder.userPhotoView);
                } catch (Exception ex) {
                }
            }
            TicketPhotoAdapter attachmentsAdapter = holder.attachmentsAdapter;
            // The list is cleared and refilled on every bind so a recycled holder never shows the
            // previous message's attachments.
            attachmentsAdapter.items.clear();
            attachmentsAdapter.notifyDataSetChanged();
            attachmentsAdapter.items.addAll(message.attachments);
            int size = attachmentsAdapter.items.size();
            attachmentsAdapter.notifyItemRangeInserted(0, size);
            holder.menuView.setOnClickListener(new ClickListener(holder, message, 10));
        } else if (holderObject instanceof RatingViewHolder) {
            RatingViewHolder holder = (RatingViewHolder)holderObject;
            Ticket ticket = this.ticket;
            // The rating row is visible only for a state 3 ticket with a non-zero managerId;
            // otherwise its view is hidden.
            if(ticket != null && ticket.state == 3 && ticket.manager != 0) {
                ViewUtils.show(holder.itemView);
                // With no rating yet the input is shown; once a rating exists only the result is
                // shown.
                if (this.rating == null) {
                    ViewUtils.hide(holder.rateResultLayout);
                    ViewUtils.show(holder.rateLayout);
                    holder.rateView.setOnClickListener(new ToolbarClickListener(7, holder));
                } else {
                    User user = User.loadUser(holder.context);
                    ViewUtils.hide(holder.rateLayout);
                    ViewUtils.show(holder.rateResultLayout);
                    // If no user loads, the result layout is shown but left unfilled.
                    if (this.rating != null && user != null) {
                        holder.userName.setText(user.getTrimmedName());
                        try {
                            Glide.with(holder.context)
                                    .load(user.photo)
                                    .placeholder(R.drawable.ic_pic_placeholder)
                                    .error(R.drawable.ic_pic_placeholder)
                                    .circleCrop()
                                    .into(holder.userPhoto);
                        } catch (Exception ex) {
                        }
                        holder.rateResultBar.setRating(this.rating.ticketId);
                        if (this.rating.label.isEmpty()) {
                            ViewUtils.hide(holder.rateText);
                        } else {
                            ViewUtils.show(holder.rateText);
                            holder.rateText.setText(this.rating.label);
                        }
                    }
                }
            } else {
                ViewUtils.hide(holder.itemView);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        TicketMessage message = messages.get(position);
        if (message == null) {
            return 3;
        } else if (message.user != null) {
            app.model2.User author = message.user;
            // The user's own messages take the user layout, the others the support one.
            if (author.isMe) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    /**
     * Appends the rating item (a null entry) once the ticket is in state 3
     */
    public final void showRatingItem() {
        // Only acts in state 3, and ticket must be non-null. A null is appended only when the last
        // entry is not already null, so at most one trailing rating row exists; the last position
        // is notified as inserted when added, else as changed. An empty messages list throws
        // IndexOutOfBoundsException.
        if(ticket.state == 3) {
            if (messages.get(messages.size() - 1) != null) {
                this.messages.add(null);
                notifyItemInserted(messages.size() - 1);
            } else {
                notifyItemChanged(messages.size() - 1);
            }
        }
    }

    public final class RatingViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter; the rate button reaches the screen through its listener.
        public final TicketMessageAdapter adapter = TicketMessageAdapter.this;
        /**
         * The current view context
         */
        public final Context context;
        /**
         * An edit text to get the user's comment
         */
        public final EditText commentInput;
        /**
         * An empty rating bar to get user's rate
         */
        public final RatingBar rateBar;
        /**
         * The view that handles the rate click
         */
        public final View rateView;
        /**
         * Already set rating bar to display the rate
         */
        public final RatingBar rateResultBar;
        /**
         * A text view that displays the rating's label
         */
        public final TextView rateText;
        /**
         * A container for the rate input
         */
        public final View rateLayout;
        /**
         * A container for the rate display
         */
        public final View rateResultLayout;
        /**
         * An image view to display the user's photo
         */
        public final ImageView userPhoto;
        /**
         * A text view to display the user's full name
         */
        public final TextView userName;

        public RatingViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.commentInput = ((TextInputLayout)itemView.findViewById(R.id.lyInputRate)).getEditText();
            this.rateBar = (RatingBar) itemView.findViewById(R.id.vRateBar);
            this.rateView = itemView.findViewById(R.id.vRate);
            this.rateResultBar = (RatingBar)itemView.findViewById(R.id.vRateBareResult);
            this.rateText = (TextView)itemView.findViewById(R.id.vRateText);
            this.rateLayout = itemView.findViewById(R.id.vRateLayout);
            this.rateResultLayout = itemView.findViewById(R.id.vRateResultLayout);
            this.userPhoto = (ImageView)itemView.findViewById(R.id.vUserPhoto);
            this.userName = (TextView)itemView.findViewById(R.id.vUserName);
        }
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public static final int INITIAL_STATE = 0;
        // Owning adapter; the photo rows open their viewer through its fragment manager.
        public final TicketMessageAdapter adapter = TicketMessageAdapter.this;
        /**
         * The context
         */
        public final Context context;
        /**
         * The subject text view
         */
        public final TextView messageText;
        /**
         * The date text view
         */
        public final TextView dateText;
        /**
         * The user's photo view
         */
        public final ImageView userPhotoView;
        /**
         * The user's full name text view
         */
        public final TextView fullNameText;
        /**
         * The view handling the menu
         */
        public final View menuView;
        /**
         * The adapter of the message's attachments
         */
        public final TicketPhotoAdapter attachmentsAdapter;

        public MessageViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.menuView = view.findViewById(R.id.vMenu);
            this.dateText = (TextView)view.findViewById(R.id.vTxtDate);
            this.messageText = (TextView)view.findViewById(R.id.vTxtMessage);
            this.fullNameText = (TextView)view.findViewById(R.id.vTxtFullName);
            this.userPhotoView = (ImageView)view.findViewById(R.id.vImgUserPhoto);
            RecyclerView attachmentsList = (RecyclerView)view.findViewById(R.id.rvAttachments);
            // Each holder owns one attachment adapter for its lifetime; binding refills its items
            // instead of creating a new adapter.
            this.attachmentsAdapter = new TicketPhotoAdapter(new CallbackDispatcher2(7, this));
            attachmentsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            attachmentsList.setAdapter(this.attachmentsAdapter);
        }
    }

    /**
     * A listener interface for the adapter to trigger events
     */
    public interface TicketMessageListener {
    }
}
