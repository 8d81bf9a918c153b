/*
 * Shows blocked users and blocked sources as two swipeable pages in a ViewPager2 tied to a
 * TabLayout. onCreate wires the pager adapter, tunes the pager's inner RecyclerView, and attaches
 * the tab listener and a TabLayoutMediator. It then fills the adapter with two TabsNavigation
 * entries and notifies it. Finally it quadruples the pager's touch slop through reflection, so a
 * sideways drag must travel further before paging starts.
 */
package com.eltelor.presentation.settings.block;

import app.blockeduser.TabPagerAdapter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltelor.R;

import app.analytics.AppNavigator;

import app.blockeduser.TabSelectedListener;

import app.click.ClickDispatcher;

import app.model.TabsNavigation;

import app.postdetail.MultiCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BlockedUserActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public static final int defaultValue = 0;
    public TabPagerAdapter adapter;
    public TabLayout tabLayout ;
    public ViewPager2 pager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_user);

        pager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(6, this));


        adapter = new TabPagerAdapter(this);
        pager.setAdapter(adapter);


        // ViewPager2's first child is its internal RecyclerView; with prefetch off and a view
        // cache of 0, an off-screen page is neither bound early nor held in the cache.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setItemPrefetchEnabled(false);
        }
        RecyclerView rv = (RecyclerView)pager.getChildAt(0);
        if (rv!=null)
            rv.setItemViewCacheSize(0);

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(BlockedUserActivity.this));

        // The mediator is attached before any tab exists; with its default auto-refresh, the
        // notifyDataSetChanged below rebuilds the tab strip from the two pages.
        new TabLayoutMediator(tabLayout, pager, new MultiCallback(BlockedUserActivity.this)).attach();

        ArrayList<TabsNavigation> tabsList = new ArrayList<>();
        tabsList.add(new TabsNavigation(1, getString(R.string.users)));
        tabsList.add(new TabsNavigation(2, getString(R.string.sources)));
        // tabs and itemIds are filled in the same loop, so each tab's id sits at that tab's index;
        // the id is the tab's hashCode widened to long.
        adapter.tabs.clear();
        for (TabsNavigation tab : tabsList) {
            adapter.tabs.add(tab);
            adapter.itemIds.add(Long.valueOf(tab.hashCode()));
        }
        adapter.notifyDataSetChanged();

        // enlarge the pager's touch slop so horizontal swipes are less sensitive
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(pager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            // The current value is read first, so the factor scales the device's own slop; for
            // example, 8 becomes 32.
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 4);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AppNavigator.applySlideOutTransition(this);
    }
}
