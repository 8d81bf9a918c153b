package app.feed5;

import android.app.Activity;
import android.view.View;

import app.navigation.Navigator;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;

/**
 * "View more" of this adapter's topics-to-follow row: opens the topic settings. It was kind 1 of
 * the merged app.dialog2.ProfileClickListener, which keeps the built kinds.
 */
public final class TopicsSettingsClickListener implements View.OnClickListener {

    public final Object target;

    public TopicsSettingsClickListener(FeedAdapter.FlexTopicsViewHolder target) {
        this.target = target;
    }

    @Override
    public void onClick( View view ) {

                FeedAdapter.FlexTopicsViewHolder flexTopicsViewHolder = ( FeedAdapter.FlexTopicsViewHolder ) this .target;

                // The holder's context must be an Activity, or this cast throws.
                Navigator.open((Activity) flexTopicsViewHolder.context, SettingTopicsActivity.class);
    }
}
