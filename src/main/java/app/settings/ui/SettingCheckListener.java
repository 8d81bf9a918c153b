/*
 * Forwards a switch toggle to SettingHolder.applySetting for the bound setting after logging the
 * new checked state.
 */
package app.settings.ui;

import android.widget.CompoundButton;

import app.logging.Logger2;
import app.model.Reminder;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsAdapter.SettingHolder holder;
    public final Reminder setting;

    public SettingCheckListener(SettingsAdapter.SettingHolder holder, Reminder setting) {
        this.holder = holder;
        this.setting = setting;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsAdapter.SettingHolder holder = this.holder;
        Reminder setting = this.setting;
        Logger2.log("isChecked" + isChecked);
        // isChecked itself is not passed on; applySetting works out the new state by negating the
        // setting's current readiness.
        holder.applySetting(setting);
    }
}
