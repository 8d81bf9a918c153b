/*
 * Applies results that come back to a shared owner object, which each entry point casts to its own
 * type. c treats the owner as a DialogSignInContinue and starts a sign-in continuation task with
 * the returned String. onActivityResult treats it as a CityActivity and reads an action, a post
 * and a list position from the returned Intent. Ordinal 0 removes that row through a
 * RemoveItemByIndexRunnable, and ordinal 1 copies the returned post into the existing item.
 */
package app.presentation.handlers;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.CityDetailAdapter;
import com.eltelor.presentation.signup.DialogSignInContinue;

import app.model.post.PostEditType;
import app.model2.Post;
import app.signup.listeners.DispatchRunnable;
import app.utils.AppUtils;

public final class ActivityResultHandler implements ActivityResultCallback, ne.f_2 {
    public final Object owner;

    public ActivityResultHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void c(Object result) {
        DialogSignInContinue dialog = (DialogSignInContinue) this.owner;
        String value = (String) result;
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
        // the default serial executor.
        dialog.new ContinueSignInTask(value, new DispatchRunnable(0, dialog))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onActivityResult(Object result) {
        CityActivity activity = (CityActivity) this.owner;
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is RESULT_OK
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                PostEditType action = (PostEditType) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post post = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // -1 marks a missing position. Ordinal 1 rejects it here, and the removal runnable
                // ignores any negative position.
                int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                int ordinal = action.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        CityDetailAdapter adapter = activity.adapter;
                        // The update is skipped when the position lies outside the list or the
                        // item already equals the returned post. For example, position 3 in a
                        // two-item list changes nothing.
                        if (position != -1
                                && adapter.items.size() > position
                                && !adapter.items.get(position).equals(post)) {
                            adapter.items.get(position).copyFrom(post);
                            adapter.g(position);
                        }
                    }
                } else {
                    AppUtils.runOnMainThread(new RemoveItemByIndexRunnable(activity.adapter, position));
                }
            }
        }
    }
}
