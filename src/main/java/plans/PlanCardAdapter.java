/*
 * Shows subscription plans as cards in a RecyclerView, one per plan and in reverse of the order
 * passed in, each with the price for the current billing period, its highlighted features and a
 * badge on the plan the user holds. Each bind builds a FragmentNavigator.Extras that pairs the
 * price and root views with transition names keyed by the plan id. That extras object goes with
 * the plan to three click paths: the whole card, the inner feature list and each feature row
 * (through PlanCardFeatureAdapter, PlanClickRouter and PlanSelectionCallback). All three end in
 * PlanCallbacks.navigateToPlan when a listener is set. billingPeriod, planState and selectedPlan
 * are read only while binding, so changing them shows only after the cards rebind.
 */
package plans;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.SubscriptionPlan;
import app.billing2.UserPlan;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.billing.PlanCallbacks;

import app.utils.ViewUtils;
import app.model2.MediaType;

public final class PlanCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Period whose price every card shows; it starts as MONTHLY and must also equal
     * planState.periodType for the selected plan to get the badge.
     */
    public SubscriptionPlan.PeriodType billingPeriod;
    public final Activity activity;
    /**
     * User's current plan state; null counts as no plan, which lets the badge go to the basic
     * card.
     */
    public UserPlan planState;
    /**
     * Matched by id against each card for the badge, and only while planState is non-null.
     */
    public SubscriptionPlan selectedPlan;
    /**
     * May be null: every click path checks it and then does nothing.
     */
    public final PlanSelectionListener listener;
    /**
     * The same list object the caller passed, reversed in place by the constructor.
     */
    public final List<SubscriptionPlan> plans;

    public PlanCardAdapter(final FragmentActivity fragmentActivity, final ArrayList plans, final PlanCallbacks listener) {
        this.billingPeriod = SubscriptionPlan.PeriodType.MONTHLY;
        this.activity = fragmentActivity;
        this.listener = listener;
        // Reverses the caller's list itself, not a copy: [a, b, c] becomes [c, b, a] for the
        // caller too, and position 0 shows c. The unchecked cast assumes every element is a
        // SubscriptionPlan.
        Collections.reverse(this.plans = (List<SubscriptionPlan>)plans);
    }

    @Override
    public final int getItemCount() {
        return this.plans.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new PlanCardHolder(ViewUtils.inflateView(viewGroup, R.layout.item_plan_card));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final SubscriptionPlan selectedPlan = this.plans.get(n);
        if (viewHolder instanceof PlanCardHolder) {
            final PlanCardHolder planCardHolder = (PlanCardHolder)viewHolder;
            // The plan id makes the names unique per card, e.g. id pro gives tPricepro and
            // tRootpro, so a shared-element transition can match each view to one card.
            planCardHolder.price.setTransitionName("tPrice" + selectedPlan.id);
            planCardHolder.root.setTransitionName("tRoot" + selectedPlan.id);
            // Pairs each view with the same name just set on it; Extras carries these pairs into
            // navigateToPlan.
            final LinkedHashMap linkedHashMap = new LinkedHashMap();
            final TextView price = planCardHolder.price;
            final StringBuilder append = new StringBuilder().append("tPrice");
            final String id = selectedPlan.id;
            linkedHashMap.put(price, append.append(id).toString());
            final View root = planCardHolder.root;
            final StringBuilder append2 = new StringBuilder().append("tRoot");
            final String id2 = selectedPlan.id;
            linkedHashMap.put(root, append2.append(id2).toString());
            final FragmentNavigator.Extras extras = new FragmentNavigator.Extras(linkedHashMap);
            // A new feature adapter on every bind, so a recycled holder never keeps the previous
            // plan's rows or callback.
            planCardHolder.featureAdapter = new PlanCardFeatureAdapter(new PlanSelectionCallback(planCardHolder, extras, selectedPlan));
            planCardHolder.featureList.setAdapter(planCardHolder.featureAdapter);
            planCardHolder.featureList.setLayoutManager(new LinearLayoutManager(planCardHolder.adapter.activity));
            // Keeps the inner list from scrolling on its own inside the scrolling list of cards.
            planCardHolder.featureList.setNestedScrollingEnabled(false);
            planCardHolder.title.setText((CharSequence)selectedPlan.title);
            final TextView price2 = planCardHolder.price;
            // Example: a price of 9.99 with MONTHLY gives 9.99$/ followed by the text_month
            // string; a period that is neither yearly nor monthly leaves the text ending in $/.
            final StringBuilder append3 = new StringBuilder().append(selectedPlan.prices.get(this.billingPeriod)).append("$/");
            String text;
            if (this.billingPeriod == SubscriptionPlan.PeriodType.YEARLY) {
                text = planCardHolder.adapter.activity.getString(R.string.text_year);
            }
            else if (this.billingPeriod == SubscriptionPlan.PeriodType.MONTHLY) {
                text = planCardHolder.adapter.activity.getString(R.string.text_month);
            }
            else {
                text = "";
            }
            ((TextView)price2).setText(append3.append(text).toString());
            final PlanCardFeatureAdapter featureAdapter = planCardHolder.featureAdapter;
            // The adapter is new, so clearing finds nothing; size is then 0 and the insert notice
            // covers positions 0 to highlights.size() - 1.
            featureAdapter.features.clear();
            featureAdapter.notifyDataSetChanged();
            final List<SubscriptionPlan.Feature> features = selectedPlan.highlights;
            final int size = featureAdapter.features.size();
            featureAdapter.features.addAll(features);
            featureAdapter.notifyItemRangeInserted(size, features.size());
            // The badge marks the free plan when nothing else is active, or the user's current plan and period.
            if ((Objects.equals(selectedPlan.id, "basic") && (this.planState == null || this.planState.planState == 3)) || (this.selectedPlan != null && Objects.equals(selectedPlan.id, this.selectedPlan.id) && this.planState != null && this.billingPeriod == this.planState.periodType)) {
                ViewUtils.showViews(planCardHolder.yourPlanBadge);
            }
            else {
                ViewUtils.hideViewsGone(planCardHolder.yourPlanBadge);
            }
            // 1 is View.LAYOUT_DIRECTION_RTL: right-to-left layouts turn the image by 180 degrees
            // and tilt the badge ribbon +40 degrees instead of -40.
            if (planCardHolder.adapter.activity.getResources().getConfiguration().getLayoutDirection() == 1) {
                planCardHolder.image.setRotation(180.0f);
                planCardHolder.yourPlanRoot.setRotation(40.0f);
            }
            else {
                planCardHolder.image.setRotation(0.0f);
                planCardHolder.yourPlanRoot.setRotation(-40.0f);
            }
            // Set upright on every bind in both directions.
            planCardHolder.yourPlanBadge.setRotation(0.0f);
            // The card and its inner list get the same extras and plan, so both taps open the same
            // plan.
            planCardHolder.itemView.setOnClickListener((View.OnClickListener)new PlanCardClickListener(planCardHolder, extras, selectedPlan));
            planCardHolder.featureList.setOnClickListener((View.OnClickListener)new PlanDetailsClickListener(planCardHolder, extras, selectedPlan));
            // Background follows the plan type's ordinal: 0 basic, 1 pro, 2 vip; any other ordinal
            // sets no background and the view keeps the one it had.
            switch (selectedPlan.type.ordinal()) {
                case 2: {
                    planCardHolder.root.setBackground(ContextCompat.getDrawable(planCardHolder.adapter.activity, R.drawable.bg_billing_plan_vip));
                    break;
                }
                case 1: {
                    planCardHolder.root.setBackground(ContextCompat.getDrawable(planCardHolder.adapter.activity, R.drawable.bg_billing_plan_pro));
                    break;
                }
                case 0: {
                    planCardHolder.root.setBackground(ContextCompat.getDrawable(planCardHolder.adapter.activity, R.drawable.bg_billing_plan_basic));
                    break;
                }
            }
        }
    }

    /**
     * Declared type of the listener field; each click path casts it to PlanCallbacks before
     * calling it.
     */
    public interface PlanSelectionListener
    {
    }

    /**
     * Holds the card's views, found once by id in the constructor; featureAdapter is replaced on
     * each bind.
     */
    public final class PlanCardHolder extends RecyclerView.ViewHolder
    {
        // Owning adapter, reached from click listeners outside this class.
        final PlanCardAdapter adapter;
        public final TextView title;
        public final RecyclerView featureList;
        public final TextView price;
        public final ImageView image;
        public final View yourPlanBadge;
        public final View root;
        public final View yourPlanRoot;
        public PlanCardFeatureAdapter featureAdapter;

        public PlanCardHolder(final View view) {
            super(view);
            this.adapter = PlanCardAdapter.this;
            this.title = (TextView)this.itemView.findViewById(R.id.vTxtTitle);
            this.price = (TextView)this.itemView.findViewById(R.id.vTxtPrice);
            this.featureList = (RecyclerView)this.itemView.findViewById(R.id.rvFeatures);
            this.yourPlanBadge = this.itemView.findViewById(R.id.vYourPlan);
            this.root = this.itemView.findViewById(R.id.vRoot);
            this.image = (ImageView)this.itemView.findViewById(R.id.vImage);
            this.yourPlanRoot = this.itemView.findViewById(R.id.vYourPlanRoot);
        }
    }
}
