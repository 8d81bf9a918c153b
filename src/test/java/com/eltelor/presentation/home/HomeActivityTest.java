/*
 * Robolectric tests of the home screen that a signed-in user reaches at launch. Each test signs an
 * account in against the rule's server, lets MainActivity start its next screen, and builds
 * HomeActivity from the intent that was started. The first test checks the sidebar profile, the
 * tab strip and the bottom bar. The second checks that the selected tab is still selected after
 * the screen is destroyed and launched again.
 */
package com.eltelor.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.MainActivity;
import com.eltelor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Job 8: the home shell that the launch router opens for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Because this is an instance field, JUnit makes a new rule for each test method; signIn and
     * every screen built here reach the backend through its server.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aSignedInUserGetsFourTabsAndTheirProfileInTheDrawer() throws Exception {
        AppHost.signIn(backend.server(), "ada@mail.example");
        // MainActivity only routes: nextStarted hands back the intent it started, which for a
        // signed-in account must name HomeActivity.
        Intent routed = AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(HomeActivity.class.getName(), routed.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, routed).setup().get();
        TextView following = home.findViewById(R.id.vSidebarTextNbFollowing);
        // The profile counts arrive after setup returns, so the test polls until the following
        // count reads "2"; asserting at once would read the layout's initial text.
        AppHost.idleUntil(() -> "2".contentEquals(following.getText()));
        // get_user_profile.php: Ada follows Bruno and the Daily Planet; Bruno follows her.
        assertEquals("2", following.getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.vSidebarTextNbFollowers)).getText().toString());
        assertEquals("Ada Reader", ((TextView) home.findViewById(R.id.vSidebarTextFullName)).getText().toString());
        assertEquals("@ada", ((TextView) home.findViewById(R.id.vSidebarTextUserName)).getText().toString());

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Index 3 is the fourth and last tab, so this pins both the tab count above and which
        // label comes last.
        assertEquals(home.getString(R.string.stands), tabs.getTabAt(3).getText().toString());
        // The bottom bar's five items each show their own placeholder icon.
        Menu bar = ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).getMenu();
        // A set drops repeats, so a size of 5 proves five distinct icon resources; if two items
        // shared one drawable resource the size would fall to 4.
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < bar.size(); i++) {
            // getCreatedFromResId compares the resource each drawable was inflated from, because
            // two drawables from the same resource are still different objects.
            icons.add(shadowOf(bar.getItem(i).getIcon()).getCreatedFromResId());
        }
        assertEquals(5, icons.size());
    }

    @Test
    public void homeOpensAgainOnTheTabTheUserLeft() throws Exception {
        AppHost.signIn(backend.server(), "ada@mail.example");
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class,
                AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get())).setup();
        ((TabLayout) first.get().findViewById(R.id.tabs)).getTabAt(2).select();
        // The full pause, stop and destroy sequence lets anything the screen does on leaving run
        // before the second launch, which starts from a fresh routed intent that names no tab.
        first.pause().stop().destroy();

        // The next start from the launcher (no tab named) shows the Headlines tab again.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get())).setup().get();
        // Idling the main looper for 200 ms runs main-thread work posted with a delay during setup
        // before the selected position is read; the tab chosen earlier was index 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
    }
}
