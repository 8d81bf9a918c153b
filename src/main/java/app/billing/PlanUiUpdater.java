/*
 * Performs UI work on a target with data supplied at construction, and kind selects which work.
 * Kind 0 takes a PlanFragment and a list of ProductDetails. It attaches the first product to the
 * fragment's plan when one of its subscription offers matches the plan type and chosen period,
 * then fills the feature list, icon, title, price, description and card colour, and decides which
 * of the choose and cancel buttons to show. Any other kind binds a Post to a PostViewHolder2.
 * SearchErrorHandler posts kind 0 to the UI thread once product details arrive.
 */
package app.billing;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.ProductDetails;
import com.eltelor.R;
import com.eltelor.presentation.billing.PlanFragment;
import com.google.android.material.card.MaterialCardView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.feed2.PostViewHolder2;
import app.billing2.SubscriptionPlan;
import app.model2.Post;
import app.util.TimeUtil;
import app.utils.ViewUtils;
import logging.Logger2;
import app.billing2.SubscriptionPlan.PeriodType;
import plans.PlanFeatureListAdapter;
import app.model2.MediaType;

public final class PlanUiUpdater implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * data is a List of ProductDetails for kind 0 and a Post for every other kind.
     */
    public final Object data;

    public PlanUiUpdater(Object target, int kind, Serializable serializable) {
        this.kind = kind;
        this.target = target;
        this.data = serializable;
    }

    @Override
    public final void run(){
        PeriodType yearly = SubscriptionPlan.PeriodType.YEARLY;
        PeriodType monthly = SubscriptionPlan.PeriodType.MONTHLY;

        switch (kind) {
            case 0:
                PlanFragment fragment = (PlanFragment)target;
                List list = (List)data;

                // Attach the product details only when an offer matches the plan and period.
                matchOffer:
                if (!list.isEmpty()) {
                    // Only the first ProductDetails in the list is examined.
                    ProductDetails productDetails = (ProductDetails)list.get(0);
                    List offers = productDetails.getSubscriptionOfferDetails();
                    // With null offer details nothing is attached, and rendering continues below.
                    if (offers != null) {
                        Iterator iterator = offers.iterator();

                        while (true) {
                            if (!iterator.hasNext()) {
                                // Running out of offers without a match leaves the labelled block
                                // and skips the assignment below, so the plan keeps whatever
                                // productDetails it already had.
                                break matchOffer;
                            }

                            String planId = ((ProductDetails.SubscriptionOfferDetails) iterator.next()).getBasePlanId();

                            Logger2.log("getType: " + fragment.billingPlan.type);
                            Logger2.log("getPeriodType: " + fragment.billingViewModel.getPeriod());
                            Logger2.log("planId: " + planId);

                            // A match needs a VIP or PRO plan whose period and base-plan id agree.
                            // For example, a VIP plan with period YEARLY stops at the VIP yearly
                            // id even if a monthly offer came first. Any other plan type never
                            // matches, so its productDetails is never set here.
                            if (fragment.billingPlan.type == SubscriptionPlan.PlanType.VIP) {
                                if (fragment.billingViewModel.getPeriod() == yearly && "eltelor-subscription-vip2-yearly".equals(planId)) {
                                    break;
                                }
                                if (fragment.billingViewModel.getPeriod() == monthly && "eltelor-subscription-vip2-monthly".equals(planId)) {
                                    break;
                                }
                            } else {
                                if (fragment.billingPlan.type == SubscriptionPlan.PlanType.PRO) {
                                    if (fragment.billingViewModel.getPeriod() == yearly && "eltelor-pro-yearly".equals(planId)) {
                                        break;
                                    }
                                    if (fragment.billingViewModel.getPeriod() == monthly && "eltelor-pro-monthly".equals(planId)) {
                                        break;
                                    }
                                }
                            }
                        }

                        // This line is reached only through an inner break, which exits just the
                        // while loop.
                        fragment.billingPlan.productDetails = productDetails;
                    }
                }



                Logger2.log("SubscriptionPlan " + fragment.billingPlan);
                // A new adapter is created and attached on every run, and its list is cleared
                // before filling, so rows from an earlier run are not kept.
                fragment.featureAdapter = new PlanFeatureListAdapter();
                fragment.featuresList.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                fragment.featuresList.setAdapter(fragment.featureAdapter);

                PlanFeatureListAdapter adapter = fragment.featureAdapter;
                adapter.features.clear();
                adapter.notifyDataSetChanged();

                PlanFeatureListAdapter adapter1 = fragment.featureAdapter;
                List<SubscriptionPlan.Feature> features = fragment.billingPlan.features;

                int size = adapter1.features.size();
                adapter1.features.addAll(features);
                // The insert notification starts at the old size. With an empty list and four
                // features, it reports positions 0 to 3.
                adapter1.notifyItemRangeInserted(size, features.size());

                SubscriptionPlan.PeriodType periodType = (SubscriptionPlan.PeriodType) fragment.billingViewModel.period.getValue();

                fragment.iconView.setImageDrawable(AppCompatResources.getDrawable(fragment.requireContext(), fragment.billingPlan.iconResId));
                fragment.titleView.setText(fragment.billingPlan.title);

                TextView textView = fragment.priceView;
                StringBuilder sb = new StringBuilder();
                // The price text is the price for the current period, then a dollar sign and
                // slash, then the localized period word. A monthly price of 4.99 gives 4.99$/
                // followed by the text_month string. A period other than YEARLY or MONTHLY,
                // including null, leaves the suffix empty.
                sb.append(fragment.billingPlan.prices.get(periodType)).append("$/");
                Context ctx = (Context) fragment.requireContext();

                String suffix = "";
                if (periodType == SubscriptionPlan.PeriodType.YEARLY) {
                    suffix = (String) ctx.getString(R.string.text_year);
                } else if (periodType == SubscriptionPlan.PeriodType.MONTHLY) {
                    suffix = (String) ctx.getString(R.string.text_month);
                }
                textView.setText(sb.append(suffix).toString());

                fragment.descriptionView.setText(fragment.billingPlan.description);

                // Ordinals 0, 1 and 2 pick the BASIC, PRO and VIP colour resources, and any other
                // ordinal leaves the card colour as it was.
                int ordinal = fragment.billingPlan.type.ordinal();
                if (ordinal == 0) {
                    MaterialCardView materialCardView = fragment.rootCard;
                    Context context = (Context) fragment.requireContext();
                    materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBASIC));
                } else if (ordinal == 1) {
                    MaterialCardView materialCardView = fragment.rootCard;
                    Context context = (Context) fragment.requireContext();
                    materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPRO));
                } else if (ordinal == 2) {
                    MaterialCardView materialCardView = fragment.rootCard;
                    Context context = (Context) fragment.requireContext();
                    materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorVIP));
                }

                try {
                    if (fragment.billingPlan != null) {
                        // When the user's current plan type equals this plan's type, the choose
                        // button is hidden. A BASIC plan then shows its root view with no cancel
                        // button. Another type shows cancel only when the selected period equals
                        // the user's current period.
                        if (Objects.equals(fragment.billingViewModel.planData.getValue().type, fragment.billingPlan.type)) {
                            ViewUtils.hideViewsGone(fragment.chooseButton);
                            if (fragment.billingPlan.type == SubscriptionPlan.PlanType.BASIC) {
                                ViewUtils.hideViewsGone(fragment.cancelButton);
                                ViewUtils.showViews(fragment.planRootView);
                                return;
                            }
                            if (fragment.billingViewModel.period.getValue() == fragment.billingViewModel.planData.getValue().periodType) {
                                ViewUtils.showViews(fragment.cancelButton, fragment.planRootView);
                                // The cancel button opens the report-reason sheet through
                                // PlanButtonClickListener kind 0.
                                fragment.cancelButton.setOnClickListener(new PlanButtonClickListener(0, fragment));
                                return;
                            }
                        }
                        // This branch is reached for a different plan type, or for the same
                        // non-BASIC type with a different period, and it shows only the choose
                        // button.
                        ViewUtils.hideViewsGone(fragment.cancelButton, fragment.planRootView);
                        ViewUtils.showViews(fragment.chooseButton);
                        fragment.chooseButton.setOnClickListener(new ClickHandler(0, fragment));
                    } else {
                        // Without a plan, the fragment leaves by navigating up.
                        NavHostFragment.findNavController(fragment).navigateUp();
                    }
                } catch (Exception e) {
                    // Any exception in this block, such as planData holding no value, also
                    // navigates up instead of leaving the buttons half set.
                    NavHostFragment.findNavController(fragment).navigateUp();
                }
                break;

            // Other kinds load the post's media, show the time elapsed since post.time and a
            // compact like count, then hand the post to bindPost.
            default:
                PostViewHolder2 holder = (PostViewHolder2) target;
                Post post = (Post) data;

                holder.imageLoader.load(post);

                TextView textView1 = ((PostViewHolder2) holder).timeView;
                textView1.setText(TimeUtil.timeAgo(post.time, holder.context, false));
                ((PostViewHolder2) holder).likeCountView.setText(ViewUtils.formatCompactNumber((Integer) post.likes));
                ((PostViewHolder2) holder).bindPost(post);
        }
    }
}
