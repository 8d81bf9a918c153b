/*
 * Base activity that wraps its base context with the current locale when attached. It then
 * reapplies the locale, font scale and night mode on every create and resume, so settings changed
 * while it was in the background take effect on return.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;
import app.utils.LocaleHelper;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyCurrentLocale(context));
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleHelper.applyCurrentLocale(this);
        AppUtils.applyFontScale(this, getResources().getConfiguration());
        AppUtils.applyNightMode(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LocaleHelper.applyCurrentLocale(this);
        AppUtils.applyFontScale(this, getResources().getConfiguration());
        AppUtils.applyNightMode(this);
    }
}
