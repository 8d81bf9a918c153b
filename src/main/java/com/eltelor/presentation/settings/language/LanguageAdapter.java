/*
 * Shows languages as rows in a list, where each row carries a name, a default button and a check
 * mark. The owning screen fills the public items list and refreshes the list itself. Each bind
 * reads that row's default and selected flags again from the user_selected_language table through
 * LanguageRepository.database, then styles the row from them. Row clicks go to separate listener
 * objects that get the holder and the edition, and they reach back to this adapter through the
 * holder's adapter field. SignUpCheckTask sends the selected language ids to the server and can
 * open the sign-up screen.
 */
package com.eltelor.presentation.settings.language;

import repository.LanguageRepository;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import app.analytics.AppNavigator;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpActivity;

import app.model.ElteLorResponse;
import app.model.Edition;

import app.feed.MultiActionClickListener;

import java.util.ArrayList;

import app.click.ItemActionListener;
import app.click.TicketActionListener;

import app.input.ActionCallback;

import status.ResultCodes;

import app.settings.AppPreferences;
import app.settings.SettingsDatabase;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final LanguageActionListener actionListener;
    /**
     * Starts empty and is filled from outside, so getItemCount is zero until the owning screen
     * adds editions.
     */
    public final ArrayList<Edition> items = new ArrayList<>();
    /**
     * Both id lists come from LanguageRepository once, when the adapter is built; the screen
     * checks selectedLanguages to pre-mark rows while it loads.
     */
    public final ArrayList<Integer> defaultLanguages;
    public final ArrayList<Integer> selectedLanguages;
    public final AppPreferences languageStore;
    /**
     * Position and edition of the default row; the screen sets this to position 0 after moving the
     * default language to the top.
     */
    public Pair<Integer, Edition> selectedPair;

    public LanguageAdapter(Activity activity, FragmentManager fragmentManager, ActionCallback actionListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.actionListener = actionListener;
        defaultLanguages = LanguageRepository.getDefaultLanguageIds();
        selectedLanguages = LanguageRepository.getSelectedLanguageIds();
        languageStore = AppPreferences.getInstance (activity);
    }

    /**
     * Linear search by edition id that returns the first matching position, or -1 when the list is
     * empty or no id matches. Example: items with ids [3, 7, 9] and languageId 7 give 1.
     */
    public static int indexOfLanguage(LanguageAdapter adapter, int languageId) {
        if (!adapter.items.isEmpty ()) {
            for (int i = 0; i < adapter.items.size (); i++) {
                if (adapter.items.get (i).id == languageId) {
                    return i;
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from (parent.getContext ()).inflate (R.layout.item_language, parent, false);
        return new LanguageViewHolder (view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        Edition edition = items.get (position);
        holder.nameView.setText (edition.name);

        // The flags are read from the stored selection of the user
        String[] columns = {"*"};
        // The second argument, 1, limits the query to rows whose isDefault column is set.
        String[] defaultArgs = {String.valueOf (edition.id), String.valueOf (1)};
        boolean isDefault = false;
        // The query already requires isDefault == 1, so any matching row gives true; with no match
        // the flag stays false.
        try (Cursor cursor = LanguageRepository.database.query ("user_selected_language", columns,
                "languageId == ? AND isDefault == ?", defaultArgs, null, null, null)) {
            while (cursor.moveToNext ()) {
                SQLiteDatabase settingsDatabase = SettingsDatabase.database;
                isDefault = cursor.getInt (cursor.getColumnIndexOrThrow ("isDefault")) == 1;
            }
        }
        // This overwrites whatever the screen set while loading, so the database decides the
        // default look of the row.
        edition.setIsDefault (isDefault);

        String[] selectedColumns = {"*"};
        String[] selectedArgs = {String.valueOf (edition.id), String.valueOf (1)};
        boolean isSelected = false;
        // Same lookup as above, this time for the isSelected column.
        try (Cursor cursor = LanguageRepository.database.query ("user_selected_language", selectedColumns,
                "languageId == ? AND isSelected == ?", selectedArgs, null, null, null)) {
            while (cursor.moveToNext ()) {
                SQLiteDatabase settingsDatabase = SettingsDatabase.database;
                isSelected = cursor.getInt (cursor.getColumnIndexOrThrow ("isSelected")) == 1;
            }
        }
        edition.isSelected = isSelected;

        // The default row gets the highlighted background and the default label, and every other
        // row shows the set-default text.
        if (edition.isDefault) {
            holder.defaultButton.setBackground (ContextCompat.getDrawable (holder.context,R.drawable.bg_language_button_yello));
            holder.defaultButton.setText (holder.context.getString (R.string.social_label_default));
        } else {
            holder.defaultButton.setBackground (ContextCompat.getDrawable (holder.context,R.drawable.bg_language_button));
            holder.defaultButton.setText (holder.context.getString (R.string.social_label_set_default));
        }
        if (edition.isSelected) {
            holder.checkView.setImageResource (R.drawable.ic_social_check_red);
        } else {
            holder.checkView.setImageResource (R.drawable.ic_social_check);
        }
        // Listeners are created again on each bind so they hold the edition this recycled holder
        // now shows.
        holder.defaultView.setOnClickListener (new ItemActionListener (holder, edition, 7));
        holder.defaultButton.setOnClickListener (new TicketActionListener (holder, edition, 6));
        holder.selectView.setOnClickListener (new MultiActionClickListener (6, holder, edition));
    }

    @Override
    public int getItemCount() {
        return items.size ();
    }


    /**
     * Looks up the row views and the row's Context once per inflated row, so binding needs no
     * further lookups.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public static final int INIT_MARKER = 0;
        // Owning adapter; the row actions reach its lists and listener through it.
        public final LanguageAdapter adapter = LanguageAdapter.this;
        public final TextView nameView;
        public final AppCompatImageView checkView;
        public final AppCompatButton defaultButton;
        public final View selectView, defaultView;
        public final Context context;

        public LanguageViewHolder(View itemView) {
            super (itemView);
            context = itemView.getContext ();
            nameView = itemView.findViewById (R.id.textViewName);
            checkView = itemView.findViewById (R.id.viewCheck);
            defaultButton = itemView.findViewById (R.id.btnDefault);
            selectView = itemView.findViewById (R.id.viewSelect);
            defaultView = itemView.findViewById (R.id.viewDefault);
        }
    }


    /**
     * Sends the selected ids in the background. Back on the main thread, it opens SignUpActivity
     * with a transition only when the reply is non-null, its status is nonzero,
     * ResultCodes.ordinal of that status is 0 or 1, and error is 1.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SignUpCheckTask extends AsyncTask<Void, Void, ElteLorResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            // Calls getSelectedLanguageIds again when the task runs, instead of using the
            // selectedLanguages field taken in the constructor.
            return SocialApi.updateLanguages (activity,LanguageRepository.getSelectedLanguageIds());
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute (response);
            if (response!=null && response.status != 0) {
                int state = ResultCodes.ordinal(response.status);
                if ((state == 0 || state == 1) && response.error == 1) {
                    AppNavigator.startActivityWithTransition (activity,SignUpActivity.class);
                }
            }
        }
    }

    public interface LanguageActionListener {
        void onLanguageSelected(Edition edition);
    }
}
