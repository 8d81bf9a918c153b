/*
 * Shows a bottom sheet menu with three rows, report ads, upgrade and cancel, listed top to bottom
 * in a RecyclerView whose SheetMenuAdapter gets an ActivityResultHandler as its callback. Each row
 * carries a number, 1, 2 or -1, along with its title, subtitle and icon. onStart keeps the sheet
 * fully expanded.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import app.adapters.SheetMenuAdapter;
import app.model2.MenuItem;

public class ReportMenuDialog extends AppBottomSheet{

    public static final int DEFAULT_TAG = 0;

    public ActionCallback callback;


    public interface ActionCallback{

        void onAction();
    }

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
        // Looked up at inflation, so onViewCreated can give it an adapter.
        recyclerView = view.findViewById(R.id.rvMenuChat);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // A fresh list is built each time the view is created, so the strings follow the current
        // resources, and the row order is set by the add calls below.
        ArrayList<MenuItem> items=new ArrayList<>();

        String title = getString(R.string.menu_title_report_ads);
        String sub = getString(R.string.menu_subtitle_report_ads);
        items.add(new MenuItem(title,1,sub, R.drawable.ic_report));

        String upgrade = getString(R.string.upgrade);
        String upgsub = getString(R.string.upgrade_subtitle);
        items.add(new MenuItem(upgrade,2,upgsub, R.drawable.ic_upgrade));

        String tcancel = getString(R.string.menu_title_cancel);
        String subCancel = getString(R.string.menu_subtitle_cancel);
        items.add(new MenuItem(tcancel,-1,subCancel,R.drawable.ic_cancel));

        ActivityResultHandler callback =new ActivityResultHandler(this, 0);

        SheetMenuAdapter adapter = new SheetMenuAdapter(items,callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onStart() {
        super.onStart();
        // requireView throws if no view exists. BottomSheetBehavior.from attaches to the view's
        // parent and throws IllegalArgumentException if that parent has no BottomSheetBehavior.
        View view = requireView();
        View parent = (View) view.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
