/*
 * Shows a list of Reminder settings in a RecyclerView as setting rows, divider rows or empty
 * placeholders, chosen by each item's interval. Building the adapter reads the Settings table and
 * starts SettingsLoadTask, which stores each listed setting that is not stored yet. A toggle goes
 * from the switch or click listener to SettingHolder.applySetting, which flips the setting and the
 * ones tied to it, refreshes the whole list and starts SyncTask to call
 * SocialApi.updateUserSettings. LogoutTask is a separate logout request that shows a progress
 * dialog and finishes the screen.
 */
package app.settings.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;


import app.net.ApiClient;
import api.SocialApi;

import app.comment.ui.ClickDispatcher;
import app.comment.ui.PlaceholderViewHolder;
import app.core.JsonMapper;
import app.model2.ElteLorResponse;
import app.model.Reminder;
import app.ui.ResponseHelper;
import app.enums.ResultCodes;
import constants.ConstantsList;
import app.settings.SettingsDatabase;
import app.util2.DialogFactory;
import app.util2.UserSessionUtils;
import app.utils.ViewUtils;
import app.weather.ClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.model.AppMappers;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Progress dialog used by LogoutTask; replaced in onPreExecute and dismissed in onPostExecute.
     */
    public Dialog loadingDialog;
    public final Activity activity;
    public final List<Reminder> settings;
    public final FragmentManager fragmentManager;

    /**
     * The settings list is kept by reference, not copied, so later changes to the caller's list
     * show once the adapter is notified.
     */
    public SettingsAdapter(Activity activity, ArrayList settings) {
        this.activity = activity;
        this.settings = settings;
        // Casts the activity to AppCompatActivity; any other Activity throws ClassCastException
        // here.
        fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        SQLiteDatabase database = SettingsDatabase.database;
        ArrayList<Reminder> localItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads every row of the Settings table; any failure is printed and stops the read,
            // and the finally block closes the cursor in every case.
            cursor = SettingsDatabase.database.rawQuery("SELECT * FROM Settings ", new String[0]);
            while (cursor.moveToNext()) {
                Reminder saved = new Reminder();
                // The id column is read as text and parsed; a non-numeric value throws
                // NumberFormatException, which ends the loop through the catch.
                saved.id = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                // Only the exact string "true" counts as enabled, so "TRUE" or "1" read as false,
                // and a null value throws into the catch.
                saved.enabled = cursor.getString(cursor.getColumnIndexOrThrow("svalue")).equals("true");
                localItems.add(saved);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Seed the database with the given settings that are not stored yet
        {
            // AsyncTask.execute runs the task in the background after the constructor returns, so
            // the table may still lack these rows when the first rows are bound.
            new SettingsLoadTask().execute(new Void[0]);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is ConstantsList.hashOf of the item's interval; onCreateViewHolder maps it
        // back by hashing each candidate code the same way.
        return ConstantsList.hashOf(settings.get(position).interval);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Reminder setting = settings.get(position);
        if (holder instanceof DividerHolder) {
            ((DividerHolder) holder).titleView.setText(setting.title);
        } else if (holder instanceof SettingHolder) {
            SettingHolder settingHolder = (SettingHolder) holder;
            settingHolder.titleView.setText(setting.title);
            settingHolder.descriptionView.setText(setting.link);
            View clickTarget;
            View.OnClickListener listener;
            // Repeating settings show a switch; all others hide it and make the whole row
            // clickable instead.
            if (setting.repeating) {
                ViewUtils.show(settingHolder.switchView);
                // The old listener is cleared before setChecked, so restoring a recycled row's
                // state does not call applySetting for the previous or the current setting.
                settingHolder.switchView.setOnCheckedChangeListener(null);
                settingHolder.switchView.setChecked(setting.isReady(activity));
                settingHolder.switchView.setOnCheckedChangeListener(new SettingCheckListener(settingHolder, setting));
                // When a switch is shown, the click listener goes on the divider view rather than
                // on the whole row.
                clickTarget = settingHolder.dividerView;
                // The divider opens the setting as the other rows' click does.
                listener = new ClickListener(settingHolder, setting, 8);
            } else {
                ViewUtils.hide(settingHolder.switchView);
                clickTarget = settingHolder.itemView;
                listener = new ClickListener(settingHolder, setting, 8);
            }
            clickTarget.setOnClickListener(listener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Starts at 3, so a view type that matches no candidate falls back to code 3.
        int resultCode = 3;
        // Linear search over ResultCodes.values(3) that stops at the first code whose hash equals
        // viewType; if two codes share a hash, the earlier one wins.
        for (int candidate : ResultCodes.values(3)) {
            if (ConstantsList.hashOf(candidate) == viewType) {
                resultCode = candidate;
                break;
            }
        }
        // Ordinal 0 builds a setting row, 1 a divider row, and any other ordinal a placeholder
        // with the empty layout.
        int kind = ResultCodes.ordinal(resultCode);
        if (kind != 0) {
            if (kind != 1) {
                View itemView = inflater.inflate(R.layout.item_empty, parent, false);
                return new PlaceholderViewHolder(itemView);
            }
            View itemView = inflater.inflate(R.layout.item_menu_divider_settings, parent, false);
            return new DividerHolder(itemView);
        }
        View itemView = inflater.inflate(R.layout.item_menu_settings, parent, false);
        return new SettingHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        return settings.size();
    }

    /**
     * Holder for section titles, inflated from the divider layout.
     */
    public static final class DividerHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public DividerHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_divider);
        }
    }

    /**
     * Logout request run with a progress dialog; when it completes, the session is cleared and the
     * screen closes.
     */
    public final class LogoutTask extends AsyncTask<Void, Void, ElteLorResponse> {
        /**
         * Posts an empty JSON object to the logout endpoint; any network or parse failure leaves
         * the fresh response with status 2.
         */
        @Override
        public final ElteLorResponse doInBackground(Void[] params) {
            Activity activity = SettingsAdapter.this.activity;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/logout.php");
            try {
                String json = ApiClient.request(activity, url, new JSONObject(), 5);
                response = JsonMapper.parseStatusResponse(new JSONObject(json));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        /**
         * Runs whatever the status is: the dialog is dismissed, the local session is cleared and
         * the activity finishes even when the request failed.
         */
        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(SettingsAdapter.this.loadingDialog);
            UserSessionUtils.logOut(SettingsAdapter.this.activity);
            SettingsAdapter.this.activity.finish();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Dismisses any dialog still showing before the field is replaced, so an earlier one
            // is not left on screen.
            DialogFactory.dismissDialog(SettingsAdapter.this.loadingDialog);
            SettingsAdapter adapter = SettingsAdapter.this;
            Context context = adapter.activity;
            adapter.loadingDialog = DialogFactory.createProgressDialog(context, context.getString(R.string.label_loginout));
            DialogFactory.showDialog(SettingsAdapter.this.loadingDialog);
        }
    }

    /**
     * Inner, non-static holder, so it reaches the adapter's activity and notifyDataSetChanged
     * directly.
     */
    public final class SettingHolder extends RecyclerView.ViewHolder {
        public static final int defaultValue = 0;
        // Owning adapter; the row clicks reach the screen and its fragment manager through it.
        public final SettingsAdapter outer = SettingsAdapter.this;
        public final TextView descriptionView;
        public final View dividerView;
        public final SwitchCompat switchView;
        public final TextView titleView;

        public SettingHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_setting);
            descriptionView = (TextView) view.findViewById(R.id.description_setting);
            switchView = (SwitchCompat) view.findViewById(R.id.setting_switch);
            dividerView = view.findViewById(R.id.vText);
        }

        /**
         * Flips the given setting and passes the change on to the settings tied to it, which are
         * looked up by id through SettingsDatabase.getSetting; each matching branch refreshes the
         * whole list, and SyncTask runs after every call, even for an id that matches no branch.
         */
        public final void applySetting(Reminder setting) {
            int id = setting.id;
            Reminder dependent;
            boolean value;
            if (id == 111) {
                // 111 and 112 are mutually exclusive
                setting.enabled = !setting.isReady(SettingsAdapter.this.activity);
                // The flipped value is saved first, and only then does partner 112 get the
                // negation of this setting's readiness, read after the save.
                SettingsDatabase.getInstance(SettingsAdapter.this.activity).replaceSetting(setting);
                dependent = SettingsDatabase.getSetting(112);
                value = !setting.isReady(SettingsAdapter.this.activity);
                dependent.scheduleReminder(SettingsAdapter.this.activity, value);
                SettingsAdapter.this.notifyDataSetChanged();
            } else if (id != 112) {
                if (id == 77) {
                    // 77 switches the group 71-75 and 175 together
                    setting.enabled = !setting.isReady(SettingsAdapter.this.activity);
                    SettingsDatabase.getInstance(SettingsAdapter.this.activity).replaceSetting(setting);
                    // All six group members are loaded before any is scheduled, so each later step
                    // works on these same objects.
                    Reminder setting71 = SettingsDatabase.getSetting(71);
                    Reminder setting72 = SettingsDatabase.getSetting(72);
                    Reminder setting73 = SettingsDatabase.getSetting(73);
                    Reminder setting74 = SettingsDatabase.getSetting(74);
                    Reminder setting75 = SettingsDatabase.getSetting(75);
                    Reminder setting175 = SettingsDatabase.getSetting(175);
                    // Members 71 to 74 and 175 each get the negation of 77's readiness, read after
                    // the save, so they follow 77 together.
                    boolean enabled71 = !setting.isReady(SettingsAdapter.this.activity);
                    setting71.scheduleReminder(SettingsAdapter.this.activity, enabled71);
                    boolean enabled72 = !setting.isReady(SettingsAdapter.this.activity);
                    setting72.scheduleReminder(SettingsAdapter.this.activity, enabled72);
                    boolean enabled73 = !setting.isReady(SettingsAdapter.this.activity);
                    setting73.scheduleReminder(SettingsAdapter.this.activity, enabled73);
                    boolean enabled74 = !setting.isReady(SettingsAdapter.this.activity);
                    setting74.scheduleReminder(SettingsAdapter.this.activity, enabled74);
                    boolean enabled175 = !setting.isReady(SettingsAdapter.this.activity);
                    setting175.scheduleReminder(SettingsAdapter.this.activity, enabled175);
                    // 75 follows 175 rather than 77, so this must stay after 175 is scheduled; for
                    // example, if 175 then reports not ready, 75 is scheduled with true.
                    boolean enabled75 = !setting175.isReady(SettingsAdapter.this.activity);
                    setting75.scheduleReminder(SettingsAdapter.this.activity, enabled75);
                    SettingsAdapter.this.notifyDataSetChanged();
                } else if (id == 71 || id == 72 || id == 73 || id == 74 || id == 75 || id == 175) {
                    Reminder setting77 = SettingsDatabase.getSetting(77);
                    Reminder setting71 = SettingsDatabase.getSetting(71);
                    Reminder setting72 = SettingsDatabase.getSetting(72);
                    Reminder setting73 = SettingsDatabase.getSetting(73);
                    Reminder setting74 = SettingsDatabase.getSetting(74);
                    Reminder setting75 = SettingsDatabase.getSetting(75);
                    Reminder setting175 = SettingsDatabase.getSetting(175);
                    int settingId = setting.id;
                    // Tapping 75 flips it and then gives 175 the negation of 75's readiness read
                    // after that flip; tapping 175 works the same way the other way round.
                    if (settingId == 75) {
                        boolean enabled75 = !setting75.isReady(SettingsAdapter.this.activity);
                        setting75.scheduleReminder(SettingsAdapter.this.activity, enabled75);
                        boolean enabled175 = !setting75.isReady(SettingsAdapter.this.activity);
                        setting175.scheduleReminder(SettingsAdapter.this.activity, enabled175);
                    } else if (settingId == 175) {
                        boolean enabled175 = !setting175.isReady(SettingsAdapter.this.activity);
                        setting175.scheduleReminder(SettingsAdapter.this.activity, enabled175);
                        boolean enabled75 = !setting175.isReady(SettingsAdapter.this.activity);
                        setting75.scheduleReminder(SettingsAdapter.this.activity, enabled75);
                    } else if (settingId == 72) {
                        boolean enabled72 = !setting72.isReady(SettingsAdapter.this.activity);
                        setting72.scheduleReminder(SettingsAdapter.this.activity, enabled72);
                    } else if (settingId == 73) {
                        boolean enabled73 = !setting73.isReady(SettingsAdapter.this.activity);
                        setting73.scheduleReminder(SettingsAdapter.this.activity, enabled73);
                    } else if (settingId == 74) {
                        boolean enabled74 = !setting74.isReady(SettingsAdapter.this.activity);
                        setting74.scheduleReminder(SettingsAdapter.this.activity, enabled74);
                    } else if (settingId == 71) {
                        boolean enabled71 = !setting71.isReady(SettingsAdapter.this.activity);
                        setting71.scheduleReminder(SettingsAdapter.this.activity, enabled71);
                    }
                    // 77 gets true only when none of the six members is ready; for example, with
                    // only 71 ready it gets false.
                    boolean enabled77 = !(setting71.isReady(SettingsAdapter.this.activity) || setting175.isReady(SettingsAdapter.this.activity) || setting72.isReady(SettingsAdapter.this.activity) || setting73.isReady(SettingsAdapter.this.activity) || setting74.isReady(SettingsAdapter.this.activity) || setting75.isReady(SettingsAdapter.this.activity));
                    setting77.scheduleReminder(SettingsAdapter.this.activity, enabled77);
                    SettingsAdapter.this.notifyDataSetChanged();
                }
            } else {
                // Mirror of the 111 branch for id 112, with 111 as the partner.
                setting.enabled = !setting.isReady(SettingsAdapter.this.activity);
                SettingsDatabase.getInstance(SettingsAdapter.this.activity).replaceSetting(setting);
                dependent = SettingsDatabase.getSetting(111);
                value = !setting.isReady(SettingsAdapter.this.activity);
                dependent.scheduleReminder(SettingsAdapter.this.activity, value);
                SettingsAdapter.this.notifyDataSetChanged();
            }
            // Runs for every id, so each toggle reaches SocialApi.updateUserSettings in the
            // background.
            new SyncTask().execute(new Void[0]);
        }
    }

    public final class SettingsLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void[] params) {
            // A setting counts as not stored when getSetting returns an object whose id is 0; only
            // those are saved, so values already stored are not overwritten.
            for (Reminder setting : SettingsAdapter.this.settings) {
                SettingsDatabase db = SettingsDatabase.getInstance(SettingsAdapter.this.activity);
                if (SettingsDatabase.getSetting(setting.id).id == 0) {
                    db.saveSetting(setting);
                }
            }
            return null;
        }
    }

    public final class SyncTask extends AsyncTask<Void, Void, Object> {
        @Override
        public final Object doInBackground(Void[] params) {
            // Calls SocialApi.updateUserSettings off the UI thread and returns its result as the
            // task result.
            return SocialApi.updateUserSettings(SettingsAdapter.this.activity);
        }
    }
}
