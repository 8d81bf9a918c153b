package app.listeners2;

import android.os.AsyncTask;

import android.graphics.Bitmap;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.explore.TrendAdapter;

import app.dialog.MultiImagePickerDialogFragment;
import app.navigation.Navigator;
import app.utils.BitmapUtils;
import app.search.tabs.SearchResultsFragment;

import java.util.ArrayList;

/**
 * Callback of several screens; {@code kind} selects the one {@code target} is.
 * Kind 0: pull-to-refresh of the city page reloads it. Kind 3: a trending keyword of the "see more"
 * list opens the search results for it. Kind 4: a new query of the result tabs restarts the tab's
 * first page with it. Kind 2: the multi-image picker's camera photo goes to its listener as a
 * one-photo list.
 */
public final class ObserverCallback implements SwipeRefreshLayout.OnRefreshListener, Observer<String>,
        TrendAdapter.OnKeywordClickListener, ActivityResultCallback<Bitmap> {
    public final int kind;
    public final Object target;

    public ObserverCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        CityActivity activity = (CityActivity) target;
        activity.reload();
        activity.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onKeywordClick(String keyword) {
        if (keyword != null) {
            Navigator.openSearch((ExploreMoreActivity) target, keyword);
        }
    }

    @Override
    public final void onChanged(String query) {
        SearchResultsFragment fragment = (SearchResultsFragment) target;
        if (query == null || fragment.currentTab == null) {
            return;
        }
        if (fragment.currentTask != null) {
            fragment.currentTask.cancel(true);
        }
        // A new query starts from the first page with nothing seen yet.
        fragment.searchQuery = query;
        fragment.page = -1;
        fragment.cursor = -1;
        fragment.emptyResultCount = 0;
        fragment.seenPostIds.clear();
        fragment.seenUserIds.clear();
        fragment.loading.set(false);
        AsyncTask task;
        switch (fragment.currentTab) {
            case USERS:
                task = fragment.new InitialUsersTask();
                break;
            case CITIES:
                task = fragment.new InitialCitiesTask();
                break;
            case TOPICS:
                task = fragment.new InitialExploreTask();
                break;
            default:
                task = fragment.new FirstLoadTask();
                break;
        }
        // A Void[] argument: the raw execute() would hand the tasks an Object[].
        fragment.currentTask = task.execute(new Void[0]);
    }

    @Override
    public final void onActivityResult(Bitmap bitmap) {
        MultiImagePickerDialogFragment fragment = (MultiImagePickerDialogFragment) target;
        // A cancelled capture, or no listener, leaves the sheet open.
        if (bitmap != null && fragment.imagesSelectedListener != null) {
            Bitmap rotated = BitmapUtils.fixOrientation(bitmap);
            ArrayList<Bitmap> photos = new ArrayList<>();
            photos.add(rotated != null ? rotated : bitmap);
            fragment.imagesSelectedListener.onImagesSelected(photos);
            fragment.dismiss();
        }
    }
}
