package app.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.feed3.FeedType;
import app.input.ActionCallback;

import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.settings.country.SettingCountriesActivity;

/**
 * kind selects both the action and the expected target type, and a mismatch throws
 * ClassCastException. Kinds 0 to 3 are explicit; any other value treats target as
 * SettingCountriesActivity.
 * Kind 1, of another app version, stands beside it as ConversationOptionsClickListener.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ErrorDialogFragment fragment = (ErrorDialogFragment) this.target;
                int defaultFlag = ErrorDialogFragment.DEFAULT_FLAG;
                Bundle bundle = new Bundle();
                // A true KEY_RETRY flag is the only content of the result bundle.
                bundle.putBoolean("com.example.hmo.bns.KEY_RETRY", true);
                // deliver the retry result now if the listener is started, else keep it pending
                FragmentManager fragmentManager = fragment.n();
                // The request key must be identical in all three uses here and in the listener's
                // registration, or the retry result is never received.
                FragmentManager.m_2 resultListener = fragmentManager.l.get("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE");
                if (resultListener != null) {
                    Lifecycle.State state = Lifecycle.State.STARTED;
                    if (resultListener.u.b().isAtLeast(state)) {
                        resultListener.c(bundle, "com.eltelor.REQUEST_KEY_ERROR_DIALOGUE");
                    } else {
                        fragmentManager.k.put("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE", bundle);
                    }
                } else {
                    fragmentManager.k.put("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE", bundle);
                }
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager",
                            "Setting fragment result with key com.eltelor.REQUEST_KEY_ERROR_DIALOGUE and result "
                            + bundle);
                }
                // f0() runs only after the result has been delivered or stored.
                fragment.f0();
                break;
            }
            case 2: {
                ProfileEditActivity activity = (ProfileEditActivity) this.target;
                int initialFlag = ProfileEditActivity.INITIAL_FLAG;
                // kind 2 only calls highlightFemaleGender on the edit screen.
                activity.highlightFemaleGender();
                break;
            }
            case 3: {
                SearchResultsAdapter.TrendingViewHolder holder =
                        (SearchResultsAdapter.TrendingViewHolder) this.target;
                SearchResultsAdapter.SearchListener eventHandler = holder.adapter.eventHandler;
                FeedType trending = FeedType.TRENDING;
                ((ActionCallback) eventHandler).openExploreMore(trending);
                break;
            }
            default: {
                SettingCountriesActivity activity = (SettingCountriesActivity) this.target;
                int defaultValue = SettingCountriesActivity.defaultValue;
                activity.onBackPressed();
                break;
            }
        }
    }
}
