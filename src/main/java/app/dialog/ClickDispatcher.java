package app.dialog;

import android.view.View;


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
 * Kind 0 stands beside ErrorDialogFragment, the only code that builds it, as ErrorRetryClickListener.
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
