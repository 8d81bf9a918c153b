/*
 * Adapts a list of Draft entries to RecyclerView settings rows. Each Draft's order becomes a view
 * type through TaskCallbacks.viewTypeOf, and onCreateViewHolder maps that type back to a kind to
 * choose a setting, divider or empty layout. Rows marked done get a switch, and both its check
 * change and a text tap go through SettingViewHolder.toggleSetting. That method persists the
 * change to either the general or the notification store, then starts RefreshTask. LogoutTask and
 * ResetInterestTask post account requests and share the adapter's activity and loadingDialog.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.UserApi;
import app.core.JsonMapper;
import app.enums.ConstantsList;
import app.logging.Logger2;
import app.feed2.EmptyViewHolder;
import app.feed2.MenuItemClickListener;
import app.model.ApiResponse;
import app.model2.Draft;
import app.navigation.SignOutHelper;
import app.net.ApiClient;
import app.settings3.GeneralSettings;
import app.settings3.NotificationSettings;
import app.ui.MediaCacheHolder;
import app.ui.UrlBuilder;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import com.eltelor.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<Draft> items;
    public final FragmentManager fragmentManager;
    /**
     * Store for general toggles, kept in SharedPreferences under a per-id key.
     */
    public final GeneralSettings settingsStore;
    /**
     * Per-type notification toggles; rows with count 1 read their state from here on every bind.
     */
    public final NotificationSettings notificationStore;
    /**
     * Progress dialog owned by LogoutTask, replaced on each run.
     */
    public Dialog loadingDialog;

    public SettingsAdapter(Activity activity, List<Draft> list) {
        this.activity = activity;
        this.items = list;
        // The activity must be an AppCompatActivity, otherwise construction throws
        // ClassCastException.
        this.fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        this.notificationStore = MediaCacheHolder.getDatabaseProvider(activity);
        this.settingsStore = MediaCacheHolder.getDownloadIndex(activity);
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type comes from Draft.order: order 1 gives 1, order 2 gives 2 and order 3 gives
        // 0. Any other order makes viewTypeOf throw.
        return TaskCallbacks.viewTypeOf(this.items.get(position).order);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutFrom = LayoutInflater.from(parent.getContext());
        // Reverse lookup of viewTypeOf, defaulting to kind 3 when nothing matches. For example,
        // viewType 0 matches kind 3 because viewTypeOf(3) returns 0.
        int itemKind = 3;
        for (int kind : ConstantsList.typesOf(3)) {
            if (TaskCallbacks.viewTypeOf(kind) == viewType) {
                itemKind = kind;
                break;
            }
        }
        // Layout kind 0 is a setting row and 1 is a section divider; any other value falls back to
        // the empty placeholder.
        switch (ConstantsList.layoutKindOf(itemKind)) {
            case 0:
                return new SettingViewHolder(layoutFrom.inflate(R.layout.item_menu_settings, parent, false));
            case 1:
                return new DividerViewHolder(layoutFrom.inflate(R.layout.item_menu_divider_settings, parent, false));
            default:
                return new EmptyViewHolder(layoutFrom.inflate(R.layout.item_empty, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Draft draft = this.items.get(position);
        View clickView;
        View.OnClickListener onClickListener;
        // Divider rows only show the Draft's url text as their heading.
        if (holder instanceof DividerViewHolder) {
            ((DividerViewHolder) holder).title.setText(draft.url);
            return;
        }
        if (holder instanceof SettingViewHolder) {
            SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
            settingViewHolder.title.setText(draft.url);
            settingViewHolder.description.setText(draft.caption);
            // Only done rows show a switch. Other rows hide it and make the whole item open a menu
            // action instead.
            if (draft.done) {
                ViewUtils.showViews(settingViewHolder.switchView);
                // The listener is cleared before setChecked so that restoring state on a recycled
                // view cannot fire the previous row's listener and toggle that row's setting.
                settingViewHolder.switchView.setOnCheckedChangeListener(null);
                // Notification rows (count 1) re-read their state on every bind, so types changed
                // indirectly by toggleSetting show correctly. Other rows keep their in-memory
                // enabled value.
                if (draft.count == 1) {
                    draft.enabled = this.notificationStore.isEnabled(draft.id);
                    settingViewHolder.switchView.setChecked(draft.enabled);
                } else {
                    settingViewHolder.switchView.setChecked(draft.enabled);
                }
                settingViewHolder.switchView.setOnCheckedChangeListener(new ItemCheckListener(settingViewHolder, draft));
                onClickListener = new ItemClickListener(settingViewHolder, draft);
                // A recycled view may still carry a whole-row listener from a non-switch row.
                // Clearing it leaves only clickTarget responding.
                settingViewHolder.itemView.setOnClickListener(null);
                clickView = settingViewHolder.clickTarget;
            } else {
                ViewUtils.hideViewsGone(settingViewHolder.switchView);
                clickView = settingViewHolder.itemView;
                onClickListener = new MenuItemClickListener(settingViewHolder, draft, 2);
            }
            clickView.setOnClickListener(onClickListener);
        }
    }

    public static final class DividerViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public DividerViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title_divider);
        }
    }

    /**
     * Declared as an inner class so toggleSetting can reach the adapter's stores and call
     * notifyDataSetChanged.
     */
    public final class SettingViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final TextView description;
        public final TextView title;
        public final SwitchCompat switchView;
        public final View clickTarget;

        public SettingViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title_setting);
            this.description = (TextView) view.findViewById(R.id.description_setting);
            this.switchView = (SwitchCompat) view.findViewById(R.id.setting_switch);
            // For switch rows, this view receives the row click instead of the whole item.
            this.clickTarget = view.findViewById(R.id.vText);
        }

        /**
         * Each call toggles exactly once, because the next state comes from draft.enabled rather
         * than from the switch. Notification rows (count 1) take the linked-type logic, and the
         * whole list is then rebound.
         */
        public final void toggleSetting(Draft draft) {
            // General setting: flip it, then persist it under "com.eltelor.GENERAL_SETTING." plus
            // the id. commit() writes synchronously before RefreshTask starts.
            if (draft.count != 1) {
                draft.enabled = !draft.enabled;
                GeneralSettings generalSettings = SettingsAdapter.this.settingsStore;
                int id = draft.id;
                SharedPreferences.Editor editor = generalSettings.preferences.edit();
                editor.putBoolean("com.eltelor.GENERAL_SETTING." + id, draft.enabled);
                editor.commit();
            } else {
                Object[] objArr = new Object[1];
                // Only logs whether the id belongs to groupTypes; the result has no effect on
                // behaviour.
                objArr[0] = NotificationKeys.groupTypes.contains(Integer.valueOf(draft.id));
                Logger2.log("Arrays: %s", objArr);
                // Id 77 acts as a master entry and is not flipped in memory. The group types and
                // 175 take its current value, 75 is cleared and 77 is stored as the opposite. For
                // example, if 77 reads true, tapping it turns the four group types and 175 on, 75
                // off and 77 off.
                if (draft.id == 77) {
                    for (Integer num : (ArrayList<Integer>) NotificationKeys.groupTypes) {
                        int intValue = num.intValue();
                        SettingsAdapter.this.notificationStore.setEnabled(intValue, draft.enabled);
                    }
                    SettingsAdapter.this.notificationStore.setEnabled(175, draft.enabled);
                    SettingsAdapter.this.notificationStore.setEnabled(75, false);
                    SettingsAdapter.this.notificationStore.setEnabled(77, !draft.enabled);
                } else if (NotificationKeys.groupTypes.contains(Integer.valueOf(draft.id)) || draft.id == 175 || draft.id == 75) {
                    draft.enabled = !draft.enabled;
                    SettingsAdapter.this.notificationStore.setEnabled(draft.id, draft.enabled);
                    if (draft.id == 175) {
                        SettingsAdapter.this.notificationStore.setEnabled(75, !draft.enabled);
                    } else if (draft.id == 75) {
                        SettingsAdapter.this.notificationStore.setEnabled(175, !draft.enabled);
                    }
                    NotificationSettings notificationSettings = SettingsAdapter.this.notificationStore;
                    Iterator it = NotificationKeys.groupTypes.iterator();
                    // anyEnabled latches true once any group type, 75 or 175 is enabled. The 75
                    // and 175 checks are repeated on each of the four iterations but give the same
                    // answer.
                    boolean anyEnabled = false;
                    while (it.hasNext()) {
                        int type = (Integer) it.next();
                        if (anyEnabled || notificationSettings.isEnabled(type) || notificationSettings.isEnabled(75) || notificationSettings.isEnabled(175)) {
                            anyEnabled = true;
                        }
                    }
                    // 77 is set when no notification type is enabled
                    notificationSettings.setEnabled(77, !anyEnabled);
                    Logger2.log("notificationPreferenceStore: " + SettingsAdapter.this.notificationStore.preferences.getAll());
                }
                // The rebind makes every notification row re-read the store, including ids changed
                // here indirectly.
                SettingsAdapter.this.notifyDataSetChanged();
            }
            // Running on THREAD_POOL_EXECUTOR lets the refresh run alongside other AsyncTasks
            // instead of queuing behind them on the serial executor.
            new RefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Shows a progress dialog, posts to the logout endpoint off the main thread, then signs out
     * locally and finishes the activity. This happens whatever status the response carries.
     */
    public final class LogoutTask extends AsyncTask<Void, Void, ApiResponse> {
        @Override
        protected final ApiResponse doInBackground(Void[] voidArr) {
            Activity activity = SettingsAdapter.this.activity;
            ApiResponse response = new ApiResponse<>();
            String url = UrlBuilder.build("https", "api.example", "data/social/v01/logout.php");
            try {
                String body = ApiClient.post(activity, url, new JSONObject(), 5);
                response = JsonMapper.parseResponse(new JSONObject(body));
            } catch (Exception e) {
                // Status 2 marks a failed request or unparseable reply; onPostExecute does not
                // inspect it.
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected final void onPostExecute(ApiResponse response) {
            super.onPostExecute(response);
            DialogHelper.dismissSafely(SettingsAdapter.this.loadingDialog);
            SignOutHelper.logout(SettingsAdapter.this.activity);
            SettingsAdapter.this.activity.finish();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Any earlier dialog is dismissed before its reference is replaced, so a repeated
            // logout leaves no stray dialog showing.
            DialogHelper.dismissSafely(SettingsAdapter.this.loadingDialog);
            SettingsAdapter settingsAdapter = SettingsAdapter.this;
            Context context = settingsAdapter.activity;
            settingsAdapter.loadingDialog = DialogHelper.createSimpleProgressDialog(context, context.getString(R.string.label_loginout));
            DialogHelper.showSafely(SettingsAdapter.this.loadingDialog);
        }
    }

    /**
     * Shows the dialog passed in, posts the interest-reset request and then dismisses the dialog.
     * doInBackground returns null, so onPostExecute receives no outcome.
     */
    public final class ResetInterestTask extends AsyncTask<Void, Void, Void> {
        public final Dialog dialog;

        public ResetInterestTask(androidx.appcompat.app.d_2 dialog) {
            this.dialog = dialog;
        }

        @Override
        protected final Void doInBackground(Void[] voidArr) {
            Activity activity = SettingsAdapter.this.activity;
            ApiResponse response = new ApiResponse<>();
            String url = UrlBuilder.build("https", "api.example", "data/social/v01/set_reset_user_interest.php");
            try {
                String body = ApiClient.post(activity, url, new JSONObject(), 5);
                // Parsing the body makes a non-JSON reply take the catch path.
                new JSONObject(body);
                response.status = 1;
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogHelper.dismissSafely(this.dialog);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            DialogHelper.showSafely(this.dialog);
        }
    }

    /**
     * Calls UserApi.refreshSettings off the main thread; with no onPostExecute, its result is
     * discarded.
     */
    public final class RefreshTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected final Object doInBackground(Void[] voidArr) {
            return UserApi.refreshSettings(SettingsAdapter.this.activity);
        }
    }
}
