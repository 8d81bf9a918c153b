/*
 * Opens the search results screen. The query from the launching intent is shown in the search box
 * and also stored, trimmed, in a SearchViewModel, and a ViewPager2 fed by SearchTabsAdapter shows
 * one page per tab. onCreate must set the adapter before TabLayoutMediator.attach, then fills the
 * adapter's tabs and tabIds lists, after which the mediator rebuilds the tab strip. Back presses
 * run the default handling and then AppNavigator's slide-out transition.
 */
package com.eltelor.presentation.search.result;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.click.ClickDispatcher;
import app.click.ResultCallbacks;
import app.dispatch.ViewClickDispatcher;
import app.listeners2.BackNavListener;
import app.analytics.AppNavigator;
import app.search.tabs.SearchEditorActionListener;
import app.search.tabs.SearchTab;
import app.search.tabs.SearchTabListener;
import app.search.tabs.SearchTabsAdapter;
import app.search.tabs.SearchViewModel;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.BaseActivity;

public class SearchResultActivity extends BaseActivity {

    public static final int INITIAL_TAB = 0;
    public static final int DEFAULT_CODE = 0;
    public String query = "";
    public ViewPager2 pager;
    public TabLayout tabLayout;
    public View backButton;
    public TextInputLayout searchLayout;
    public EditText searchEdit;
    // The same field under the name the posting screen's click hub uses; set with searchEdit.
    public EditText searchInput;
    public SearchViewModel viewModel;
    public SearchTabsAdapter tabsAdapter;
    // The same adapter under the name the tab title callback uses; set with tabsAdapter.
    public SearchTabsAdapter tabAdapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.eltelor.R.layout.activity_search_result);
        // Set the tab view model
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        // Retrieve the search query passed from the intent
        query = getIntent().getStringExtra("com.example.hmo.bns.KEY_SEARCH_QUERY");

        pager = findViewById(com.eltelor.R.id.pager);
        tabLayout = findViewById(com.eltelor.R.id.tabs);
        backButton = findViewById(com.eltelor.R.id.vBack);

        searchLayout = findViewById(com.eltelor.R.id.layoutSearch);
        searchEdit = searchLayout.getEditText();
        searchInput = searchEdit;
        searchEdit.setText(query);
        // The box shows the query as passed, but the view model gets it with surrounding
        // whitespace removed.
        viewModel.searchQuery.setValue(query.trim());

        backButton.setOnClickListener(new ViewClickDispatcher(9, this));
        searchLayout.setEndIconOnClickListener(new ClickDispatcher(5, this));
        searchLayout.setEndIconOnClickListener(new BackNavListener(10, this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Set the adapter for the ViewPager
        tabsAdapter = new SearchTabsAdapter(this);
        tabAdapter = tabsAdapter;
        pager.setAdapter(tabsAdapter);

        // Child 0 of ViewPager2 is its internal RecyclerView. Dropping its attached views here,
        // and its view cache below, stops old page views from being kept for reuse.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.removeAllViews();
        }
        RecyclerView childAt = (RecyclerView) pager.getChildAt(0);
        if (childAt != null) {
            childAt.setItemViewCacheSize(0); // Clear cache ViewPager
        }

        tabLayout.addOnTabSelectedListener(new SearchTabListener(this));

        // TabLayoutMediator.attach throws if the pager has no adapter, so it has to follow
        // setAdapter. Each tab is configured by the ResultCallbacks object.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager, new ResultCallbacks(5, this));
        mediator.attach();
        // Swiping is off, so pages change only when a tab is selected.
        pager.setUserInputEnabled(false);

        // Takes the SearchTabs before ALL (the fallback), in order. Ids come from enum hashCode, so they hold
        // only within one process run.
        List<SearchTab> tabTypes = new ArrayList<>(Arrays.asList(SearchTab.values()).subList(0, SearchTab.values().length - 1));
        // tabs and tabIds are filled together, so each id sits at the same index as its tab. With
        // N SearchTab values, N minus 1 tabs are added.
        tabsAdapter.tabs.clear();
        for (SearchTab tab : tabTypes) {
            tabsAdapter.tabs.add(tab);
            tabsAdapter.tabIds.add(Long.valueOf(tab.hashCode()));
        }
        // One data-set change after the loop makes the pager rebuild its pages and the mediator
        // rebuild its tabs at once.
        tabsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The transition call comes after super.onBackPressed, so the default back handling runs
        // first.
        AppNavigator.applySlideOutTransition(this);
    }
}
