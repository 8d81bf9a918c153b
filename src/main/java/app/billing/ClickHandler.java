/*
 * Routes a view click to one of three behaviours, chosen by the action code fixed at construction,
 * and casts target to the type that behaviour needs. For action 0 it reads the PlanFragment's
 * billingPlan and the view model's period, selected plan and plan data. From these it builds
 * BillingFlowParams and launches the purchase through the fragment's billingClient. A BASIC plan
 * instead opens a confirmation dialog, kept in the fragment's progressDialog and wired to
 * DismissDialogCallback and ShowLoadingCallback.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;


import app.billing2.SubscriptionPlan;
import app.billing2.UserPlan;
import app.model.UserState;
import app.navigation.Navigator;
import app.utils.DialogHelper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.eltelor.R;
import com.eltelor.presentation.billing.PlanFragment;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;
import com.google.common.collect.ImmutableList;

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
     * Final, so each handler keeps a single behaviour for its whole life.
     */
    public final int action;
    /**
     * Must be a PlanFragment for action 0, a ConversationActivity for action 2 and a
     * SettingLanguagesActivity otherwise, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Action 0 is a plan purchase or cancel on PlanFragment, and 2 opens the conversation's user
     * (1 of another app version is CommentPictureBrowserClickListener). Any other value presses back on the
     * language settings screen.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PlanFragment fragment = (PlanFragment) target;
                SubscriptionPlan plan = fragment.billingPlan;
                // Any non-BASIC plan goes to purchase and BASIC goes to the cancel confirmation
                // below. A non-BASIC plan without productDetails does nothing.
                if (plan.type != SubscriptionPlan.PlanType.BASIC) {
                    ProductDetails productDetails = plan.productDetails;
                    if (productDetails != null) {
                        // Recorded before any offer is matched, so it stays set even when no offer
                        // fits and no flow launches.
                        fragment.selectedPlan = plan;
                        // Pick the offer whose billing period matches the period selected on screen
                        ProductDetails.SubscriptionOfferDetails offer = null;
                        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                        if (offers != null) {
                            for (ProductDetails.SubscriptionOfferDetails currentOffer : offers) {
                                // The first pricing phase's billing period, an ISO 8601 duration
                                // string from Play Billing, is compared with each PeriodType's
                                // duration.
                                String skuId = currentOffer.getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                // Fallback: a period equal to no PeriodType duration counts as
                                // MONTHLY, so such an offer is picked whenever the screen shows
                                // the monthly period.
                                SubscriptionPlan.PeriodType type = SubscriptionPlan.PeriodType.MONTHLY;
                                SubscriptionPlan.PeriodType[] values = SubscriptionPlan.PeriodType.values();
                                for (int i2 = 0; i2 < values.length; i2++) {
                                    SubscriptionPlan.PeriodType currentType = values[i2];
                                    if (currentType.duration.equals(skuId)) {
                                        type = currentType;
                                        break;
                                    }
                                }
                                // The first matching offer in list order wins, and later offers
                                // for the same period are ignored.
                                if (type == fragment.billingViewModel.getPeriod()) {
                                    offer = currentOffer;
                                    break;
                                }
                            }
                        }
                        // With no matching offer nothing is launched and no message is shown.
                        if (offer != null) {
                            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    // The offer matched to the selected period decides what is
                                    // bought.
                                    .setOfferToken(offer.getOfferToken())
                                    .build();
                            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(ImmutableList.of(productDetailsParams));
                            SubscriptionPlan currentPlan = fragment.billingViewModel.selectedPlan.getValue();
                            // Update params are added only when the view model already holds a
                            // selected plan whose id differs from this fragment's plan. With no
                            // selected plan or the same id, the flow launches without them.
                            if (currentPlan != null && !Objects.equals(currentPlan.id, fragment.billingPlan.id)) {
                                UserPlan userPlan = fragment.billingViewModel.planData.getValue();
                                // Also skipped when plan data is missing, its planState is 3 or
                                // its old token is empty.
                                if (userPlan != null && userPlan.planState != 3 && !userPlan.currentOldToken.isEmpty()) {
                                    Logger2.log("setSubscriptionUpdateParams: " + userPlan);
                                    // The old purchase is identified by its token alone; replace
                                    // mode 1 is immediate with time proration.
                                    flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(userPlan.currentOldToken)
                                            .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                            .build());
                                }
                            }
                            // Launch the billing flow; a failure also reaches the purchases listener.
                            BillingResult launchResult = fragment.billingClient.launchBillingFlow(fragment.requireActivity(), flowParams.build());
                            Logger2.log("lunchPayment: %s", launchResult);
                        }
                    }
                } else {
                    // The dialog is stored in progressDialog before it is shown, so
                    // DismissDialogCallback, which reads that field, can close it.
                    DialogHelper.showSafely(fragment.progressDialog = DialogHelper.createConfirmationDialog(fragment.getContext(),
                            fragment.getString(R.string.label_billing_cancel_are_you_sure), fragment.getString(R.string.yes),
                            fragment.getString(R.string.label_cancel), new DismissDialogCallback(fragment), new ShowLoadingCallback(fragment)));
                }
                break;
            }

            case 2: {
                ConversationActivity conversationActivity = (ConversationActivity) this.target;
                UserState userState = conversationActivity.conversation;
                // Without a loaded conversation the click is ignored.
                if (userState != null) {
                    Navigator.openSource(conversationActivity, userState.user);
                }
                break;
            }

            // Every action other than 0 and 2 lands here, so such handlers must be given a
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
