package app.billing;

import android.os.Bundle;

import com.eltelor.R;
import com.eltelor.presentation.billing.PlanFragment;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

import java.util.ArrayList;

import app.navigation.Navigator;
import app.util2.UiUtils;
import app.utils.DialogHelper;

/**
 * j() expects a SearchExploreActivity owner and showPlans a PlanFragment, so an instance serves
 * only one of them.
 */
public final class SearchErrorHandler implements ne.e_2 {
    public final Object owner;

    public SearchErrorHandler(Object object) {
        this.owner = object;
    }

    @Override
    public final void j(Exception exception) {
        // On failure, dismiss the sign-in dialog and show an error, then open LanguagesActivity
        // with an auth action extra.
        SearchExploreActivity searchExploreActivity = (SearchExploreActivity)this.owner;
        DialogHelper.dismissSafely(searchExploreActivity.signInDialog);
        UiUtils.showLongToast(searchExploreActivity, searchExploreActivity.getString(R.string.error_google_play));
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", android.support.v4.media.e_2.c(2));
        Navigator.startActivityWithExtras(searchExploreActivity, LanguagesActivity.class, bundle);
    }

    public final void showPlans(ArrayList list) {
        PlanFragment planFragment = (PlanFragment)this.owner;
        // The views are updated through runOnUiThread.
        planFragment.d0().runOnUiThread(new PlanUiUpdater(planFragment, 0, list));
    }
}
