package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryAdapter;
import app.locale.LocaleUtils;
import app.logging.Logger2;
import app.model2.CompositeKey;
import app.phone.PhoneUtil;
import app.settings3.AppSettings;
import app.utils.ViewUtils;
import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class PhoneCodesDialogFragment extends AppBottomSheet {
  public View backButton;

  public ProgressBar progressBar;

  public RecyclerView recyclerView;

  public CountryAdapter adapter;

  public CountryPickerListener listener;

  public BottomSheetBehavior<View> sheetBehavior;

  public TextInputLayout searchLayout;

  public AppSettings settings;

  public PhoneCodesDialogFragment() {}

  @Override
  public final void G(Context context) {
    super.G(context);
    try {
      // If n() does not implement CountryPickerListener, the cast fails, a warning is logged and
      // listener stays null.
      this.listener = (CountryPickerListener) n();
    } catch (Exception ex) {
      Logger2.logWarning(ex);
    }
  }

  @Override
  public final void I(Bundle bundle) {
    super.I(bundle);
    settings = AppSettings.getInstance(this.n());
  }

  @Override
  public final View K(LayoutInflater inflater, ViewGroup c, Bundle b) {
    View parent = null;
    parent = inflater.inflate(R.layout.fragment_phone_codes, c, false);
    return parent;
  }

  @Override
  public final Dialog q0(Bundle savedInstanceState) {
    Dialog dialog = (BottomSheetDialog) super.q0(savedInstanceState);
    dialog.setOnShowListener(new BottomSheetShowListener(this));
    return dialog;
  }

  @Override
  public final void Y(View view) {
    // The behavior belongs to the parent of this fragment's view. The view with id root is
    // stretched to at least the full device screen height in pixels.
    sheetBehavior = BottomSheetBehavior.from((View) view.getParent());
    sheetBehavior.F(3);
    sheetBehavior.J = true;
    I0.findViewById(R.id.root).setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
    recyclerView = view.findViewById(R.id.rv);
    searchLayout = view.findViewById(R.id.textInputLayout);
    progressBar = view.findViewById(R.id.progressBar);
    backButton = view.findViewById(R.id.imageViewBack);
    backButton.setOnClickListener(new PhoneCodesCloseClickListener(this));
    // The adapter is created before the search watcher is attached, because CountryFilterWatcher
    // reaches adapter.countryFilter on the first keystroke.
    adapter = new CountryAdapter(
        new app.dialog2.PhoneCodeOwnerCallback(this));
    RecyclerView recyclerView = this.recyclerView;
    LinearLayoutManager layout = new LinearLayoutManager(1);
    recyclerView.setLayoutManager(layout);
    (this.recyclerView).setAdapter(adapter);
    searchLayout.getEditText().addTextChangedListener(new app.dialog2.CountryFilterWatcher(
        this));
    // The task starts only after recyclerView and progressBar are found, since onPreExecute
    // toggles both.
    new LoadCountriesTask().execute();
  }

  public final class LoadCountriesTask extends AsyncTask<Void, Void, Object> {
    public LoadCountriesTask() {}

    @Override
    public final Object doInBackground(Void[] objects) {
      // One CompositeKey is built per supported region. first holds the region's display country
      // name, second the calling code as text, third the region code and fourth a flag image URL
      // built from the region code.
      List items = new ArrayList<CompositeKey>();
      PhoneUtil util = PhoneUtil.getInstance();
      Set<String> region = Collections.unmodifiableSet(PhoneUtil.getInstance().supportedRegions);
      String[] array = new String[0];
      String[] countryArray = (String[]) region.toArray(array);
      for (String s : region) {
        String lang = LocaleUtils.getLanguageInfo(settings.getLanguage()).languageCode.toLowerCase();
        Locale locale = new Locale(lang, s);
        CompositeKey ck = new CompositeKey();
        ck.first = locale.getDisplayCountry();
        ck.third = s;
        int code1 = util.getCountryCode(s);
        String code1Str = "" + code1;
        ck.second = code1Str;
        ck.fourth =
                "https://flags.example/png/" + s + ".png";
        items.add(ck);
      }
      app.dialog2.PhoneCodesDialogFragment.CountryNameComparator comparator = new app.dialog2.PhoneCodesDialogFragment.CountryNameComparator();
      // Sorting compares only the first field, the display name.
      Collections.sort(items, new app.dialog2.CountryComparator(comparator));
      return items;
    }

    @Override
    public final void onPostExecute(Object items) {
      super.onPostExecute(items);
      // A null result leaves the progress bar showing. Otherwise the list takes its place,
      // filteredItems is cleared, and allItems and filteredItems both receive the sorted list
      // before f() is called on the adapter.
      if (items != null) {
        ViewUtils.hideViewsGone(progressBar);
        ViewUtils.showViews(recyclerView);
        adapter.filteredItems.clear();
        adapter.allItems.addAll((List) items);
        adapter.filteredItems.addAll((List) items);
        adapter.f();
      }
    }

    @Override
    public final void onPreExecute() {
      super.onPreExecute();
      ViewUtils.hideViewsGone(recyclerView);
      ViewUtils.showViews(progressBar);
    }
  }

  public final class CountryNameComparator implements Comparator<String> {
    public CountryNameComparator() {}

    /**
     * Equal strings, including two nulls, give 0, and a null sorts before any string. Otherwise
     * String.compareTo decides by UTF-16 code units, so case matters and "Zambia" sorts before
     * "Åland Islands".
     */
    @Override
    public final int compare(String str0, String str1) {
      int result = 0;
      if (Objects.equals(str0, str1)) {
        result = 0;
      } else {
        if (str0 == null) {
          result = -1;
        } else {
          if (str1 == null) {
            result = 1;
          } else {
            result = str0.compareTo(str1);
          }
        }
      }
      return result;
    }
  }

  public interface CountryPickerListener {
    void onCountrySelected();

    /** The form the phone-code row calls once the chosen code is stored. */
    default void onPhoneCodeSelect() {
      onCountrySelected();
    }
  }
}
