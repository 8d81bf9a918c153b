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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import billinginternal.BillingLog;
import billinginternal.ProductLists;

import billingtasks.ProductDetailsQuery;
import billingtasks.PurchasesCallback;
import billingtasks.QueryTimeout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;
import com.eltelor.R;
import com.google.android.material.card.MaterialCardView;
import com.google.common.collect.a1_2;
import com.google.common.collect.g2_2;
import com.google.common.collect.j2;

import telemetry.BillingErrors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import adapters.FeatureAdapter;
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
import subscription.PlanErrorHandler;
import app.billing.PlanFragmentTask;
import app.billing.PlanPeriodObserver;
import app.billing.PlanViewModel;
import urls.UrlBuilder;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import org.json.JSONObject;

public class PlanFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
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
    public final PurchaseUpdateListener purchaseListener = new PurchaseUpdateListener();

    public FeatureAdapter featureAdapter;
    public ReportReasonDialog billingHost;
    public SubscriptionPlan selectedPlan;
    public PlanViewModel billingViewModel;
    public a_2 billingClient;

    @Override
    public final void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);

        Bundle arguments = this.E;
        if (arguments != null) {
            String plansPid = arguments.getString("com.example.hmo.bns.KEY_BILLING_PLAN");
            List<SubscriptionPlan> plans = PlanCatalog.createPlans(e0());
            SubscriptionPlan result = null;
            for (SubscriptionPlan plan : plans) {
                if (Objects.equals(plan.id, plansPid)) {
                    result = plan;
                    break;
                }
            }
            billingPlan = result;
        }

        TransitionInflater tf = TransitionInflater.from(e0());

        Transition tt = tf.inflateTransition(android.R.transition.move);
        {
            m().k = tt;
            m().l = tt;
        }
    }

    @Override
    public final void Q() {
        d0 = true;
        DialogHelper.dismissSafely(progressDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan, container, false);
    }

    @Override
    public final void Y(View view) {
        billingViewModel = new ViewModelProvider(d0()).get(PlanViewModel.class);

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
            priceView.setTransitionName("tPrice" + billingPlan.id);
            rootCard.setTransitionName("tRoot" + billingPlan.id);
        }

        ViewUtils.hideViewsGone(cancelButton, chooseButton, planRootView);

        {
            a_2 billingClient;

            FragmentActivity activity = d0();
            PurchaseUpdateListener listener = purchaseListener;

            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }

            if (listener != null) {
                billingClient = new a_2(activity, listener);
            } else {
                billingClient = new a_2(activity);
            }

            this.billingClient = billingClient;
        }

        this.billingClient.i(new BillingSetupListener(this));
        billingViewModel.period.e(w(), new PlanPeriodObserver(this));
    }

    public final void queryProductDetails() {
        Logger2.log("GooglePlayId: " + billingPlan.oldToken);

        QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
        QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
        String productId = productBuilder.a = billingPlan.oldToken;
        productBuilder.b = "subs";
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        QueryProductDetailsParams.Product product = new QueryProductDetailsParams.Product(productBuilder);

        g2_2 productList = new g2_2<>(product);
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }

        // every product except play pass ones must share one product type
        HashSet<String> productTypes = new HashSet<>();
        j2 iterator = productList.p_3();
        while (true) {
            a1_2 singleIterator = (a1_2) iterator;
            if (singleIterator.y) {
                break;
            }
            QueryProductDetailsParams.Product next = (QueryProductDetailsParams.Product) singleIterator.next();
            if (!"play_pass_subs".equals(next.b)) {
                productTypes.add(next.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.a = ProductLists.copyOf(productList);
        QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);

        a_2 client = this.billingClient;
        PlanErrorHandler errh = new PlanErrorHandler(PlanFragment.this);
        ArrayList list;
        // when the query cannot be started the handler gets an empty list
        if (!client.h()) {
            client.D.a(BillingErrors.create(2, 7, f_2.h));
            list = new ArrayList<>();
        } else if (!client.N) {
            BillingLog.warn("BillingClient", "Querying product details is not supported.");
            client.D.a(BillingErrors.create(20, 7, f_2.m));
            list = new ArrayList<>();
        } else {
            if (client.l(new ProductDetailsQuery(client, params, errh), 30000L, new QueryTimeout(client, 0, errh), client.j()) != null) {
                return;
            }
            BillingResult result = client.y != 0 && client.y != 3 ? f_2.f : f_2.h;
            client.D.a(BillingErrors.create(25, 7, result));
            list = new ArrayList<>();
        }
        errh.onProductDetails(list);
    }

    public final class CancelTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String subscriptionId;

        public CancelTask(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            return SubscriptionApi.cancelSubscription(PlanFragment.this.n(), subscriptionId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogHelper.createNonCancelableProgressDialog(PlanFragment.this.n(), PlanFragment.this.u(R.string.canceling));
            DialogHelper.showSafely(progressDialog);
        }

        @Override
        protected void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            DialogHelper.dismissSafely(progressDialog);

            if (result == null || result.status == 0 || result.status == 2) {
                Fragment fragment = PlanFragment.this;
                String msg = fragment.u(R.string.error_cancel_billing);
                androidx.appcompat.app.d_2 error = DialogHelper.createErrorDialog(fragment.n(), msg, new PlanFragmentTask());
                DialogHelper.showSafely(error);
                return;
            }

            billingViewModel.trialState.j(true);
            PlanFragment.this.d0().onBackPressed();
        }
    }

    public final class PurchaseUpdateListener implements PurchasesCallback {

        @Override
        public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Logger2.log("billingResult: %s", billingResult);
            Logger2.log("purchases: %s", purchases);

            switch (billingResult.a) {
                case 0:
                    PlanFragment fragment = PlanFragment.this;

                    for (Purchase purchase : purchases) {
                        Logger2.log("purchase: %s", purchase);
                        Logger2.log("selectedPlan: %s", fragment.selectedPlan);

                        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;

                        if (purchaseState == 1) {
                            if (fragment.selectedPlan != null) {
                                try {
                                    String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                                    String gatewayCustomerId = fragment.selectedPlan.oldToken;
                                    String packCode = "";

                                    {
                                        SubscriptionPlan.PeriodType period = fragment.billingViewModel.getPeriod();
                                        SubscriptionPlan.PeriodType monthly = SubscriptionPlan.PeriodType.MONTHLY;
                                        SubscriptionPlan.PeriodType yearly = SubscriptionPlan.PeriodType.YEARLY;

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
            SubscriptionApi.cancelSubscription(PlanFragment.this.n(), "Change Subscription");
            Context context = PlanFragment.this.n();
            AppSettings settings = AppSettings.getInstance(context);
            ElteLorResponse response = new ElteLorResponse<>();
            String url = UrlBuilder.build("https", "api.service.example", "data/social/v01/billing_new_subscription.php");
            try {
                JSONObject body = new JSONObject();
                body.put("pay_source", "android");
                body.put("pay_method", "google_play");
                body.put("gateway_customer_id", gatewayCustomerId);
                body.put("gateway_subscription_id", gatewaySubscriptionId);
                body.put("pack_sub", packCode);
                if (ApiClient.request(context, url, body, 10).isEmpty()) {
                    response.status = 2;
                    response.message = context.getString(R.string.error_unknown);
                } else {
                    response.status = 1;
                    settings.setSubscribed(true);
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
            progressDialog = DialogHelper.createNonCancelableProgressDialog(PlanFragment.this.n(), PlanFragment.this.u(R.string.subscribing));
            DialogHelper.showSafely(progressDialog);
        }

        @Override
        protected void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            DialogHelper.dismissSafely(progressDialog);

            if (result == null || result.status == 0 || result.status == 2) {
                Fragment fragment = PlanFragment.this;
                String msg = fragment.u(R.string.error_billing);
                androidx.appcompat.app.d_2 error = DialogHelper.createErrorDialog(fragment.n(), msg, new PlanFragmentTask());
                DialogHelper.showSafely(error);
                return;
            }

            Navigator.goHome(PlanFragment.this.n());
        }
    }
}
