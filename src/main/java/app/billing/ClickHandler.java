package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import be.f4_2;

import app.billing2.SubscriptionPlan;
import app.billing2.UserPlan;
import app.comment2.CommentFormFragment;
import app.dialog2.PictureBrowserDialog;
import app.model.UserState;
import app.navigation.Navigator;
import app.util2.UiUtils;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.eltelor.R;
import com.eltelor.presentation.billing.PlanFragment;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;
import com.google.common.collect.g2_2;
import com.google.common.collect.k0_2;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Generic OnClickListener dispatcher with multiple click actions

public final class ClickHandler implements View.OnClickListener {
    /**
     * action selects the onClick branch, and target is cast to the type that branch expects. A
     * mismatched pair throws ClassCastException on the first click.
     */
    public final int action;
    public final Object target;

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Action 0 is a plan purchase or cancel on PlanFragment, 1 opens the picture browser from the
     * comment form, and 2 opens the conversation's user. Any other value presses back on the
     * language settings screen.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PlanFragment fragment = (PlanFragment) target;
                SubscriptionPlan plan = fragment.billingPlan;
                // A BASIC plan has no purchase flow. Tapping it asks to confirm cancellation
                // instead.
                if (plan.type != SubscriptionPlan.PlanType.BASIC) {
                    ProductDetails productDetails = plan.productDetails;
                    // Before product details load, a tap on a paid plan does nothing.
                    if (productDetails != null) {
                        // The plan is recorded before an offer is searched for, so it changes even
                        // when the tap launches nothing.
                        fragment.selectedPlan = plan;
                        // Pick the offer whose billing period matches the period selected on screen
                        ProductDetails.SubscriptionOfferDetails offer = null;
                        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.h;
                        if (offers != null) {
                            for (ProductDetails.SubscriptionOfferDetails currentOffer : offers) {
                                String skuId = ((ProductDetails.PricingPhase) currentOffer.c.a.get(0)).a;
                                // An offer whose first pricing phase matches no PeriodType's
                                // period counts as MONTHLY. It can therefore be chosen when the
                                // screen shows a monthly period.
                                SubscriptionPlan.PeriodType type = SubscriptionPlan.PeriodType.MONTHLY;
                                SubscriptionPlan.PeriodType[] values = SubscriptionPlan.PeriodType.values();
                                for (int i2 = 0; i2 < values.length; i2++) {
                                    SubscriptionPlan.PeriodType currentType = values[i2];
                                    if (currentType.period.equals(skuId)) {
                                        type = currentType;
                                        break;
                                    }
                                }
                                // The first matching offer wins. Later offers with the same period
                                // are never considered.
                                if (type == fragment.billingViewModel.getSelectedPeriod()) {
                                    offer = currentOffer;
                                    break;
                                }
                            }
                        }
                        // If no offer matches the selected period, no flow starts and nothing is
                        // logged. selectedPlan has still been updated above.
                        if (offer != null) {
                            BillingFlowParams.ProductDetailsParams.Builder productBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                            productBuilder.a = productDetails;
                            if (productDetails.a() != null) {
                                productDetails.a().getClass();
                                productBuilder.b = productDetails.a().a;
                            }
                            // The offer's token overwrites the one set just above, so the offer
                            // matched to the selected period always decides what is bought.
                            productBuilder.b = offer.b;
                            if (productBuilder.a == null) {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            if (productBuilder.b == null) {
                                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                            }
                            BillingFlowParams.ProductDetailsParams productDetailsParams = new BillingFlowParams.ProductDetailsParams(productBuilder);
                            int i3 = k0_2.z;
                            g2_2 paramsList = new g2_2(productDetailsParams);
                            BillingFlowParams.SubscriptionUpdateParams.Builder builder = new BillingFlowParams.SubscriptionUpdateParams.Builder();
                            builder.c = true;
                            ArrayList arrayList = new ArrayList(paramsList);
                            LiveData<SubscriptionPlan> liveData = fragment.billingViewModel.currentPlan;
                            // Replacement of an existing purchase is only set up when the current
                            // plan differs from the tapped one. Tapping the current plan goes
                            // through with the default update params.
                            if (liveData != null && liveData.d() != null && !Objects.equals(fragment.billingViewModel.currentPlan.d().id, fragment.billingPlan.id)) {
                                UserPlan userPlan = fragment.billingViewModel.userPlan.d();
                                // A user plan in state 3, or one without a purchase token, is not
                                // replaced. The purchase is then launched as a new one.
                                if (userPlan != null && userPlan.state != 3 && !userPlan.purchaseToken.isEmpty()) {
                                    Logger2.log("setSubscriptionUpdateParams: " + userPlan);
                                    String str = userPlan.purchaseToken;
                                    int i4 = (TextUtils.isEmpty(str) && TextUtils.isEmpty(null)) ? 0 : 1;
                                    boolean isEmpty = TextUtils.isEmpty(null) ^ true;
                                    if (i4 != 0 && isEmpty) {
                                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                    }
                                    if (i4 == 0 && !isEmpty) {
                                        throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                                    }
                                    BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();
                                    // The old purchase is identified by its token alone. The
                                    // external transaction id stays null, which keeps the
                                    // either-or rule checked just above.
                                    subscriptionUpdateParams.a = str;
                                    subscriptionUpdateParams.c = 0;
                                    subscriptionUpdateParams.d = 1;
                                    subscriptionUpdateParams.b = null;
                                    BillingFlowParams.SubscriptionUpdateParams.Builder builder2 = new BillingFlowParams.SubscriptionUpdateParams.Builder();
                                    builder2.a = subscriptionUpdateParams.a;
                                    builder2.d = subscriptionUpdateParams.c;
                                    builder2.e = subscriptionUpdateParams.d;
                                    builder2.b = subscriptionUpdateParams.b;
                                    builder = builder2;
                                }
                            }
                            com.android.billingclient.api.a_2 billingClient = fragment.billingClient;
                            Activity activity = fragment.d0();
                            // Rules checked before launch: at least one product, no null entries,
                            // and one product type across entries, with play_pass_subs exempt.
                            boolean isEmpty2 = arrayList.isEmpty();
                            if (isEmpty2) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            BillingFlowParams.ProductDetailsParams productDetailsParams2 = (BillingFlowParams.ProductDetailsParams) arrayList.get(0);
                            for (int i5 = 0; i5 < arrayList.size(); i5++) {
                                BillingFlowParams.ProductDetailsParams productDetailsParams3 = (BillingFlowParams.ProductDetailsParams) arrayList.get(i5);
                                if (productDetailsParams3 == null) {
                                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                }
                                if (i5 != 0 && !productDetailsParams3.a.d.equals(productDetailsParams2.a.d) && !productDetailsParams3.a.d.equals("play_pass_subs")) {
                                    throw new IllegalArgumentException("All products should have same ProductType.");
                                }
                            }
                            // All products must share the first product's package name, unless
                            // either side is play_pass_subs. Products lacking the key compare as
                            // empty strings.
                            String optString = productDetailsParams2.a.b.optString("packageName");
                            Iterator<BillingFlowParams.ProductDetailsParams> it = arrayList.iterator();
                            while (it.hasNext()) {
                                BillingFlowParams.ProductDetailsParams next = it.next();
                                if (!productDetailsParams2.a.d.equals("play_pass_subs") && !next.a.d.equals("play_pass_subs")) {
                                    if (!optString.equals(next.a.b.optString("packageName"))) {
                                        throw new IllegalArgumentException("All products must have the same package name.");
                                    }
                                }
                            }
                            BillingFlowParams billingFlowParams = new BillingFlowParams();
                            // True only when the first product carries a package name. It feeds
                            // hasExtraParams below and makes the launch add "skuPackageName".
                            billingFlowParams.a = !isEmpty2 && !((BillingFlowParams.ProductDetailsParams) arrayList.get(0)).a.b.optString("packageName").isEmpty();
                            billingFlowParams.b = null;
                            billingFlowParams.c = null;
                            billingFlowParams.d = builder.a();
                            billingFlowParams.f = new ArrayList();
                            billingFlowParams.g = false;
                            billingFlowParams.e = f4_2.t(arrayList);
                            // Launch the billing flow; every failure is logged and reported to the purchases listener
                            BillingResult launchResult;
                            // Every path through this block sets launchResult. Success and the
                            // error-response path leave by break launch. Every other outcome falls
                            // through to the single post at the end of the block.
                            launch: {
                                BillingResult result;
                                // When billingClient.h() is false, no launch is attempted. The
                                // result is recorded with code 2 and posted at the end of the
                                // block.
                                if (!billingClient.h()) {
                                    result = com.android.billingclient.api.f_2.h;
                                    billingClient.D.a(e7.r.o(2, 2, result));
                                } else {
                                    ArrayList skuDetailsList = new ArrayList();
                                    skuDetailsList.addAll(billingFlowParams.f);
                                    f4_2 productParamsList = billingFlowParams.e;
                                    Iterator skuIterator = skuDetailsList.iterator();
                                    SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                                    Iterator paramsIterator = productParamsList.iterator();
                                    BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) (paramsIterator.hasNext()
                                            ? paramsIterator.next() : null);
                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    ProductDetails firstDetails = firstParams.a;
                                    String productId = firstDetails.c;
                                    String productType = firstDetails.d;
                                    // Subscription purchases also need billingClient.G. Other
                                    // product types skip this check.
                                    if (!productType.equals("subs") || billingClient.G) {
                                        BillingFlowParams.SubscriptionUpdateParams subscriptionParams = billingFlowParams.d;
                                        boolean hasExtraParams;
                                        // Any non-default field counts as an extra param. On this
                                        // path that happens when a replace mode was set or the
                                        // first product has a package name.
                                        if (billingFlowParams.b == null && billingFlowParams.c == null && subscriptionParams.b == null
                                                && subscriptionParams.c == 0 && subscriptionParams.d == 0 && !billingFlowParams.a && !billingFlowParams.g) {
                                            hasExtraParams = false;
                                        } else {
                                            hasExtraParams = true;
                                        }
                                        if (hasExtraParams && !billingClient.I) {
                                            be.u_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                            result = com.android.billingclient.api.f_2.e;
                                            billingClient.D.a(e7.r.o(18, 2, result));
                                        } else if (skuDetailsList.size() > 1 && !billingClient.M) {
                                            be.u_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                            result = com.android.billingclient.api.f_2.k;
                                            billingClient.D.a(e7.r.o(19, 2, result));
                                        } else if (productParamsList.isEmpty() || billingClient.N) {
                                            int failureCode;
                                            failure: {
                                                Callable callable;
                                                if (billingClient.I) {
                                                    boolean enablePendingPurchases = billingClient.J;
                                                    boolean enableAlternativeBilling = billingClient.Q;
                                                    String libraryVersion = billingClient.z;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                    BillingFlowParams.SubscriptionUpdateParams updateParams = billingFlowParams.d;
                                                    int replaceMode = updateParams.d;
                                                    // Replace mode wins over proration mode, and both go
                                                    // under the same "prorationMode" key. Zero means
                                                    // unset and adds nothing. For example, the upgrade
                                                    // path sets d = 1, so "prorationMode" = 1 is sent
                                                    // even if c were non-zero.
                                                    if (replaceMode != 0) {
                                                        bundle.putInt("prorationMode", replaceMode);
                                                    } else {
                                                        int prorationMode = updateParams.c;
                                                        if (prorationMode != 0) {
                                                            bundle.putInt("prorationMode", prorationMode);
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                                        bundle.putString("accountId", billingFlowParams.b);
                                                    }
                                                    if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                                        bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                                                    }
                                                    if (billingFlowParams.g) {
                                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                                    }
                                                    if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                                        bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("oldSkuPurchaseId", null);
                                                    }
                                                    if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                                                        bundle.putString("originalExternalTransactionId", billingFlowParams.d.b);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("paymentsPurchaseParams", null);
                                                    }
                                                    if (enablePendingPurchases) {
                                                        bundle.putBoolean("enablePendingPurchases", true);
                                                    }
                                                    if (enableAlternativeBilling) {
                                                        bundle.putBoolean("enableAlternativeBilling", true);
                                                    }
                                                    if (!skuDetailsList.isEmpty()) {
                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        new ArrayList<>();
                                                        new ArrayList<>();
                                                        new ArrayList<>();
                                                        new ArrayList<>();
                                                        Iterator skuTokenIterator = skuDetailsList.iterator();
                                                        if (skuTokenIterator.hasNext()) {
                                                            ((SkuDetails) skuTokenIterator.next()).getClass();
                                                            throw null;
                                                        }
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (skuDetailsList.size() > 1) {
                                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                            if (1 < skuDetailsList.size()) {
                                                                ((SkuDetails) skuDetailsList.get(1)).getClass();
                                                                throw null;
                                                            }
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    } else {
                                                        ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                                        for (int i6 = 0; i6 < productParamsList.size(); i6++) {
                                                            BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) productParamsList.get(i6);
                                                            ProductDetails paramsDetails = params.a;
                                                            if (!paramsDetails.f.isEmpty()) {
                                                                skuDetailsTokens.add(paramsDetails.f);
                                                            }
                                                            // An offer token is added for every product, even a
                                                            // null one, so token positions line up with product
                                                            // order.
                                                            offerIdTokens.add(params.b);
                                                            if (!TextUtils.isEmpty(paramsDetails.g)) {
                                                                serializedDocIds.add(paramsDetails.g);
                                                            }
                                                            // The additional lists hold every product after the
                                                            // first. With a single product they stay empty and
                                                            // are left out of the bundle.
                                                            if (i6 > 0) {
                                                                additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i6)).a.c);
                                                                additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i6)).a.d);
                                                            }
                                                        }
                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (!serializedDocIds.isEmpty()) {
                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                        }
                                                        if (!additionalSkus.isEmpty()) {
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    }
                                                    // On the product-details branch this key is always
                                                    // present, so without K every such purchase fails
                                                    // with code 21 before anything is sent.
                                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.K) {
                                                        result = com.android.billingclient.api.f_2.l;
                                                        failureCode = 21;
                                                        break failure;
                                                    }
                                                    if (skuDetails != null) {
                                                        throw null;
                                                    }
                                                    boolean hasPackageName;
                                                    if (!TextUtils.isEmpty(firstParams.a.b.optString("packageName"))) {
                                                        bundle.putString("skuPackageName", firstParams.a.b.optString("packageName"));
                                                        hasPackageName = true;
                                                    } else {
                                                        hasPackageName = false;
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("accountName", null);
                                                    }
                                                    // When the activity's intent carries PROXY_PACKAGE,
                                                    // the package and its version are forwarded. An
                                                    // unknown package sends "package not found" instead
                                                    // of failing the launch.
                                                    Intent intent = activity.getIntent();
                                                    if (intent == null) {
                                                        be.u_2.e("BillingClient", "Activity's intent is null.");
                                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                        bundle.putString("proxyPackage", proxyPackage);
                                                        try {
                                                            bundle.putString("proxyPackageVersion", billingClient.C.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                        } catch (PackageManager.NameNotFoundException e) {
                                                            bundle.putString("proxyPackageVersion", "package not found");
                                                        }
                                                    }
                                                    // The highest supported version wins. It is 17 when
                                                    // N is set and products are present, else 15 when L
                                                    // is set and a package name was added, else 9 when J
                                                    // is set, else 6.
                                                    int apiVersion = billingClient.N && !productParamsList.isEmpty() ? 17
                                                            : billingClient.L && hasPackageName ? 15 : billingClient.J ? 9 : 6;
                                                    callable = new z2.q_2(billingClient, apiVersion, productId, productType, billingFlowParams, bundle);
                                                } else {
                                                    callable = new z2.r(billingClient, productId, productType, 0);
                                                }
                                                // The submission and the wait are both bounded at
                                                // 5000 ms. A timeout or cancellation becomes failure
                                                // code 4. Any other exception, including one thrown
                                                // while starting the buy activity, becomes code 5.
                                                Future future = billingClient.l(callable, 5000L, null, billingClient.A);
                                                try {
                                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                    int responseCode = be.u_2.a(response, "BillingClient");
                                                    String debugMessage = be.u_2.c(response, "BillingClient");
                                                    // A non-zero response code is reported and posted
                                                    // right here, then breaks out of launch. This skips
                                                    // both the failure block and the final post, so the
                                                    // listener hears of it once. If the thread was
                                                    // interrupted, nothing is posted.
                                                    if (responseCode != 0) {
                                                        be.u_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                        launchResult = new BillingResult();
                                                        launchResult.a = responseCode;
                                                        launchResult.b = debugMessage;
                                                        billingClient.D.a(e7.r.o(3, 2, launchResult));
                                                        if (Thread.interrupted()) {
                                                            break launch;
                                                        }
                                                        billingClient.A.post(new z2.u_2(billingClient, 0, launchResult));
                                                        break launch;
                                                    }
                                                    // On success the returned BUY_INTENT is handed to
                                                    // ProxyBillingActivity, and launchResult becomes
                                                    // f_2.g. Nothing is posted to the listener from this
                                                    // path.
                                                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                    activity.startActivity(buyIntent);
                                                } catch (TimeoutException | CancellationException e) {
                                                    be.u_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                    result = com.android.billingclient.api.f_2.i;
                                                    failureCode = 4;
                                                    break failure;
                                                } catch (Exception e) {
                                                    be.u_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                    result = com.android.billingclient.api.f_2.h;
                                                    failureCode = 5;
                                                    break failure;
                                                }
                                                launchResult = com.android.billingclient.api.f_2.g;
                                                break launch;
                                            }
                                            // The shared failure path records the failure code.
                                            // The result is posted after this block, unless the
                                            // thread was interrupted.
                                            billingClient.D.a(e7.r.o(failureCode, 2, result));
                                        } else {
                                            be.u_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                            result = com.android.billingclient.api.f_2.m;
                                            billingClient.D.a(e7.r.o(20, 2, result));
                                        }
                                    } else {
                                        be.u_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                        result = com.android.billingclient.api.f_2.j;
                                        billingClient.D.a(e7.r.o(9, 2, result));
                                    }
                                }
                                // Thread.interrupted() also clears the interrupt flag. An
                                // interrupted thread skips posting to the listener, but
                                // launchResult is still set and logged.
                                if (!Thread.interrupted()) {
                                    billingClient.A.post(new z2.u_2(billingClient, 0, result));
                                }
                                launchResult = result;
                            }
                            // This logs the outcome of every attempt that got as far as building
                            // params, whether it succeeded or failed.
                            Logger2.log("lunchPayment: %s", launchResult);
                        }
                    }
                } else {
                    // The dialog is kept in progressDialog so DismissDialogCallback can close it
                    // through that field. Confirming starts the loading task.
                    DialogHelper.showSafely(fragment.progressDialog = DialogHelper.createConfirmationDialog(fragment.n(),
                            fragment.u(R.string.label_billing_cancel_are_you_sure), fragment.u(R.string.yes),
                            fragment.u(R.string.label_cancel), new DismissDialogCallback(fragment), new ShowLoadingCallback(fragment)));
                }
                break;
            }

            case 1: {
                CommentFormFragment commentFormFragment = (CommentFormFragment) this.target;
                int comments = CommentFormFragment.DEFAULT_TYPE;
                // The keyboard is hidden and focus moved to the picker button before the browser
                // opens, so the comment input is left unfocused behind the dialog.
                UiUtils.hideKeyboardFor(commentFormFragment.d0(), commentFormFragment.commentInput);
                commentFormFragment.commentInput.clearFocus();
                commentFormFragment.pickerButton.requestFocus();
                ViewUtils.hideViewsGone(commentFormFragment.emojisLayout);
                new PictureBrowserDialog().u0(commentFormFragment.o());
                break;
            }

            case 2: {
                ConversationActivity conversationActivity = (ConversationActivity) this.target;
                UserState userState = conversationActivity.conversation;
                // If no conversation is loaded yet, the tap does nothing.
                if (userState != null) {
                    Navigator.openSource(conversationActivity, userState.user);
                }
                break;
            }

            // Every action outside 0–2 lands here, so such handlers must be given a
            // SettingLanguagesActivity.
            default: {
                SettingLanguagesActivity activity = (SettingLanguagesActivity) this.target;
                int im = SettingLanguagesActivity.DEFAULT_INDEX;
                activity.onBackPressed();
                break;
            }
        }
    }
}
