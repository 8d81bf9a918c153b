/*
 * Lists a plan's features with white text and a white-tinted check icon, striking through disabled
 * features. There is no setter: callers add SubscriptionPlan.Feature objects to the public
 * features list and send the RecyclerView change notices themselves. It also declares
 * PlanFeatureActionCallback, the no-argument callback that PlanCardFeatureAdapter uses for feature
 * row taps.
 */
package plans;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.SubscriptionPlan;

import com.eltelor.R;

import java.util.ArrayList;

import resources.AppResources;

import app.utils.ViewUtils;

public final class PlanFeatureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list read by position while binding; an element that is not a SubscriptionPlan.Feature
     * fails the cast there.
     */
    public final ArrayList features = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.features.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new PlanFeatureHolder(ViewUtils.inflateView(viewGroup, R.layout.item_plan_feature));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final SubscriptionPlan.Feature feature = (SubscriptionPlan.Feature)this.features.get(n);
        if (viewHolder instanceof PlanFeatureHolder) {
            final PlanFeatureHolder planFeatureHolder = (PlanFeatureHolder)viewHolder;
            // Both colors are set to white on every bind, whatever a recycled row showed before.
            planFeatureHolder.text.setTextColor(ColorStateList.valueOf(AppResources.getColor(planFeatureHolder.context, R.color.white)));
            planFeatureHolder.checkIcon.setImageTintList(ColorStateList.valueOf(AppResources.getColor(planFeatureHolder.context, R.color.white)));
            if (feature.enabled) {
                planFeatureHolder.text.setText((CharSequence)feature.text);
            }
            else {
                final String text = feature.text;
                final SpannableString text2 = new SpannableString((CharSequence)text);
                // Flag 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE, over 0 to the length strikes the
                // whole label; an empty text gets an empty span.
                text2.setSpan(new StrikethroughSpan(), 0, text.length(), 18);
                planFeatureHolder.text.setText((CharSequence)text2);
            }
        }
    }

    public interface PlanFeatureActionCallback
    {
        /**
         * Takes no arguments, so the implementer must already hold what it needs, as
         * PlanSelectionCallback holds its plan and extras.
         */
        void onAction();
    }

    public final class PlanFeatureHolder extends RecyclerView.ViewHolder
    {
        public final TextView text;
        public final ImageView checkIcon;
        /**
         * Kept from the row view for the color lookups made while binding.
         */
        public final Context context;

        public PlanFeatureHolder(final View view) {
            super(view);
            this.context = view.getContext();
            this.checkIcon = (ImageView)view.findViewById(R.id.vImgCheck);
            this.text = (TextView)view.findViewById(R.id.vTxtTitle);
        }
    }
}
