package clicks;

import android.view.View;

import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.ticket.TicketAdapter;

/**
 * The rate button of a closed ticket's rating row (kind 3): sends the stars, cut to a whole
 * number, and the trimmed comment through the ticket screen.
 */
public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final TicketAdapter.RatingViewHolder holder;

    public RateClickListener(int kind, TicketAdapter.RatingViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        TicketActivity.AdapterListener listener = holder.adapter.itemListener;
        if (listener == null) {
            return;
        }
        String text = holder.rateInputView.getText().toString().trim();
        listener.activity.new SetRateTask(text, (int) holder.rateBar.getRating()).execute();
    }
}
