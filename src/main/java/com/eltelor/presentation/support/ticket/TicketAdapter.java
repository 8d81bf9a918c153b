/*
 * Feeds a ticket's message thread to a RecyclerView, with one trailing row for rating the ticket.
 * items holds the messages in order; a null entry, appended by addLoadingItem, becomes type 3 in e
 * and is inflated by m as the rating row. e sorts the other messages by author: the current user's
 * own (1), other users' (2), and messages without a user (0). l binds a message row's text, date,
 * author and attachments, or fills the rating row from paging and ticketInfo.
 */
package com.eltelor.presentation.support.ticket;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.o0_2;
import androidx.fragment.app.p0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.l_2;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import com.eltelor.presentation.support.ticket.PhotoClickListener;
import clicks.RateClickListener;
import app.feed2.EmptyViewHolder;
import feed.MenuClickListener;
import app.model2.User;
import app.model.ticket.Ticket;
import app.model.ticket.TicketAttachment;
import app.model.ticket.TicketCategory;
import app.model.ticket.TicketMessage;
import app.util.TimeUtil;
import utils.ViewUtils;

public final class TicketAdapter extends RecyclerView.e_2<RecyclerView.c0_2> {
	public final ItemListener itemListener;
	public final o0_2 fragmentManager;
	public final ArrayList<TicketMessage> items = new ArrayList<>();
	/**
	 * Ticket the thread belongs to. Its state and manager decide whether the rating row is
	 * visible, and state 3 alone lets addLoadingItem append that row.
	 */
	public Ticket paging;
	/**
	 * While null, the rating row shows the rate form. Otherwise it shows the submitted rating,
	 * with id used as the star count and label as the text.
	 */
	public TicketCategory ticketInfo;
	
	public TicketAdapter(p0_2 fragmentManager, TicketActivity.AdapterListener itemListener, Ticket paging) {
		this.fragmentManager = fragmentManager;
		this.itemListener = itemListener;
		this.paging = paging;
	}
	
	public interface ItemListener {
	}
	
	public final class RatingViewHolder extends RecyclerView.c0_2 {
		public final TicketAdapter adapter = TicketAdapter.this;
		public final View rateLayout, resultLayout, rateView;
		public final EditText rateInputView;
		public final TextView userNameView, rateText;
		public final ImageView userPhotoView;
		public final RatingBar rateBar, resultRating;
		public final Context context;
		
		public RatingViewHolder(View itemView) {
			super(itemView);
			context = itemView.getContext();
			rateInputView = ((TextInputLayout) itemView.findViewById(R.id_2.lyInputRate)).getEditText();
			rateBar = itemView.findViewById(R.id_2.vRateBar);
			rateView = itemView.findViewById(R.id_2.vRate);
			resultRating = itemView.findViewById(R.id_2.vRateBareResult);
			rateText = itemView.findViewById(R.id_2.vRateText);
			rateLayout = itemView.findViewById(R.id_2.vRateLayout);
			resultLayout = itemView.findViewById(R.id_2.vRateResultLayout);
			userPhotoView = itemView.findViewById(R.id_2.vUserPhoto);
			userNameView = itemView.findViewById(R.id_2.vUserName);
			
		}
	}
	
	public final class MessageViewHolder extends RecyclerView.c0_2 {
		public final TicketAdapter adapter = TicketAdapter.this;
		public static final int DEFAULT_STATE = 0;
		
		public final TextView dateView, messageView, fullNameView;
		public final ImageView photoView;
		public final View menuView;
		public final TicketPhotoAdapter attachmentAdapter;
		public final Context context;
		
		public MessageViewHolder(View itemView) {
			super(itemView);
			context = itemView.getContext();
			menuView = itemView.findViewById(R.id_2.vMenu);
			dateView = itemView.findViewById(R.id_2.vTxtDate);
			messageView = itemView.findViewById(R.id_2.vTxtMessage);
			fullNameView = itemView.findViewById(R.id_2.vTxtFullName);
			photoView = itemView.findViewById(R.id_2.vImgUserPhoto);
			RecyclerView attachmentList = itemView.findViewById(R.id_2.rvAttachments);
			
			// Each message row owns one nested photo adapter, created here and refilled with that
			// message's attachments on every bind.
			attachmentAdapter = new TicketPhotoAdapter(new PhotoClickListener(this));
			attachmentList.setLayoutManager(new LinearLayoutManager(0));
			attachmentList.setAdapter(attachmentAdapter);
		}
	}
	
	public final void addLoadingItem() {
		// Needs a non-empty items list and a non-null paging. The null is appended only if the
		// last entry is not already null. With [m1, m2], a first call gives [m1, m2, null] and
		// g(2); a second call adds nothing but calls g(2) again.
		if (paging.state == 3) {
			if (items.get(items.size() - 1) != null) {
				items.add(null);
			}
			g(items.size() - 1);
		}
	}
	
	@Override
	public final int c() {
		return items.size();
	}
	
	@Override
	public final int e(int position) {
		TicketMessage message = items.get(position);
		if (message == null)
			return 3;
		
		User user = message.user;
		if (user != null) {
			if (user.isMe) {
				return 1;
			}
			return 2;
		}
		return 0;
	}
	
	@Override
	public final RecyclerView.c0_2 m(RecyclerView parent, int viewType) {
		View v;
		if (viewType == 1) {
			v = ViewUtils.inflateView(parent, R.layout.item_ticket_message);
			return new MessageViewHolder(v);
		} else if (viewType == 2) {
			v = ViewUtils.inflateView(parent, R.layout.item_ticket_message_support);
			return new MessageViewHolder(v);
		} else if (viewType == 3) {
			v = ViewUtils.inflateView(parent, R.layout.item_ticket_rate);
			return new RatingViewHolder(v);
		}
		// Type 0 and any unknown type fall through to the empty layout, so a message with no user
		// gets an empty row.
		v = ViewUtils.inflateView(parent, R.layout.item_empty);
		return new EmptyViewHolder(v);
	}
	
	@Override
	public final void l(RecyclerView.c0_2 holder, int position) {
		TicketMessage message = items.get(position);
		if (holder instanceof MessageViewHolder) {
			MessageViewHolder viewHolder = (MessageViewHolder) holder;
			// message.text, message.time and message.attachments must be non-null here, since
			// isEmpty, longValue and addAll throw on null.
			if (message.text.isEmpty()) {
				ViewUtils.hideViewsGone(viewHolder.messageView);
			} else {
				ViewUtils.showViews(viewHolder.messageView);
				viewHolder.messageView.setText(message.text);
				ViewUtils.linkifyText(viewHolder.messageView);
			}
			viewHolder.dateView.setText(TimeUtil.timeAgo(message.time.longValue(), viewHolder.context, Boolean.TRUE));
			User user = message.user;
			// When the message has no user, the name and photo are not set, so a reused holder
			// keeps what it last showed.
			if (user != null) {
				viewHolder.fullNameView.setText(user.getDisplayName());
				try {
					((l_2) ((l_2) ((l_2) com.bumptech.glide.b_2.e(viewHolder.context)
							.k(user.photo)
							.d())
							.h(R.drawable.ic_pic_placeholder))
							.n(R.drawable.ic_pic_placeholder))
							.D(viewHolder.photoView);
				} catch (Exception ignore) {
				}
			}
			TicketPhotoAdapter attachmentAdapter = viewHolder.attachmentAdapter;
			List<TicketAttachment> attachments = message.attachments;
			// The nested list is replaced rather than merged, so a reused holder shows only this
			// message's photos.
			attachmentAdapter.items.clear();
			attachmentAdapter.f();
			attachmentAdapter.items.addAll(attachments);
			int size = attachmentAdapter.items.size();
			attachmentAdapter.y.c(0, size);
			viewHolder.menuView.setOnClickListener(new MenuClickListener(viewHolder, 3, message));
			
		} else if (holder instanceof RatingViewHolder) {
			RatingViewHolder viewHolder = (RatingViewHolder) holder;
			// The rating row is visible only for a ticket in state 3 with a non-zero manager. In
			// every other case, including a null paging, viewHolder.a is hidden.
			if (paging != null && paging.state == 3 && paging.manager != 0) {
				ViewUtils.showViews(viewHolder.a);
				if (ticketInfo == null) {
					ViewUtils.hideViewsGone(viewHolder.resultLayout);
					ViewUtils.showViews(viewHolder.rateLayout);
					viewHolder.rateView.setOnClickListener(new RateClickListener(3, viewHolder));
				} else {
					// The result shows the current user's name and photo. With no current user,
					// the result layout is shown but left unfilled.
					User user = User.getCurrentUser(viewHolder.context);
					ViewUtils.hideViewsGone(viewHolder.rateLayout);
					ViewUtils.showViews(viewHolder.resultLayout);
					if (ticketInfo != null && user != null) {
						viewHolder.userNameView.setText(user.getDisplayName());
						try {
							((l_2) ((l_2) ((l_2) com.bumptech.glide.b_2.e(viewHolder.context)
									.k(user.photo)
									.n(R.drawable.ic_pic_placeholder))
									.h(R.drawable.ic_pic_placeholder))
									.d())
									.D(viewHolder.userPhotoView);
						} catch (Exception ignore) {
						}
						viewHolder.resultRating.setRating(ticketInfo.id);
						// An empty label hides the text view instead of showing blank text.
						if (ticketInfo.label.isEmpty()) {
							ViewUtils.hideViewsGone(viewHolder.rateText);
						} else {
							ViewUtils.showViews(viewHolder.rateText);
							viewHolder.rateText.setText(ticketInfo.label);
						}
					}
				}
			} else {
				ViewUtils.hideViewsGone(viewHolder.a);
			}
			
		}
	}
}
