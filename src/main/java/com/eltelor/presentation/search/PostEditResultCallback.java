/*
 * Handles the result that the post screen returns to the search tab. Only when the result code is
 * -1 and an intent came back does it read the edit type, post and position extras, then remove the
 * row at that position or replace its post.
 */
package com.eltelor.presentation.search;

import android.content.Intent;

import app.model.post.PostEditType;
import app.model2.Post;
import app.search.listeners.RemoveItemRunnable;
import app.utils.AppUtils;

/**
 * The search tab's post-screen result: removes or updates the post it came back with. It was the
 * kind 2 (default) case of the merged app.ui3.CallbackDispatcher.
 */
public final class PostEditResultCallback implements androidx.activity.result.ActivityResultCallback
{
  public final Object target;

  public PostEditResultCallback(SearchFragment target)
  {
    this.target = target;
  }

  @Override
  public final void onActivityResult(Object o)
  {
      SearchFragment searchFragment = (SearchFragment) target;
      androidx.activity.result.ActivityResult value = (androidx.activity.result.ActivityResult) o;
      // -1 equals Activity.RESULT_OK; any other code, such as a cancel, leaves the list as it is.
      if (value.y == -1) {
        Intent data = value.z;
        if (data != null) {
          PostEditType postEditType = (PostEditType) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
          Post post = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
          // The position falls back to -1 when the extra is absent.
          int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
          // Ordinal 0 removes the row, 1 updates it, and any other ordinal does nothing.
          int ordinal = postEditType.ordinal();
          if (ordinal != 0) {
            if (ordinal == 1) {
              searchFragment.adapter.updatePost(post, position);
            }
          } else {
            SearchAdapter adapter = searchFragment.adapter;
            AppUtils.runOnUiThread(new RemoveItemRunnable(adapter, position));
          }
        }
      }
  }
}
