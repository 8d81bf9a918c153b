package app.comment2;

import app.analytics.AppNavigator;
import app.dialog.SheetDialog;
import app.dispatch.MultiActionRunnable;
import app.model.TabsNavigation;
import app.postdetail.PostDetailAdapter;
import app.signup.callbacks.PhoneVerificationCallback;
import app.signup.callbacks.SignInCallbacks;
import app.ui.BaseFragment;
import app.util2.DialogFactory;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;

import kg.e0_2;

import h8.i1_2;
import h8.k1_2;

import ub.p20;

import java.util.List;

/**
 * One adapter for several unrelated callbacks. Each method casts target to a fixed type, so the
 * object passed in must match the callback that will fire, or a ClassCastException follows.
 */
public final class CallbackAdapter implements BaseFragment.SearchListener, TabLayoutMediator.TabConfigurationStrategy, qa.b_2.c_2,
        SheetDialog.Listener, uc.d_2, x9.o_2.a_2, uc.h_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b(Object o) {
        // kind selects which player event is forwarded to the listener
        switch (kind) {
            // Kind 5 forwards the playback info's m value. Every other kind treats target as a
            // k9.c_2 holder.
            case 5: {
                i1_2 playbackInfo = (i1_2) target;
                k1_2.c_2 listener = (k1_2.c_2) o;
                listener.L(playbackInfo.m);
                return;
            }
            default: {
                k9.c_2 holder = (k9.c_2) target;
                ((k1_2.c_2) o).J(holder);
                return;
            }
        }
    }

    @Override
    public void showToast(String message) {
        CommentFormFragment c = (CommentFormFragment) target;
        // The message is handed to AppNavigator.openBrowser together with c.j(). No toast is shown
        // here.
        AppNavigator.openBrowser(c.j(), message);
    }

    @Override
    public void g(uc.i_2 task) {
        SignUpPhoneVerificationActivity sap = (SignUpPhoneVerificationActivity) target;
        if (task.r()) {
            // Any exception while building or starting the credential sign-in only dismisses the
            // progress dialog, with no error shown.
            try {
                bf.b_2 result = (bf.b_2) task.n();
                ef.z_2 phoneCredential = result.m0();
                uc.i_2 phoneAuthTask =
                        FirebaseAuth.getInstance(phoneCredential.W0()).c(phoneCredential);
                phoneAuthTask.g(uc.k_2.a, new PhoneVerificationCallback(sap, phoneCredential));
                phoneAuthTask.f(new SignInCallbacks(sap));
            } catch (Exception e) {
                DialogFactory.dismissDialog(sap.progressDialog);
            }
        } else {
            DialogFactory.dismissDialog(sap.progressDialog);
            Exception e = task.m();
            // The first matching exception type picks the message. Anything unmatched falls back
            // to error_verification_failed.
            String errorMsg = sap.getString(
                    e instanceof ue.h_2 ? R.string.error_noconnection :
                            e instanceof bf.h_2 ? R.string.error_verification_invalidcode :
                                    e instanceof ue.j_2 ? R.string.error_verification_quota_expired :
                                            e instanceof ue.c_2 ? R.string.error_verification_messing_playstore :
                                                    R.string.error_verification_failed);

            // The error dialog is stored in progressDialog, so later dismissDialog calls on that
            // field close it.
            sap.progressDialog = DialogFactory.createErrorDialog(sap, errorMsg, new MultiActionRunnable(5, sap));
            DialogFactory.showDialog(sap.progressDialog);
        }
    }

    @Override
    public void l(p20 ad) {
        PostDetailAdapter.PostViewHolder holder = (PostDetailAdapter.PostViewHolder) target;
        // The ad is stored on the outer adapter before binding.
        holder.outer.nativeAd = ad;
        holder.bindAd(ad);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        List<TabsNavigation> navigation = (List<TabsNavigation>) target;
        // position indexes the list directly, so the list needs an entry for every tab.
        tab.b(navigation.get(position).title);
    }

    @Override
    public uc.i_2 j(Object o) {
        // Queues a subscribe ("S") operation for the topic held in target
        String topic = (String) target;
        kg.h0_2 subscriber = (kg.h0_2) o;
        // The result of queueing the "S" operation is returned, and f() runs only after the
        // queueing.
        uc.z_2 out = subscriber.e(new e0_2("S", topic));
        subscriber.f();
        return out;
    }

    @Override
    public void onSearchSelected() {
        SearchResultsAdapter.NativeAdViewHolder s = (SearchResultsAdapter.NativeAdViewHolder) target;
        SearchResultsAdapter o = s.outer;
        // With no userActions set, the click is dropped.
        if (o.userActions != null) {
            o.userActions.onItemClick(o.nativeAd, s.c());
        }
    }
}
