/*
 * Shows one settings group as a list. The group arrives as a serialized Reminder in the launching
 * intent, and its title goes on the toolbar. Its id is passed to SettingsProvider, which builds
 * the rows that SettingsAdapter binds into a vertical RecyclerView. A divider decoration is added
 * after the adapter is set, and a back press ends with a slide-out transition.
 */
package com.eltelor.presentation.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.analytics.AppNavigator;

import app.ads.SettingsProvider;

import app.ui.BaseActivity;

import app.utils.AppUtils;

import app.model.Reminder;

import app.comment2.ActionClickListener;

import app.settings.ui.SettingsAdapter;

import app.ui.decor.DividerItemDecoration;

import app.util2.ListUtils;

import java.util.ArrayList;

public class DetailsSettingsActivity extends BaseActivity {

    public static final int defaultValue = 0;
    /**
     * Starts empty and is replaced wholesale in onCreate by the list SettingsProvider returns for
     * the group's id.
     */
    public ArrayList<Reminder> items = new ArrayList<>();
    public RecyclerView mRecyclerView;
    public Toolbar mToolbar;
    public Reminder mSettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details_settings);

        mRecyclerView = findViewById(R.id.settingsListRecyclerView);
        mToolbar = findViewById(R.id.toolbar);
        // The intent must carry this extra, because mSettings is dereferenced with no null check,
        // first for the toolbar title and then for its id.
        mSettings = (Reminder) getIntent().getSerializableExtra("com.example.hmo.bns.KEY_SETTINGS");

        /*
         * init toolbar data
         * */
        mToolbar.setTitle(mSettings.title);
        mToolbar.setNavigationOnClickListener(new ActionClickListener(8, this));

        /*
         * configure list divider
         * */
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this);
        Drawable devider = AppUtils.Drawables.getDrawable(this, R.drawable.divider_setting);
        // When the drawable lookup yields null, the decoration keeps whatever divider it was
        // constructed with.
        if (devider != null) {
            dividerDecoration.divider = devider;
        }

        Integer[] excludedPositions = new Integer[]{1};
        // The decoration gets a one-element list holding 1, the same value the top-level settings
        // screen passes.
        dividerDecoration.viewTypes = ListUtils.asArrayList(excludedPositions);
        /*
         * build setting items
         * */
        items = SettingsProvider.buildSettingItems(this, mSettings.id);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        SettingsAdapter adapter = new SettingsAdapter(this, items);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(dividerDecoration);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AppNavigator.applySlideOutTransition(this);
    }
}
