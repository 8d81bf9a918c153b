/*
 * Callback shared by two hosts. A URL click opens the URL through Navigator using a
 * CommentFormFragment's context, and a refresh reloads the topics of a SettingTopicsActivity and
 * stops its spinner. Each method casts host to its own type, so the host must match the caller.
 */
package app.comment2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.navigation.Navigator;
import app.text.ClickableLinkMovement;

import com.eltelor.presentation.settings.topics.SettingTopicsActivity;

public final class RefreshCallback implements ClickableLinkMovement.UrlClickListener, SwipeRefreshLayout.OnRefreshListener {

    public final Object host;

    public RefreshCallback(Object host) {
        this.host = host;
    }

    @Override
    public void onUrlClicked(String url) {
        CommentFormFragment fragment = (CommentFormFragment) host;

        Navigator.openUrl(fragment.requireContext(), url);
    }

    @Override
    public void onRefresh() {
        SettingTopicsActivity topicsActivity = (SettingTopicsActivity) host;

        topicsActivity.reloadTopics();
        topicsActivity.swipeRefresh.setRefreshing(false);
    }
}
