/*
 * Lists a plan card's highlighted features inside the card and strikes through the disabled ones.
 * PlanCardAdapter fills features and sends the change notices. A row tap goes through
 * PlanClickRouter with kind 0, which calls this adapter's listener, the PlanSelectionCallback that
 * opens the card's plan.
 */
package plans;

import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.SubscriptionPlan;

import com.eltelor.R;

import java.util.ArrayList;

import app.utils.ViewUtils;

public final class PlanCardFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of SubscriptionPlan.Feature; this adapter holds it, but PlanCardAdapter fills it.
     */
    public final ArrayList features;
    public final PlanFeatureListAdapter.PlanFeatureActionCallback listener;

    public PlanCardFeatureAdapter(final PlanSelectionCallback listener) {
        this.features = new ArrayList();
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.features.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new CardFeatureHolder(ViewUtils.inflateView(viewGroup, R.layout.item_card_plan_feature));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final SubscriptionPlan.Feature feature = (SubscriptionPlan.Feature)this.features.get(n);
        if (viewHolder instanceof CardFeatureHolder) {
            final CardFeatureHolder cardFeatureHolder = (CardFeatureHolder)viewHolder;
            String s;
            if (feature.enabled) {
                s = feature.text;
                cardFeatureHolder.title.setText(s);
            }
            else {
                s = feature.text;
                final SpannableString text = new SpannableString((CharSequence)s);
                // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the span runs from 0 to the text's
                // length, so the whole label is struck through.
                text.setSpan(new StrikethroughSpan(), 0, s.length(), 18);
                cardFeatureHolder.title.setText((CharSequence)text);
            }
            // The feature is passed as payload but kind 0 ignores it, so every row of one card
            // opens the same plan.
            cardFeatureHolder.itemView.setOnClickListener(new PlanClickRouter(cardFeatureHolder, 0, feature));
        }
    }

    public final class CardFeatureHolder extends RecyclerView.ViewHolder
    {
        // Owning adapter, reached from click listeners outside this class.
        final PlanCardFeatureAdapter adapter;
        public final TextView title;

        public CardFeatureHolder(final View view) {
            super(view);
            this.adapter = PlanCardFeatureAdapter.this;
            view.getContext();
            this.title = (TextView)view.findViewById(R.id.vTxtTitle);
        }
    }
}
