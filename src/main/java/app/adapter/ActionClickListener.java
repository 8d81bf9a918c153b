/*
 * Routes a click on a RecyclerView row to the handling chosen by an integer action code fixed at
 * construction. Adapters bind one instance per row, holding the row's view holder and its data
 * item. On click, onClick casts both to the types that code expects and forwards to the owning
 * adapter's listener, to the holder itself, or to AppNavigator. The code, holder type and payload
 * type must agree, or the cast fails with ClassCastException when the row is tapped rather than
 * when it is bound.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.blockeduser.UserListAdapter;
import app.comment.ui.CommentViewHolder;
import app.feed4.ProfileViews;
import app.logging.Logger2;
import app.model.Comment;
import app.model.CountryModel;
import app.model.Edition;
import app.model.Post2;
import app.model.Topic;
import app.model.User;
import app.postdetail.PostDetailAdapter;
import app.tasks.NewsAdapter;
import app.ui.inbox.ConversationItem;
import languages.LanguagesAdapter;

import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivityListener;
import com.eltelor.presentation.search.explore.TopicAdapter;

import java.io.Serializable;

/**
 * Handles click operations on view holders; the action code selects the handling.
 */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Selects the switch branch in onClick; codes 0 to 8 have their own branch, and every other
   * value, negative ones included, falls to the user-list branch.
   */
  public final int action;
  public final RecyclerView.ViewHolder holder;
  /**
   * Row data item, cast in onClick to the model type that matches the action, e.g. CountryModel
   * for 0 and Post2 for 3 and 7.
   */
  public final Serializable payload;

  // == CONSTRUCTORS
  public ActionClickListener(RecyclerView.ViewHolder holder, Serializable element, int action) {
    this.action = action;
    this.holder = holder;
    this.payload = element;
  }

  // == view.OnClickListener IMPLEMENTATION ==
  /**
   * Method handles click events.
   * @param view {@link android.view.View}
   *             argument type is a {@link android.view.View} object representing the view that was clicked.
   */
  @Override
  public void onClick(View view) {
    switch (action) {
      case 0:
        CountryAdapter.CountryViewHolder countryViewHolder = (CountryAdapter.CountryViewHolder) holder;
        CountryModel countryModel = (CountryModel) payload;
        // The position comes from getAdapterPosition at click time, so it reflects later inserts
        // or removals; it is RecyclerView.NO_POSITION (-1) if the holder no longer maps to data.
        countryViewHolder.adapter.listener.onCountryClick(countryModel, countryViewHolder.getAdapterPosition());
        break;

      case 1:
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        Comment comment = (Comment) payload;
        AppNavigator.openCommentDialog(commentViewHolder.fragmentManager, comment);
        break;

      case 2:
        ProfileViews.ProfileViewHolder profileViewHolder = (ProfileViews.ProfileViewHolder) holder;
        User user = (User) payload;
        AppNavigator.openProfileTarget(profileViewHolder.context, user);
        break;

      case 3:
        NewsAdapter.MainViewHolder mainViewHolder = (NewsAdapter.MainViewHolder) holder;
        Post2 post2 = (Post2) payload;
        mainViewHolder.notifyItemClick(post2, false);
        break;

      case 4:
        ChatMessageAdapter.TextMessageViewHolder textMessageViewHolder = (ChatMessageAdapter.TextMessageViewHolder) holder;
        ConversationItem conversationItem = (ConversationItem) payload;
        ChatMessageAdapter adapter = textMessageViewHolder.adapter;
        // Taps only change the selection while the adapter has a listener and hasSelection is set;
        // otherwise this branch does nothing.
        if (adapter.listener != null && adapter.hasSelection) {
          // The item's unread flag picks the call: when it is set, deselectMessage runs, and when
          // it is clear, selectMessage runs, both with the row's current position.
          if (conversationItem.unread) {
            ChatMessageAdapter.deselectMessage(adapter, conversationItem, textMessageViewHolder.getAdapterPosition());
          } else {
            ChatMessageAdapter.selectMessage(adapter, conversationItem, textMessageViewHolder.getAdapterPosition());
          }
          if (ChatMessageAdapter.hasOtherUserSelected(textMessageViewHolder.adapter)) {
            textMessageViewHolder.adapter.selectionActive = false;
          }
          // Requires the adapter's listener to be a ConversationActivityListener; its activity's
          // selection toolbar is refreshed after every toggle.
          ConversationActivity.updateSelectionToolbar(((ConversationActivityListener) textMessageViewHolder.adapter.listener).activity);
        }
        break;

      case 5:
        LanguagesAdapter.LanguageViewHolder languageViewHolder = (LanguagesAdapter.LanguageViewHolder) holder;
        Edition edition = (Edition) payload;
        Logger2.log("btnDefault:" + edition);
        languageViewHolder.setDefault(edition);
        break;

      case 6:
        PostDetailAdapter.PostViewHolder postViewHolder = (PostDetailAdapter.PostViewHolder) holder;
        User user1 = (User) payload;
        // A null user is skipped here, so the tap is ignored.
        if (user1 != null) {
          AppNavigator.openProfileTarget(postViewHolder.adapter.activity, user1);
        }
        break;

      case 7:
        PostDetailAdapter.PostViewHolder postAuthorViewHolder = (PostDetailAdapter.PostViewHolder) holder;
        Post2 post = (Post2) payload;
        AppNavigator.openProfileTarget(postAuthorViewHolder.adapter.activity, post.author);
        break;

      case 8:
        TopicAdapter.TopicViewHolder topicViewHolder = (TopicAdapter.TopicViewHolder) holder;
        Topic topic = (Topic) payload;
        topicViewHolder.adapter.listener.onTopicClick(topic);
        break;

      default:
        UserListAdapter.UserViewHolder userViewHolder = (UserListAdapter.UserViewHolder) holder;
        User user3 = (User) payload;
        AppNavigator.openProfileTarget(userViewHolder.adapter.activity, user3);
        break;
    }
  }
}
