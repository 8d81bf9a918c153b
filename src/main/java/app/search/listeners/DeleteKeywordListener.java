/*
 * Deletes a search keyword once its dialog confirms. accept passes the keyword's level, the table
 * name and the column name to deleteRows. It then removes the same position from the activity's
 * keyword adapter, notifies the adapter and dismisses the Dialog given as input.
 */
package app.search.listeners;

import android.app.Dialog;

public final class DeleteKeywordListener implements app.function.ValueConsumer {
    public final app.search.listeners.SearchKeywordListener listener;
    public final app.model.SearchFilter keyword;
    public final int position;

    public DeleteKeywordListener(app.search.listeners.SearchKeywordListener listener, app.model.SearchFilter keyword, int position) {
        this.listener = listener;
        this.keyword = keyword;
        this.position = position;
    }

    @Override
    public void accept(Object input) {
        final app.model.SearchFilter k = keyword;
        final int keywordPosition = position;
        final Dialog dialog = (Dialog) input;
        // Delete keyword
        app.settings.SettingsDatabase.deleteRows(k.level, "search_keywords", "keyId");
        app.search.keywords.KeywordAdapter keywordAdapter = listener.activity.keywordAdapter;
        keywordAdapter.keywords.remove(keywordPosition);
        // notifyItemRemoved comes after the list change, so RecyclerView drops just that row and
        // shifts the ones below.
        keywordAdapter.notifyItemRemoved(keywordPosition);
        // Dismiss dialog
        dialog.dismiss();
    }
}
