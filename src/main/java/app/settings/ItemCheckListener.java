/*
 * Forwards every check change of a settings row's switch to the holder's toggleSetting for the
 * bound Draft. The new checked value is ignored, because toggleSetting derives the next state from
 * the Draft itself.
 */
package app.settings;

import android.widget.CompoundButton;

import app.model2.Draft;
import app.settings.SettingsAdapter.SettingViewHolder;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Draft item;
    public final SettingViewHolder holder;

    public ItemCheckListener(SettingViewHolder holder, Draft item) {
        this.holder = holder;
        this.item = item;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.holder.toggleSetting(this.item);
    }
}
