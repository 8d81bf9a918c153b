/*
 * Shows one subscription plan, picked by the id in the fragment arguments, and drives Google Play
 * Billing for it. The view model comes from the activity, so every fragment in that activity that
 * asks for PlanViewModel shares it, and its period decides the pack code sent after a purchase. A
 * BillingClient is built and connected when the view is created. Purchase updates arrive in
 * PurchaseUpdateListener, which starts a SubscribeTask for each completed purchase. CancelTask and
 * SubscribeTask both keep their progress dialog in the shared progressDialog field, which
 * onDestroy also dismisses.
 */
package com.eltelor.presentation.billing;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.eltelor.R;
import com.google.android.material.card.MaterialCardView;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

import plans.PlanFeatureListAdapter;
import app.api.SubscriptionApi;
import app.dialog2.ReportReasonDialog;
import logging.Logger2;
import app.model2.ElteLorResponse;
import app.navigation.Navigator;
import app.net.ApiClient;
import app.billing2.SubscriptionPlan;
import app.billing2.PlanCatalog;
import app.settings3.AppSettings;
import app.billing.BillingSetupListener;
import app.billing.SearchErrorHandler;
import app.billing.PlanFragmentTask;
import app.billing.PlanPeriodObserver;
import app.billing.PlanViewModel;
import app.ui.ResponseHelper;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import org.json.JSONObject;

public class PlanFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * Plan shown by this fragment, looked up in onCreate; it stays null when no catalog plan
     * matches the argument.
     */
    public SubscriptionPlan billingPlan;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView priceView;
    public RecyclerView featuresList;
    public MaterialCardView rootCard;
    public Button cancelButton;
    public Button chooseButton;
    public View planRootView;
    public Dialog progressDialog;
    /**
     * This one listener instance is given to the BillingClient; as an inner class it reads this
     * fragment's selectedPlan and view model.
     */
    public final PurchaseUpdateListener purchaseListener = new PurchaseUpdateListener();

    public PlanFeatureListAdapter featureAdapter;
    /**
     * PlanActionListener closes this dialog once a reason is picked, before the cancellation
     * starts.
     */
    public ReportReasonDialog billingHost;
    /**
     * Completed purchases are recorded against this plan, and they are skipped while it is null.
     */
    public SubscriptionPlan selectedPlan;
    public PlanViewModel billingViewModel;
    /**
     * This is created in onViewCreated, so queryProductDetails must not run before the view
     * exists.
     */
    public BillingClient billingClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them billingPlan keeps its current value, which is null
        // on a fresh instance.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String plansPid = arguments.getString("com.example.hmo.bns.KEY_BILLING_PLAN");
            List<SubscriptionPlan> plans = PlanCatalog.createPlans(requireContext());
            SubscriptionPlan result = null;
            // The first plan whose id equals the argument wins, and a missing key (null) matches
            // only a plan whose id is also null.
            for (SubscriptionPlan plan : plans) {
                if (Objects.equals(plan.id, plansPid)) {
                    result = plan;
                    break;
                }
            }
            billingPlan = result;
        }

        TransitionInflater tf = TransitionInflater.from(requireContext());

        // The same platform move transition animates the shared elements into this fragment and
        // back out of it.
        Transition tt = tf.inflateTransition(android.R.transition.move);
        {
            setSharedElementEnterTransition(tt);
            setSharedElementReturnTransition(tt);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissSafely(progressDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Because it is scoped to the activity, the period and trial state are shared with the
        // plans list fragment.
        billingViewModel = new ViewModelProvider(requireActivity()).get(PlanViewModel.class);

        planRootView = view.findViewById(R.id.vYourPlanRoot);
        iconView = view.findViewById(R.id.vImgIcon);
        titleView = view.findViewById(R.id.vTxtTitle);
        descriptionView = view.findViewById(R.id.vTxtDesc);
        priceView = view.findViewById(R.id.vTxtPrice);
        featuresList = view.findViewById(R.id.rvFeatures);
        rootCard = view.findViewById(R.id.vRoot);
        cancelButton = view.findViewById(R.id.vCancel);
        chooseButton = view.findViewById(R.id.vChoose);

        {
            // billingPlan must be non-null here. The names carry the plan id so that each plan's
            // price and card get distinct shared-element names for the transitions set in
            // onCreate.
            priceView.setTransitionName("tPrice" + billingPlan.id);
            rootCard.setTransitionName("tRoot" + billingPlan.id);
        }

        ViewUtils.hideViewsGone(cancelButton, chooseButton, planRootView);

        FragmentActivity activity = requireActivity();
        // Each view creation builds a new client bound to purchaseListener, and purchase results
        // come back through that listener, not through a return value.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();

        // startConnection returns at once, and the outcome goes to BillingSetupListener, which is
        // given this fragment.
        this.billingClient.startConnection(new BillingSetupListener(this));
        // The observer is tied to the view lifecycle, so it stops with the view and is not added
        // twice when the view is recreated.
        billingViewModel.period.observe(getViewLifecycleOwner(), new PlanPeriodObserver(this));
    }

    /**
     * Asks Play for the details of billingPlan's subscription, using oldToken as the product id.
     * The answer goes to SearchErrorHandler on the library's callback and is not returned to the
     * caller.
     */
    public final void queryProductDetails() {
        Logger2.log("GooglePlayId: " + billingPlan.oldToken);

        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(billingPlan.oldToken)
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(product))
                .build();

        // When the query cannot be started (no connection to the store), the handler gets an
        // empty list.
        this.billingClient.queryProductDetailsAsync(params, new SearchErrorHandler(PlanFragment.this));
    }

    /**
     * Sends a cancellation to the server off the main thread, behind a progress dialog the user
     * cannot dismiss. The constructor value becomes the second argument of
     * SubscriptionApi.cancelSubscription, and PlanActionListener supplies the trimmed reason text.
     */
    public final class CancelTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String subscriptionId;

        public CancelTask(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            return SubscriptionApi.cancelSubscription(PlanFragment.this.requireActivity(), subscriptionId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the shared field so that onPostExecute and onDestroy can
            // dismiss it.
            progressDialog = DialogHelper.createNonCancelableProgressDialog(PlanFragment.this.getContext(), PlanFragment.this.getString(R.string.canceling));
            DialogHelper.showSafely(progressDialog);
        }

        @Override
        protected void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            DialogHelper.dismissSafely(progressDialog);

            // A null result, status 0 or status 2 counts as failure, and any other status counts
            // as success. On failure the fragment stays open and shows an error dialog.
            if (result == null || result.status == 0 || result.status == 2) {
                Fragment fragment = PlanFragment.this;
                String msg = fragment.getString(R.string.error_cancel_billing);
                AlertDialog error = DialogHelper.createErrorDialog(fragment.getContext(), msg, new PlanFragmentTask());
                DialogHelper.showSafely(error);
                return;
            }

            // On success, trialState is set to true in the shared view model before the screen is
            // left through the back action.
            billingViewModel.trialState.setValue(true);
            PlanFragment.this.requireActivity().onBackPressed();
        }
    }

    /**
     * Handles Play purchase results, and only response code OK (0) leads to any action: each
     * purchase in the PURCHASED state (1) starts a SubscribeTask while selectedPlan is set.
     * USER_CANCELED (1), DEVELOPER_ERROR (5) and ITEM_ALREADY_OWNED (7) are only logged, and any
     * other code is ignored.
     */
    public final class PurchaseUpdateListener implements PurchasesUpdatedListener {

        @Override
        public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Logger2.log("billingResult: %s", billingResult);
            Logger2.log("purchases: %s", purchases);

            switch (billingResult.getResponseCode()) {
                case 0:
                    PlanFragment fragment = PlanFragment.this;

                    for (Purchase purchase : purchases) {
                        Logger2.log("purchase: %s", purchase);
                        Logger2.log("selectedPlan: %s", fragment.selectedPlan);

                        int purchaseState = purchase.getPurchaseState();

                        if (purchaseState == 1) {
                            if (fragment.selectedPlan != null) {
                                try {
                                    String token = purchase.getPurchaseToken();
                                    String gatewayCustomerId = fragment.selectedPlan.oldToken;
                                    // An empty pack code is sent when the product or the period
                                    // matches none of the cases below.
                                    String packCode = "";

                                    {
                                        SubscriptionPlan.PeriodType period = fragment.billingViewModel.getPeriod();
                                        SubscriptionPlan.PeriodType monthly = SubscriptionPlan.PeriodType.MONTHLY;
                                        SubscriptionPlan.PeriodType yearly = SubscriptionPlan.PeriodType.YEARLY;

                                        // Example: the product eltelor_subscription_pro with
                                        // period YEARLY gives "py", and the VIP product with
                                        // period MONTHLY gives "vm".
                                        if (Objects.equals(fragment.selectedPlan.oldToken, "eltelor_subscription_vip_2")) {
                                            if (period == yearly) {
                                                packCode = "vy";
                                            } else if (period == monthly) {
                                                packCode = "vm";
                                            }
                                        } else if (Objects.equals(fragment.selectedPlan.oldToken, "eltelor_subscription_pro")) {
                                            if (period == yearly) {
                                                packCode = "py";
                                            } else if (period == monthly) {
                                                packCode = "pm";
                                            }
                                        }
                                    }

                                    // Arguments bind by position, so the purchase token is sent as
                                    // gateway_customer_id and the plan's product id as
                                    // gateway_subscription_id.
                                    fragment.new SubscribeTask(token, gatewayCustomerId, packCode)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    Logger2.log("onPurchasesUpdated: User canceled the purchase");
                    break;
                case 5:
                    Logger2.log("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                    break;
                case 7:
                    Logger2.log("onPurchasesUpdated: The user already owns this item");
                    break;
            }
        }
    }

    /**
     * Records a completed Play purchase with the server. The background step first calls
     * cancelSubscription with a fixed reason text and ignores its result, then posts the new
     * subscription.
     */
    public final class SubscribeTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String gatewayCustomerId;
        public final String gatewaySubscriptionId;
        public final String packCode;

        public SubscribeTask(String gatewayCustomerId, String gatewaySubscriptionId, String packCode) {
            this.gatewayCustomerId = gatewayCustomerId;
            this.gatewaySubscriptionId = gatewaySubscriptionId;
            this.packCode = packCode;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            SubscriptionApi.cancelSubscription(PlanFragment.this.requireActivity(), "Change Subscription");
            Context context = PlanFragment.this.getContext();
            AppSettings settings = AppSettings.getInstance(context);
            // Every path below sets the status to 1 or 2, so the returned response is never null
            // and onPostExecute only needs to check the status.
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.service.example", "data/social/v01/billing_new_subscription.php");
            try {
                JSONObject body = new JSONObject();
                body.put("pay_source", "android");
                body.put("pay_method", "google_play");
                body.put("gateway_customer_id", gatewayCustomerId);
                body.put("gateway_subscription_id", gatewaySubscriptionId);
                body.put("pack_sub", packCode);
                // An empty reply body counts as failure. Any non-empty reply counts as success and
                // marks the subscription active in AppSettings.
                if (ApiClient.post(context, url, body, 10).isEmpty()) {
                    response.status = 2;
                    response.message = context.getString(R.string.error_unknown);
                } else {
                    response.status = 1;
                    settings.setSubscriptionState(true);
                }
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogHelper.createNonCancelableProgressDialog(PlanFragment.this.getContext(), PlanFragment.this.getString(R.string.subscribing));
            DialogHelper.showSafely(progressDialog);
        }

        @Override
        protected void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            DialogHelper.dismissSafely(progressDialog);

            // On failure the user stays on this screen and sees an error dialog. On success
            // Navigator leaves for the home screen.
            if (result == null || result.status == 0 || result.status == 2) {
                Fragment fragment = PlanFragment.this;
                String msg = fragment.getString(R.string.error_billing);
                AlertDialog error = DialogHelper.createErrorDialog(fragment.getContext(), msg, new PlanFragmentTask());
                DialogHelper.showSafely(error);
                return;
            }

            Navigator.goHome(PlanFragment.this.requireActivity());
        }
    }
}
