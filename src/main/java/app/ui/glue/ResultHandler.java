/*
 * Handler whose behaviour depends on which method is called, with ref cast to the matching class:
 * d treats ref as HomeActivity, onTopicClick as SearchResultFragment and j as
 * SignUpPhoneVerificationActivity.
 */
package app.ui.glue;

import android.os.Bundle;

import androidx.fragment.app.t_2;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import app.model2.Topic;
import app.search.ui.SearchResultFragment;
import app.navigation.Navigator;
import app.utils.AppUtils;
import app.utils.DialogHelper;

public final class ResultHandler implements androidx.activity.result.b_2, TopicAdapter.TopicClickListener, ne.e_2 {
    public final Object ref;

    public ResultHandler(Object ref) {
        this.ref = ref;
    }

    @Override
    public final void d(Object result) {
        HomeActivity activity = (HomeActivity) ref;
        Boolean isGranted = (Boolean) result;
        int defaultTab = HomeActivity.DEFAULT_TAB;

        // The result is not read, so a granted or a refused permission both lead to
        // requestLocationPermission.
        activity.requestLocationPermission();
    }

    @Override
    public final void onTopicClick(Topic topic) {
        t_2 fragment = (SearchResultFragment) ref;
        int initialPage = SearchResultFragment.INITIAL_PAGE;

        // The topic is opened by its id and edition, using the fragment's n().
        Navigator.openTopicById(fragment.n(), topic.topicId, topic.edition);
    }

    @Override
    public final void j(Exception e) {
        SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) ref;
        // On failure the progress dialog is dismissed and a long error toast is shown.
        // LanguagesActivity then opens with an auth-action extra taken from e_2.c(2).
        DialogHelper.dismissSafely(activity.progressDialog);

        AppUtils.showLongToast(activity, activity.getString(R.string.error_google_play));

        Bundle extras = new Bundle();
        extras.putString(
                "com.example.hmo.bns.KEY_AUTH_ACTION",
                android.support.v4.media.e_2.c(2));
        Navigator.startActivityWithExtras(activity, LanguagesActivity.class, extras);
    }

    /** The permission result, under the callback's public name; handled in d. */
    public final void onActivityResult(Object result) {
        d(result);
    }
}
