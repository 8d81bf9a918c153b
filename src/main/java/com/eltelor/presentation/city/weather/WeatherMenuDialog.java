/*
 * Shows a bottom-sheet menu for sharing a city's weather. The City comes from the fragment
 * arguments and the host activity is taken as the WeatherMenuListener. The menu has two rows,
 * Share (id 2) and Cancel (id -1), passed to a SheetMenuAdapter whose clicks go to a
 * CallbackHandler built on this dialog. onStart opens the sheet fully expanded.
 */
package com.eltelor.presentation.city.weather;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.weather.CallbackHandler;

import log.Logger;

import app.adapter.SheetMenuAdapter;

import app.model.City;
import app.model.MenuItem;

import java.util.ArrayList;

public class WeatherMenuDialog extends BottomSheetDialogFragment {
    public static final int DEFAULT_STYLE = 0;
    public City city;
    public WeatherMenuListener listener;
    public RecyclerView menuRecycler;

    public interface WeatherMenuListener {
        void onShareWeather(City city);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read with the same key that WeatherActivity uses for its own intent extra; the city
            // stays null when no arguments are set.
            city = (City) arguments.getSerializable("com.example.hmo.bns.KEY_CITY");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 3 is BottomSheetBehavior.STATE_EXPANDED, applied to the sheet container that holds the
        // fragment view.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(3);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement WeatherMenuListener, the error is only logged and
            // listener stays null.
            listener = (WeatherMenuListener) context;
        } catch (ClassCastException e) {
            Logger.logError(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_menu, viewGroup, false);
        menuRecycler = (RecyclerView) inflate.findViewById(R.id.rvMenuChat);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList arrayList = new ArrayList();
        // Share keeps id 2, the same id CityMenuDialog gives its share row.
        arrayList.add(new MenuItem(getString(R.string.share), getString(R.string.menu_subtitle_share), 2, R.drawable.ic_share));
        arrayList.add(new MenuItem(getString(R.string.menu_title_cancel), getString(R.string.menu_subtitle_cancel), -1, R.drawable.ic_cancel));
        SheetMenuAdapter sheetMenuAdapter = new SheetMenuAdapter(arrayList, new CallbackHandler(0, this));
        RecyclerView recyclerView = menuRecycler;
        // The result is ignored; the call throws IllegalStateException if the fragment is not
        // attached to an activity.
        requireActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        menuRecycler.setAdapter(sheetMenuAdapter);
    }

    /** The name the sheet's menu handler (app.weather.CallbackHandler) calls for item -1. */
    public final void dismissMenu() {
        dismiss();
    }
}
