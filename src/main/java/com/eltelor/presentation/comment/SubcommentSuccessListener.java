/*
 * Handles a reply that was just published under a comment. It raises that comment's reply count,
 * calls the holder's adapter, shows a success snackbar, and then copies the new count onto the
 * activity's main comment. The adapter's listener must be a
 * CommentDetailActivity.DeleteResultListener, or the cast throws ClassCastException.
 */
package com.eltelor.presentation.comment;

import com.eltelor.R;

import app.comment2.CommentFormFragment;

import app.model2.Comment;
import app.utils.AppUtils;

public final class SubcommentSuccessListener implements CommentFormFragment.OnCommentPublishedListener {

    public final CommentAdapter.CommentHolder holder;
    public final Comment subComment;

    public SubcommentSuccessListener(CommentAdapter.CommentHolder holder, Comment subComment) {
      this.holder = holder;
      this.subComment = subComment;
    }

    @Override
    public final void onCommentPublished(final Comment result) {
      // The count is raised first so that the later copy to the activity carries the new value.
      // The published result itself is not used.
      subComment.subCommentsCount++;
      holder.adapter.g(holder.q());
      AppUtils.showSnackbar(holder.a.getRootView(), holder.context.getString(R.string.label_subcomment_success));

      // update number of sub reply
      CommentAdapter.CommentActionListener listener = holder.adapter.commentListener;
      ((CommentDetailActivity.DeleteResultListener) listener).getActivity().comment.subCommentsCount = subComment.subCommentsCount;
    }
  }
