/*
 * RecyclerView adapter that lists language editions, showing each one's name, whether it is the
 * default and whether it is selected. Rows come from items, while defaults and defaultIds are
 * loaded from LanguageRepository when the adapter is built, and selectedPair records the current
 * default edition with its row. The view holder's setDefault moves the default flag between
 * editions, saves both through LanguageRepository, stores the new id in AppPreferences and redraws
 * the affected rows. It then starts DefaultCheckTask, which sends the repository's selected
 * language ids through SocialApi.updateLanguages off the main thread and may open SignUpActivity
 * depending on the reply.
 */
package languages;

import repository.LanguageRepository;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import app.adapter.ActionClickListener;
import app.analytics.AppNavigator;
import app.comment.ui.ActionClickListener2;
import app.comment.ui.DispatchClickListener;
import app.model.ElteLorResponse;
import app.model.Edition;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpActivity;

import app.utils.AppUtils;

import logging.Logger2;

import enums.ResultCodes;

import app.settings.AppPreferences;

import java.util.ArrayList;

public final class LanguagesAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; positions returned by indexOfId and bound in onBindViewHolder refer
     * to this list.
     */
    public final ArrayList<Edition> items;
    /**
     * Snapshots taken from LanguageRepository at construction; setDefault removes the newly chosen
     * default from both.
     */
    public final ArrayList<Edition> defaults;
    public final ArrayList<Integer> defaultIds;
    public final Activity activity;
    public final AppPreferences preferences;
    /**
     * Row index and edition of the current default; while it is null, setDefault changes nothing
     * locally.
     */
    public Pair<Integer, Edition> selectedPair;

    public LanguagesAdapter(Activity activity) {
        this.items = new ArrayList<>();
        this.activity = activity;
        this.preferences = AppPreferences.getInstance(activity);
        this.defaults = LanguageRepository.getSelectedLanguages();
        this.defaultIds = LanguageRepository.getSelectedLanguageIds();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        Edition edition = items.get(position);
        Logger2.log("edition: " + edition);
        languageViewHolder.label.setText(edition.name);

        Logger2.log("Ed: " + edition);

        // Both branches set the background and the text, because a recycled view may still show
        // the previous row's state.
        if (edition.isDefault) {
            languageViewHolder.defaultButton.setBackground(ContextCompat.getDrawable(languageViewHolder.context, R.drawable.bg_language_button_yello));
            languageViewHolder.defaultButton.setText(languageViewHolder.context.getString(R.string.social_label_default));
        } else {
            languageViewHolder.defaultButton.setBackground(ContextCompat.getDrawable(languageViewHolder.context, R.drawable.bg_language_button));
            languageViewHolder.defaultButton.setText(languageViewHolder.context.getString(R.string.social_label_set_default));
        }

        if (edition.isSelected) {
            languageViewHolder.check.setImageResource(R.drawable.ic_social_check_red);
        } else {
            languageViewHolder.check.setImageResource(R.drawable.ic_social_check);
        }

        // Listeners are rebuilt on each bind so they capture this row's edition rather than one
        // left over from a recycled holder.
        languageViewHolder.defaultView.setOnClickListener(new DispatchClickListener(languageViewHolder, edition, 5));
        languageViewHolder.defaultButton.setOnClickListener(new ActionClickListener(languageViewHolder, edition, 5));
        languageViewHolder.selectView.setOnClickListener(new ActionClickListener2(3, languageViewHolder, edition));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final LanguagesAdapter adapter = LanguagesAdapter.this;
        public final TextView label;
        public final AppCompatImageView check;
        public final AppCompatButton defaultButton;
        public final View selectView;
        public final View defaultView;
        public final Context context;

        public static final int VIEW_TYPE = 0;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            label = itemView.findViewById(R.id.textViewName);
            check = itemView.findViewById(R.id.viewCheck);
            defaultButton = itemView.findViewById(R.id.btnDefault);
            selectView = itemView.findViewById(R.id.viewSelect);
            defaultView = itemView.findViewById(R.id.viewDefault);
        }

        public void setDefault(Edition ed) {
            // Acts only when a current default is known and ed is a different edition; a repeat
            // tap on the current default skips straight to the server update at the end.
            if (selectedPair != null && (ed.id != selectedPair.second.id)) {

                Logger2.log("Ed: " + selectedPair);

                Edition previousDefaultEd = selectedPair.second;
                int previousDefaultIndex = selectedPair.first;
                if (ed.id == previousDefaultEd.id) {
                    if (!defaults.isEmpty()) {

                        ed.setIsDefault(false);
                        LanguageRepository.saveLanguage(ed);

                        LanguagesAdapter.this.notifyItemChanged(previousDefaultIndex);

                        // The last remaining edition becomes the new default
                        Edition nextDefaultEd = defaults.get(defaults.size() - 1);
                        nextDefaultEd.setIsDefault(true);
                        LanguageRepository.saveLanguage(nextDefaultEd);

                        preferences.setLanguageId(nextDefaultEd.id);

                        final int next = indexOfId(LanguagesAdapter.this, nextDefaultEd.id);

                        selectedPair = new Pair<>(next, nextDefaultEd);
                        defaults.remove(defaults.size() - 1);

                        if (!defaultIds.isEmpty()) {
                            defaultIds.remove(defaultIds.size() - 1);
                        }
                        LanguagesAdapter.this.notifyItemChanged(next);

                        Logger2.log("onDefault: " + nextDefaultEd.id);
                    }
                } else if (ed.id != previousDefaultEd.id) {
                    // The old default is cleared and saved first, and its row is redrawn at the
                    // index stored in selectedPair.
                    previousDefaultEd.setIsDefault(false);
                    LanguageRepository.saveLanguage(previousDefaultEd);
                    LanguagesAdapter.this.notifyItemChanged(previousDefaultIndex);
                    ed.setIsDefault(true);
                    LanguageRepository.saveLanguage(ed);
                    preferences.setLanguageId(ed.id);
                    // indexOfId returns -1 when ed is not in items, and that -1 is then what
                    // selectedPair records as the row.
                    selectedPair = new Pair<>(indexOfId(LanguagesAdapter.this, ed.id), ed);

                    // List.remove(Object) deletes only the first element equal to ed under
                    // Edition.equals.
                    defaults.remove(ed);
                    // Boxing the id selects remove(Object), which deletes the value ed.id;
                    // remove(int) would delete by position instead, so with [7, 3] and id 1 it
                    // would drop the 3 at index 1.
                    defaultIds.remove(Integer.valueOf(ed.id));

                    LanguagesAdapter.this.notifyItemChanged(indexOfId(LanguagesAdapter.this, ed.id));

                    Logger2.log("onDefault: " + ed.id);
                }
            }
            // The server update runs after every call, including calls that changed nothing.
            new DefaultCheckTask().execute();
        }
    }

    public final class DefaultCheckTask extends AsyncTask<Void, Void, ElteLorResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            // Reads the ids again from LanguageRepository when the task runs rather than using the
            // defaultIds snapshot.
            return SocialApi.updateLanguages(activity, LanguageRepository.getSelectedLanguageIds());
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // A null reply or a status of 0 ends handling with no feedback.
            if (response == null || response.status == 0) {

                return;
            }
            // Only ordinal 1 of the status is acted on, and only when error is also 1 does it open
            // SignUpActivity; every other value is ignored.
            switch (ResultCodes.ordinal(response.status)) {
                default: {
                    break;
                }
                case 1: {
                    if (response.error == 1) {
                        AppNavigator.startActivityWithTransition(activity, SignUpActivity.class);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Linear scan returning the position of the first item with the given id, or -1 when none
     * matches or the list is empty.
     */
    public static int indexOfId(LanguagesAdapter adapter, int editionId) {
        if (!adapter.items.isEmpty()) {
            for (int i = 0; i < adapter.items.size(); i++) {
                Edition e = adapter.items.get(i);
                if (e.id == editionId) {
                    return i;
                }
            }
        }
        return -1;
    }
}
