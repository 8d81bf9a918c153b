/*
 * One callback object serves four unrelated hosts. Each interface method casts host to its own
 * type, so the host passed in must match the method that will call it. A GIF click attaches the
 * GIF to a comment form. Tab configuration sets tab titles on a blocked-users screen. A permission
 * result either continues the audio recorder or shows a toast, and refresh reloads a profile
 * source screen.
 */
package app.comment2;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.GifAdapter;
import app.audio.AudioRecorderDialogFragment;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.model2.Emoji;
import app.model2.TabsNavigation;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.settings.block.BlockedUserActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Map;

public final class MultiCallback implements GifAdapter.OnGifClickListener, TabLayoutMediator.TabConfigurationStrategy,
        ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final Object host;

    public MultiCallback(Object host) {
        this.host = host;
    }

    @Override
    public void onGifClicked(Emoji emoji) {
        CommentFormFragment fragment = (CommentFormFragment) host;
        // The emoji's URL is stored in commentType. When it is non-empty, it is shown with 8 dp
        // rounded corners, copied into the request's photoUrl, and the emoji panel is closed. When
        // it is empty, commentType is still overwritten.
        fragment.commentType = emoji.url;
        if (!fragment.commentType.isEmpty()) {
            ViewUtils.showViews(fragment.photoContainer);
            com.bumptech.glide.b_2.f(fragment)
                    .k(fragment.commentType)
                    .u(new RoundedCorners(DisplayUtils.resourceDpToPx(fragment.s(), 8)), true)
                    .D(fragment.photoView);

            fragment.commentRequest.photoUrl = fragment.commentType;
            ViewUtils.hideViewsGone(fragment.emojisLayout);
        }
    }

    @Override
    public void onConfigureTab(final TabLayout.Tab tab, int position) {
        BlockedUserActivity activity = (BlockedUserActivity) host;
        // The title comes from the TabsNavigation entry at the same position in the tab adapter's
        // list.
        tab.b(((TabsNavigation) activity.tabAdapter.tabs.get(position)).title);
        ((TabsNavigation) activity.tabAdapter.tabs.get(position)).getClass();
        TabLayout.i_2 tabView = tab.h;
        if (tabView.B != null) {
            tabView.b();
        }
        tabView.C = null;
    }

    @Override
    public void onActivityResult(Object result) {
        AudioRecorderDialogFragment fragment = (AudioRecorderDialogFragment) host;

        Map<String, Boolean> map = (Map<String, Boolean>) result;

        // The result counts as granted only if every requested permission maps to true, and an
        // empty map also counts as granted.
        boolean granted = true;
        for (String key : map.keySet())
            if (!map.get(key))
                granted = false;

        // Granted
        if (granted)
            fragment.requestStoragePermission();
            // Denied
        else
            AppUtils.showShortToast(fragment.d0(), fragment.u(R.string.error_permission_denied));
    }

    @Override
    public void onRefresh() {
        ProfileSourceActivity activity = (ProfileSourceActivity) host;

        activity.loadSource();
        // The refresh spinner is turned off as soon as loadSource returns.
        activity.swipeRefresh.setRefreshing(false);
    }
}
