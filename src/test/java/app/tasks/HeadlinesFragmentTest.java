/*
 * Signs a user in, selects the home tab at index 2 and waits until its headlines list has loaded,
 * with a null first item that the adapter shows as the weather row. It then checks the news ids
 * that follow, the city and temperature shown in the weather row, and which view holder type each
 * headline row gets. A tap on the last headline row must start PostDetailActivity.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.models.HeadlineItem;

/** Job 12: Headlines, home tab 2, with the weather of the user's city at the top. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesFragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theThirdTabListsHeadlinesUnderTheWeatherOfTheFollowedCity() throws Exception {
        // openHome signs in, routes through MainActivity and idles the main looper 200 ms, so the
        // tab bar exists before a tab is selected.
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // The pager creates the tab's fragment asynchronously, so the fragment can't be read right
        // after select().
        AppHost.idleUntil(() -> AppHost.currentTab(home) instanceof HeadlinesFragment);
        RecyclerView list = AppHost.currentTab(home).requireView().findViewById(R.id.rv);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        // The list is only ready once it has items and item 0 is the null weather row; checking
        // only for a non-empty list could let the assertions run too early.
        AppHost.idleUntil(() -> !adapter.items.isEmpty() && adapter.items.get(0) == null);

        // headlines.php's page under the weather row (a null item), with the adapter's block rows.
        List<Long> news = new ArrayList<>();
        for (Object item : adapter.items) {
            // Skips the null weather row and items whose news id is 0, leaving only ids that came
            // from the loaded page.
            if (item != null && ((HeadlineItem) item).news.id != 0) {
                news.add(((HeadlineItem) item).news.id);
            }
        }
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L), news);
        // Nothing has been scrolled yet, so child 0 is the weather row once layout has run.
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        // get_weather_city.php without a city: the city Ada follows.
        assertEquals("Springfield", ((TextView) list.getChildAt(0).findViewById(R.id.vTxtCity)).getText().toString());
        assertEquals("18°", ((TextView) list.getChildAt(0).findViewById(R.id.vTxtTemp)).getText().toString());

        // The first headline gets the main row, the others block rows; a tap on the last opens it.
        List<String> rows = new ArrayList<>();
        RecyclerView.ViewHolder row = null;
        // Starts at 1 to pass over the null weather row; every later item is cast without a null
        // check.
        for (int i = 1; i < adapter.items.size(); i++) {
            if (((HeadlineItem) adapter.items.get(i)).news.id != 0) {
                int at = i;
                // findViewHolderForAdapterPosition returns null for positions that aren't bound,
                // so each row is scrolled into view and waited for first.
                list.scrollToPosition(at);
                AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
                row = list.findViewHolderForAdapterPosition(at);
                // A row laid out with zero height gets a suffix, so a collapsed row fails the list
                // comparison below.
                rows.add(row.getClass().getSimpleName() + (row.itemView.getHeight() > 0 ? "" : ", no height"));
            }
        }
        assertEquals(Arrays.asList("MainViewHolder", "BlockViewHolder", "BlockViewHolder", "BlockViewHolder", "BlockViewHolder"), rows);
        // After the loop, row holds the holder of the last headline. clickAndTake drops anything
        // started before the tap.
        Intent opened = AppHost.clickAndTake(home, row.itemView);
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
