/*
 * Opens the home screen against the test backend, selects the fourth tab, checks the followed
 * sources' names in list order, then taps the follow button in the second row and waits until its
 * label and the profile's following count both change.
 */
package cydenex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.SocialApi;
import app.model2.UserBrief;

/** Job 13: the news stands, home tab 3: browse the sources and follow one. */
@RunWith(RobolectricTestRunner.class)
public class CydenexFragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theFourthTabListsTheSourcesAndItsButtonFollowsOne() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        // Selecting a tab swaps the fragment asynchronously, so the test waits until the current
        // tab is a CydenexFragment.
        AppHost.idleUntil(() -> AppHost.currentTab(home) instanceof CydenexFragment);
        RecyclerView list = AppHost.currentTab(home).requireView().findViewById(R.id.rv);
        CydenexAdapter adapter = (CydenexAdapter) list.getAdapter();
        // At least two rows must be laid out, because the test uses the second row's button.
        AppHost.idleUntil(() -> !adapter.items.isEmpty() && list.getChildCount() > 1);

        List<String> names = new ArrayList<>();
        for (UserBrief source : adapter.items) {
            names.add(source.name);
        }
        // cydenex.php: the sources, the Daily Planet already followed.
        assertEquals(Arrays.asList("Daily Planet", "Tech Wire", "Sports Desk"), names);
        // Row 1 is the second source, which is not yet followed, so its button reads the follow
        // label.
        TextView follow = list.getChildAt(1).findViewById(R.id.btnFollow);
        assertEquals(home.getString(R.string.follow), follow.getText().toString());
        follow.performClick();
        // The label becomes unfollow only after the follow request has been handled.
        AppHost.idleUntil(() -> follow.getText().toString().equals(home.getString(R.string.unfollow)));
        // get_user_profile.php now counts the Tech Wire among whom Ada follows.
        AppHost.idleUntil(() -> SocialApi.getUserProfile(home, "").followingCount == 3);
    }
}
