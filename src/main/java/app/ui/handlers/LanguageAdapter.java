/*
 * RecyclerView adapter that lists Edition rows, each with a name, a default button styled by
 * isDefault and a check icon chosen by isSelected. A tap on a row's default button reaches the
 * holder's setDefaultLanguage. That method moves the default flag from the edition in selectedPair
 * to the tapped one, saves both through AppDatabase, records the new id in AppSettings and
 * refreshes the affected rows. Each such call then starts LanguagesLoadTask, which posts the
 * selected ids through SocialApi and may open sign-up depending on the reply. The holders share
 * selectedPair, pendingDefaults and pendingDefaultIds.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpActivity;

import app.api.SocialApi;
import app.core.AppDatabase;
import app.feed2.ViewClickDispatcher;
import app.model2.ElteLorResponse;
import app.model2.Edition;
import app.navigation.Navigator;
import app.settings3.AppSettings;

import enums.EnumOrdinals;

import java.util.ArrayList;

import logging.Logger2;

public final class LanguageAdapter
        extends RecyclerView.Adapter {
    /**
     * Edition items in display order, read by the row count, by binding and by indexOfLanguage;
     * the constructor leaves the list empty.
     */
    public final ArrayList languages;
    public final Activity activity;
    public final AppSettings store;
    /**
     * Both pending lists are read from AppDatabase once at construction, and setDefaultLanguage
     * trims them as editions become default.
     */
    public final ArrayList pendingDefaults;
    public final ArrayList pendingDefaultIds;
    /**
     * Position in languages and the Edition currently treated as default. While it is null,
     * setDefaultLanguage changes nothing and only starts the load task.
     */
    public Pair<Integer, Edition> selectedPair;

    /**
     * Scans in order and returns the index of the first edition with the given id, or -1. With ids
     * 4, 7 and 9 listed, id 7 gives 1 and id 5 gives -1.
     */
    public static int indexOfLanguage(final LanguageAdapter adapter, final int editionId) {
        if (!adapter.languages.isEmpty()) {
            for (int i = 0; i < adapter.languages.size(); i++) {
                if (((Edition) adapter.languages.get(i)).editionId == editionId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A non-static inner class, so each holder reads and writes the enclosing adapter's state
     * directly.
     */
    public final class LanguageViewHolder
            extends RecyclerView.ViewHolder {
        public static final int DEFAULT_TYPE = 0;
        // Owning adapter, used by the click listeners
        public final LanguageAdapter adapter = LanguageAdapter.this;
        public final Context context;
        public final TextView nameView;
        public final AppCompatImageView checkView;
        public final AppCompatButton defaultButton;
        public final View selectView;
        public final View defaultView;

        LanguageViewHolder(final View view) {
            super(view);
            context = view.getContext();
            nameView = view.findViewById(R.id.textViewName);
            checkView = view.findViewById(R.id.viewCheck);
            defaultButton = view.findViewById(R.id.btnDefault);
            selectView = view.findViewById(R.id.viewSelect);
            defaultView = view.findViewById(R.id.viewDefault);
        }

        /**
         * Runs when the row's default button is tapped, with the row's edition. The swap happens
         * only when a current default is recorded and its id differs from ed's.
         */
        public void setDefaultLanguage(final Edition ed) {
            if (selectedPair != null && ed.editionId != selectedPair.second.editionId) {
                Logger2.log("Ed: " + selectedPair);

                final Edition tempEd = selectedPair.second;
                int tempPosition = selectedPair.first;

                // Promotes the last pending default: it clears ed's flag, flags the last entry of
                // pendingDefaults and stores its id as the app language. It then points
                // selectedPair at that edition's row and drops the last entry of both pending
                // lists.
                if (ed.editionId == tempEd.editionId && !pendingDefaults.isEmpty()) {
                    ed.setDefault(false);
                    AppDatabase.saveLanguage(ed); // Remove edition from default list
                    LanguageAdapter.this.notifyItemChanged(tempPosition);

                    final Edition defEd = (Edition) pendingDefaults
                            .get(pendingDefaults.size() - 1);
                    defEd.setDefault(true);
                    AppDatabase.saveLanguage(defEd);
                    store.setLanguage(defEd.editionId);
                    // set default language as selected language
                    tempPosition = indexOfLanguage(LanguageAdapter.this, defEd.editionId);
                    selectedPair = new Pair<>(tempPosition, defEd);
                    // remove default from list
                    pendingDefaults.remove(pendingDefaults.size() - 1);
                    if (!pendingDefaultIds.isEmpty()) {
                        pendingDefaultIds.remove(pendingDefaultIds.size() - 1);
                    }

                    LanguageAdapter.this.notifyItemChanged(tempPosition);

                    Logger2.log("onDefault: " + defEd.editionId);
                } else if (ed.editionId != tempEd.editionId) {
                    tempEd.setDefault(false);
                    AppDatabase.saveLanguage(tempEd);
                    LanguageAdapter.this.notifyItemChanged(tempPosition);

                    ed.setDefault(true);
                    AppDatabase.saveLanguage(ed);
                    store.setLanguage(ed.editionId);
                    // The position comes from this holder's current binding, not from a lookup in
                    // languages.
                    selectedPair = new Pair<>(getBindingAdapterPosition(), ed);
                    pendingDefaults.remove(ed);
                    // The Integer cast selects remove(Object), which deletes the id value; passing
                    // a plain int would call remove(int) and delete by index.
                    pendingDefaultIds.remove((Integer) ed.editionId);

                    LanguageAdapter.this.notifyItemChanged(indexOfLanguage(LanguageAdapter.this, ed.editionId));

                    Logger2.log("onDefault: " + ed.editionId);
                }
            }

            // Starts whichever branch ran, so a server update follows every tap, including taps
            // that change nothing locally.
            new LanguagesLoadTask().execute();
        }
    }

    public LanguageAdapter(final Activity activity) {
        this.languages = new ArrayList<>();
        this.store = AppSettings.getInstance(activity);
        this.pendingDefaults = AppDatabase.getSelectedLanguages();
        this.pendingDefaultIds = AppDatabase.getSelectedLanguageIds();
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent supplies
        // only the layout parameters.
        final View viewHolder = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder baseHolder,
            final int position) {
        final LanguageViewHolder holder = (LanguageViewHolder) baseHolder;
        final Edition edition = (Edition) languages.get(position);
        Logger2.log("edition: " + edition);

        holder.nameView.setText(edition.name);
        Logger2.log("Ed: " + edition);

        if (edition.isDefault) {
            holder.defaultButton
                    .setBackground(androidx.core.content.ContextCompat.getDrawable(holder.context, R.drawable.bg_language_button_yello));
            holder.defaultButton.setText(holder.context.getString(R.string.social_label_default));
        } else {
            holder.defaultButton
                    .setBackground(androidx.core.content.ContextCompat.getDrawable(holder.context, R.drawable.bg_language_button));
            holder.defaultButton.setText(holder.context.getString(R.string.social_label_set_default));
        }

        if (edition.isSelected) {
            holder.checkView.setImageResource(R.drawable.ic_social_check_red);
        } else {
            holder.checkView.setImageResource(R.drawable.ic_social_check);
        }

        // Listeners are rebuilt on each bind, so a recycled holder acts on the edition at its
        // current position.
        holder.defaultView.setOnClickListener(new ViewClickDispatcher(holder, edition, 2));

        holder.defaultButton.setOnClickListener(new LanguageDefaultClickListener(holder, edition));

        holder.selectView.setOnClickListener(new LanguageSelectClickListener(holder, edition));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public final class LanguagesLoadTask
            extends AsyncTask {

        @Override
        public Object doInBackground(final Object[] voids) {
            // Reads the selected ids from AppDatabase at the moment the task runs, not from
            // pendingDefaultIds.
            return SocialApi.updateLanguages(activity, AppDatabase.getSelectedLanguageIds());
        }

        @Override
        public void onPostExecute(final Object object) {
            final ElteLorResponse result = (ElteLorResponse) object;
            super.onPostExecute(result);
            // A null reply is ignored.
            if (result == null) {
                return;
            }

            // Sign-up opens only when status is nonzero, status maps through EnumOrdinals.ordinal
            // to 1, and error equals 1; any other reply is ignored.
            if (result.status != 0
                    && EnumOrdinals.ordinal(result.status) == 1) {
                if (result.error == 1) {
                    Navigator.startActivitySafe(activity, SignUpActivity.class);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
