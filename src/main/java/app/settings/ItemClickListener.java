/*
 * Lets a tap on a settings row's text area toggle the same setting as its switch. It calls
 * holder.toggleSetting with the bound Draft, so both inputs share one code path.
 */
package app.settings;

import android.view.View;

import app.model2.Draft;
import app.settings.SettingsAdapter.SettingViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final Draft item;
    public final SettingViewHolder holder;

    public ItemClickListener(SettingViewHolder holder, Draft item) {
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.toggleSetting(this.item);
    }
}
