package app.feed2;

import android.view.View;

import app.model2.Edition;
import app.navigation.SignOutHelper;
import app.ui.settings.DeferredLanguageRunnable;

import com.eltelor.presentation.settings.language.LanguageAdapter;

/**
 * Toggles a language row's edition for a signed-in user. Type 2 of the merged PostClickListener: a
 * listener of another app version (it reads the row's edition as an app.model2.Edition; this
 * checkout's language rows, in com.eltelor.presentation.settings.language.LanguageAdapter, hold an
 * app.model.Edition and take other listeners); no code in the checkout constructs that type, so it
 * stands here, out of the build.
 */
public final class SignedInLanguageClickListener implements View.OnClickListener {
    public final Object target;
    public final Object data;

    public SignedInLanguageClickListener(Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) target;
        Edition edition = (Edition) data;
        LanguageAdapter adapter = holder.adapter;
        SignOutHelper.runIfSignedIn(adapter.activity, adapter.fragmentManager, new DeferredLanguageRunnable(holder, 0, edition));
    }
}
