/*
 * Starts a new post search each time the watched text changes, using the trimmed text and the
 * activity's current media mode.
 */
package app.posting.callbacks;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.posting.PostingActivity;

public final class PostingTextWatcher implements TextWatcher {
    public final PostingActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        PostingActivity postingActivity = this.activity;
        String query = charSequence.toString().trim();

        // Each change starts its own LoadPostsTask on the shared thread pool. Earlier tasks are
        // not cancelled here, so several can be running at once.
        postingActivity.new LoadPostsTask(postingActivity.mediaMode, query).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public PostingTextWatcher(PostingActivity postingActivity) {
        this.activity = postingActivity;
    }
}
