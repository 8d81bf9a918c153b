/*
 * Receives the Play Billing client's connection callbacks for a PlanFragment. It logs every setup
 * result and every disconnection, and asks the fragment to query product details only when setup
 * succeeds.
 */
package app.billing;

import com.eltelor.presentation.billing.PlanFragment;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import logging.Logger2;

public final class BillingSetupListener implements BillingClientStateListener {
    public final PlanFragment fragment;

    public BillingSetupListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        PlanFragment fragment = this.fragment;
        Logger2.log("onBillingSetupFinished: %s", Integer.valueOf(billingResult.getResponseCode()));
        // Response code 0 is BillingResponseCode.OK. Any other code leaves product details
        // unqueried, and nothing here retries the connection.
        if (billingResult.getResponseCode() == 0) {
            int i = PlanFragment.DEFAULT_STATE;
            fragment.queryProductDetails();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Logger2.log("onBillingServiceDisconnected");
    }
}
