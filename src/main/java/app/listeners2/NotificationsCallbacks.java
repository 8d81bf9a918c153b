package app.listeners2;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.settings.country.SettingCountriesActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.adapters.CountryAdapter;
import app.feed4.FollowingFragment;
import app.model2.CountryModel;
import app.model2.User;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.settings2.CountryLoadRunnable;

import ih.p_2;

import rb.u_2;

import x9.d2_2;
import x9.k0_2;

/**
 * Each callback casts target to its own type: NotificationsActivity, SettingCountriesActivity, the
 * component listener or FollowingFragment. Build each instance with the target that matches the
 * one callback it will serve.
 */
public final class NotificationsCallbacks implements ne.d_2, u_2.a_2, SwipeRefreshLayout.f_2, CountryAdapter.OnCountryClickListener {
    public final Object target;

    public NotificationsCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public void f(ne.i_2 task) {
        NotificationsActivity activity = (NotificationsActivity) this.target;
        qm.a_2.a("onGoogleSignInResult - Complete");
        // Any exception while reading the account or saving the user is logged and swallowed, so
        // no navigation happens on failure.
        try {
            if (task.r()) {
                p_2 authUser = activity.auth.f;
                // A successful task with no current user does nothing.
                if (authUser != null) {
                    qm.a_2.a("onGoogleSignInResult - Complete: %s", authUser.toString());
                    User user = new User();
                    user.email = authUser.O0();
                    user.name = authUser.N0();
                    // String.valueOf turns a null value into the text "null" rather than null.
                    user.photo = String.valueOf(authUser.Q0());
                    User.save(activity, user);
                    qm.a_2.a("onGoogleSignInResult - Complete: %s", user);
                    String email = authUser.O0();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", email);
                    Navigator.startActivityWithExtras(activity, SignUpEmailVerificationActivity.class, bundle);
                }
            }
        } catch (Exception e) {
            qm.a_2.b(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCountryClicked(CountryModel country, int position) {
        SettingCountriesActivity activity = (SettingCountriesActivity) this.target;
        // Whether CountryLoadRunnable runs is left to SignOutHelper.runIfSignedIn.
        SignOutHelper.runIfSignedIn(activity, activity.c0(), new CountryLoadRunnable(activity, country, position));
    }

    @Override
    public void a(Object obj) {
        k0_2.b_2 componentListener = (k0_2.b_2) this.target;
        d2_2.c_2 listener = (d2_2.c_2) obj;
        listener.Y(componentListener.this$0.N);
    }

    @Override
    public void g() {
        FollowingFragment fragment = (FollowingFragment) this.target;
        // postData is nulled before reloadFeed, so the reload runs without the previous value.
        fragment.postData = null;
        fragment.reloadFeed();
        // Stops the pull-to-refresh spinner at once instead of waiting for the reload to finish.
        fragment.swipeRefresh.setRefreshing(false);
    }

}
