/*
 * Renders the ticket list: each non-null entry of items is a ticket row, and a null entry is the
 * new-request row. getItemViewType picks the row type from nullness, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills ticket rows with title, relative date and
 * status badge, and attaches fresh click listeners. Both holders expose the owning adapter, which
 * TicketMenuActions uses to edit items and notify changes.
 */
package com.eltelor.presentation.support.tickets;

import app.util.TimeUtil;

import status.ResultCodes;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners2.SecondaryClickListener;


import com.eltelor.R;

import app.feed.MultiActionClickListener;

import app.comment.ui.PlaceholderViewHolder;

import java.util.ArrayList;

import app.click.TicketActionListener;

import app.model.ticket.Ticket;


import app.utils.ViewUtils;

import android.view.ViewGroup;

public final class TicketsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TicketItemListener {
        void onPlusClicked();
    }

    /**
     * HEADER is the view type of the null new-request row, and ITEM is the view type of ticket
     * rows.
     */
    private static final int HEADER = 2;
    private static final int ITEM = 1;

    /**
     * Edited directly by the activity and by TicketMenuActions, which then send the matching
     * notify call; null entries are expected.
     */
    public final ArrayList<Ticket> items = new ArrayList<>();
    public final TicketItemListener listener;
    public final FragmentManager fragmentManager;


    public TicketsAdapter(
            FragmentManager fragmentManager,
            TicketItemListener listener
    ) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Null marks the new-request row; any other entry is a ticket.
        return (items.get(position) == null)
                ? HEADER
                : ITEM;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            return new TicketViewHolder(ViewUtils.inflate(parent, R.layout.item_ticket));
        }

        if (viewType == HEADER) {
            return new NewTicketViewHolder(ViewUtils.inflate(parent, R.layout.item_ticket_new));
        }

        return new PlaceholderViewHolder(ViewUtils.inflate(parent, R.layout.item_empty));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // dit is null for the new-request row, so it is only read inside the ticket branch.
        Ticket dit = items.get(position);

        if (holder instanceof TicketsAdapter.TicketViewHolder) {
            TicketsAdapter.TicketViewHolder h = (TicketsAdapter.TicketViewHolder) holder;

            h.titleView.setText(dit.title);
            ViewUtils.applyTitleStyle(h.titleView);

            String date = TimeUtil.timeAgo(dit.time, h.context, true);
            h.dateView.setText(date);

            // The badge is shown first because a recycled holder may have been hidden by ordinal
            // 3. An ordinal with no case keeps the text and colours from the holder's previous
            // bind.
            ViewUtils.show(h.statusButton);
            switch (ResultCodes.ordinalOf(dit.state)) {
                case 0:

                    h.statusButton.setText(h.context.getString(R.string.label_ticket_waiting));
                    h.statusButton.setBackgroundColor(ContextCompat.getColor(h.context, R.color.gray_700));
                    h.statusButton.setTextColor(ContextCompat.getColor(h.context, R.color.white));

                    break;
                case 1:

                    h.statusButton.setText(h.context.getString(R.string.label_ticket_updated));
                    h.statusButton.setBackgroundColor(ContextCompat.getColor(h.context, R.color.green));
                    h.statusButton.setTextColor(ContextCompat.getColor(h.context, R.color.white));

                    break;
                case 2:

                    h.statusButton.setText(h.context.getString(R.string.label_ticket_closed));
                    h.statusButton.setBackgroundColor(ContextCompat.getColor(h.context, R.color.black));
                    h.statusButton.setTextColor(ContextCompat.getColor(h.context, R.color.white));

                    break;
                case 3:

                    ViewUtils.hide(h.statusButton);

                    break;
            }

            // Listeners are rebuilt on each bind so they carry this row's ticket and holder, not
            // those of an earlier bind.
            h.itemView.setOnClickListener(new TicketActionListener(h, dit, 7));
            h.menuButton.setOnClickListener(new MultiActionClickListener(7, h, dit));
        } else if (holder instanceof TicketsAdapter.NewTicketViewHolder) {
            TicketsAdapter.NewTicketViewHolder h = (TicketsAdapter.NewTicketViewHolder) holder;

            h.newRequestView.setOnClickListener(new SecondaryClickListener(8, h));
        }
    }


    public final class TicketViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_FLAGS = 0;

        // Owning adapter, used by the menu actions.
        public final TicketsAdapter adapter = TicketsAdapter.this;

        public final Context context;
        public final View menuButton;

        public final TextView dateView;
        public final TextView titleView;
        public final Button statusButton;


        /**
         * Looks up the row's views once per holder, so each bind only sets their content.
         */
        public TicketViewHolder(View view) {
            super(view);
            context = view.getContext();
            dateView = view.findViewById(R.id.vTxtTicketDate);
            titleView = view.findViewById(R.id.vTxtTicketTitle);
            statusButton = view.findViewById(R.id.vTxtStatus);
            menuButton = view.findViewById(R.id.vMenu);
        }
    }


    public final class NewTicketViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter; the new-request row reaches the screen through its listener.
        public final TicketsAdapter adapter = TicketsAdapter.this;
        public final View newRequestView;


        public NewTicketViewHolder(View view) {
            super(view);
            newRequestView = view.findViewById(R.id.vNewRequest);
        }
    }
}
