/*
 * Clears the collection form's name error on every text change, so an empty-name or duplicate
 * error goes away as soon as the user edits.
 */
package app.collections;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleTextWatcher implements TextWatcher {
    public final CollectionFormDialog form;

    public TitleTextWatcher(CollectionFormDialog collectionFormDialog) {
        form = collectionFormDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // inputLayout must already be set; onViewCreated assigns it before adding this watcher.
        form.inputLayout.setError(null);
    }
}
