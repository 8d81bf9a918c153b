/*
 * Callback object bound to a StatusBarActivity that serves two unrelated paths. openExploreMore
 * opens ExploreMoreActivity with a SearchExploreActivity's search query and feed type, and b
 * receives the subscription query result for a HomeActivity. Each method casts host to its own
 * class, so the host must match the method that will be called.
 */
package app.ui.glue;

import android.os.AsyncTask;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;

import java.util.List;

import app.inbox.UserAdapter;
import app.navigation.Navigator;
import app.ui.feed.StatusBarActivity;
import feed.FeedType;

public final class PurchaseCallbacks implements UserAdapter.UserCallbacks, SearchAdapter.SectionClickListener {
    public final StatusBarActivity host;

    public PurchaseCallbacks(StatusBarActivity host) {
        this.host = host;
    }

    @Override
    public final void openExploreMore(FeedType feedType) {
        SearchExploreActivity activity = (SearchExploreActivity) host;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;

        // The query text and the FeedType travel as extras, with the type stored as a
        // Serializable.
        Bundle extras = new Bundle();
        extras.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", activity.searchQuery);
        extras.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", feedType);

        Navigator.startActivityWithExtras(activity, ExploreMoreActivity.class, extras);
    }

    public final void b(com.android.billingclient.api.c_2 billingResult, List list) {
        HomeActivity activity = (HomeActivity) host;
        int defaultTab = HomeActivity.DEFAULT_TAB;

        qm.a_2.a("billingResult: %s", billingResult);
        qm.a_2.a("queryPurchasesAsync: %s", list);
        qm.a_2.a("isSubbed: %s", Boolean.valueOf(activity.homePrefs.preferences.getBoolean("com.eltelor.KEY_SUBSCRIPTION_STATE", false)));
        // Only a result whose a field is 0 is examined, and any other result ends here.
        if (billingResult.a == 0) {
            try {
                boolean isCanceled = false;
                if (!list.isEmpty()) {
                    Purchase purchase = (Purchase) list.get(0);
                    if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 0
                            && !purchase.c.optBoolean("autoRenewing")) {
                        isCanceled = true;
                    } else {
                        isCanceled = false;
                    }
                }
                qm.a_2.a("isCanceled: %s", Boolean.valueOf(isCanceled));
                // A stored subscribed flag with no active purchase starts UserSubscriptionTask on
                // the shared thread pool. For example, a true flag with an empty list triggers it,
                // and a false flag never does.
                if (activity.homePrefs.preferences.getBoolean("com.eltelor.KEY_SUBSCRIPTION_STATE", false) && (list.isEmpty() || isCanceled)) {
                    qm.a_2.a("TaskGetUserSub");
                    activity.new UserSubscriptionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            } catch (Exception e) {
                qm.a_2.c(e);
            }
        }
    }
}
