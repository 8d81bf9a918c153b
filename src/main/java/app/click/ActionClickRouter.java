/*
 * Click listener that picks one of six actions by the integer kind given at construction, casting
 * target and payload to the types that kind expects. Kinds 0 and 1 open a comment author's profile
 * or pass a user click to a post holder. Kind 2 shows a dialog that runs a UiUpdateRunnable for a
 * post. Kind 3 copies a saved search query into the explore screen's input and starts a search
 * with it. Kind 4 packs the tapped post into a PostBundle, opens VideoPlayerActivity and pauses
 * the list's playback, and any other kind hands an AlertDialog to a Consumer.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AppNavigator;

import androidx.core.util.Consumer;

import app.comment.ui.PostViewHolder;
import app.comment.ui.UiUpdateRunnable;

import app.model.Comment;
import app.model.Post2;
import app.model.SearchFilter;
import app.model.StartType;
import app.model.User;

import app.post.PostBundle;

import app.search.listeners.SearchKeywordListener;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;
import com.eltelor.presentation.video.VideoPlayerRecyclerView;

import app.utils.DialogHelper;

import app.search.keywords.SearchKeywordAdapter;

import java.util.ArrayList;

public final class ActionClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * target and payload are untyped; onClick throws ClassCastException when they don't match the
     * kind.
     */
    public ActionClickRouter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) target;
                Comment comment = (Comment) payload;
                User user = comment.user;
                // Comments without a user do nothing.
                if (user != null) {
                    AppNavigator.openProfileTarget(holder.context, user);
                }
                break;
            }
            case 1: {
                PostViewHolder holder = (PostViewHolder) target;
                User user = (User) payload;
                int i = PostViewHolder.NO_FLAG;
                holder.onUserClicked(user);
                break;
            }
            case 2: {
                PostViewHolder holder = (PostViewHolder) target;
                Post2 post = (Post2) payload;
                DialogHelper.show(holder.activity, holder.fragmentManager, new UiUpdateRunnable(1, holder, post));
                break;
            }
            case 3: {
                SearchKeywordAdapter.KeywordViewHolder holder = (SearchKeywordAdapter.KeywordViewHolder) target;
                SearchFilter filter = (SearchFilter) payload;
                // The adapter's listener must be a SearchKeywordListener, since its activity field
                // is the only route to the SearchExploreActivity.
                SearchKeywordListener listener = (SearchKeywordListener) holder.adapter.listener;
                String query = filter.query;
                listener.activity.searchInput.setText(query);
                // filter.query must be non-null because its length is read; the cursor is placed
                // after the last character.
                listener.activity.searchInput.setSelection(query.length());
                // The search uses the field's text trimmed, so a query "  cats " fills the box as
                // typed but searches for "cats".
                String inputText = listener.activity.searchInput.getText().toString().trim();
                SearchExploreActivity activity = listener.activity;
                AppNavigator.startSearchResult(activity, inputText);
                break;
            }
            case 4: {
                VideoPlayerRecyclerView recycler = (VideoPlayerRecyclerView) target;
                Post2 post = (Post2) payload;
                int i2 = VideoPlayerRecyclerView.DEFAULT_FLAG;
                ArrayList<User> mentions = new ArrayList<>();
                // The position of the holder currently playing is read at click time and passed on
                // as postCurrentPosition.
                int currentPosition = recycler.currentHolder.getAdapterPosition();
                StartType startType = StartType.START_FOR_RESULT;
                // The bundle opens the post as a video, with no scroll to comments, no comment
                // form, no reply target, an empty mention list, load type 1 and start type
                // START_FOR_RESULT.
                PostBundle bundle = new PostBundle();
                bundle.post = post;
                bundle.postCurrentPosition = currentPosition;
                bundle.isScrollToComment = false;
                bundle.isOpenFormComment = false;
                bundle.commentReplay = null;
                bundle.navigationStartType = startType;
                bundle.navigationLoadType = 1;
                bundle.userToMention = mentions;
                bundle.isVideo = true;
                Context context = recycler.appContext;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // The bundle travels under this fixed extra key, so the receiving screen must read
                // the same key.
                intent.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", bundle);
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and appContext is not known here to be one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                recycler.appContext.startActivity(intent);
                // Playback is paused only after startActivity returns, so the list's video stops
                // as the player screen opens.
                recycler.pausePlayback();
                break;
            }
            default:
                ((Consumer) target).accept((androidx.appcompat.app.AlertDialog) payload);
                break;
        }
    }
}
