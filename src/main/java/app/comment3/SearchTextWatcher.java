/*
 * Starts a search task on every text change for one of two screens, picked by kind: 0 runs a
 * MediaLoadTask on a CommentFormSheet with its mediaMode, and any other value stores the query in
 * a SettingLanguagesActivity's searchQuery and runs SearchLanguagesTask.
 */
package app.comment3;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.settings.language.SettingLanguagesActivity;

public final class SearchTextWatcher implements TextWatcher {

    /**
     * kind must match the type of target, or the cast in onTextChanged throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        switch (kind) {

            case 0: {

                CommentFormSheet fragment = (CommentFormSheet) target;
                // Queries are trimmed, so "  cat " searches for "cat".
                String query = s.toString().trim();
                fragment.new MediaLoadTask(fragment.mediaMode, query).execute();
                break;
            }

            case 1:
            default: {

                SettingLanguagesActivity fragment = (SettingLanguagesActivity) target;
                String query = s.toString().trim();
                fragment.searchQuery = query;
                fragment.new SearchLanguagesTask().execute();
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing
    }
}
