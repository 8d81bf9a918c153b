/*
 * Serves two callbacks for two different owners. As a task failure listener it expects a
 * SearchExploreActivity, and as a product-details listener it expects a PlanFragment. One instance
 * can therefore fill only one of these roles without a ClassCastException.
 */
package app.billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.android.gms.tasks.OnFailureListener;

import com.eltelor.R;
import com.eltelor.presentation.billing.PlanFragment;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Navigator;
import app.utils.AppUtils;
import app.utils.DialogHelper;

public final class SearchErrorHandler implements OnFailureListener, ProductDetailsResponseListener {
    public final Object owner;

    public SearchErrorHandler(Object object) {
        this.owner = object;
    }

    @Override
    public final void onFailure(Exception exception) {
        SearchExploreActivity searchExploreActivity = (SearchExploreActivity)this.owner;
        // On failure the progress dialog is dismissed, a long toast shows the Google Play error
        // string, and LanguagesActivity opens with the auth-action extra set to the string 2.
        DialogHelper.dismissSafely(searchExploreActivity.progressDialog);
        AppUtils.showLongToast(searchExploreActivity, searchExploreActivity.getString(R.string.error_google_play));
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
        Navigator.startActivityWithExtras(searchExploreActivity, LanguagesActivity.class, bundle);
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // The list is copied into an ArrayList, which is Serializable as PlanUiUpdater's
        // constructor requires.
        showPlans(new ArrayList(list));
    }

    public final void showPlans(ArrayList list) {
        PlanFragment planFragment = (PlanFragment)this.owner;
        // PlanUiUpdater changes views, so it is posted to the fragment's activity UI thread
        // instead of running on the callback's thread.
        planFragment.requireActivity().runOnUiThread(new PlanUiUpdater(planFragment, 0, list));
    }
}
