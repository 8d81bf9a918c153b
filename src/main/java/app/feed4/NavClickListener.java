/*
 * Dispatches a click on an action code to an action on the target object, in the same way as
 * ActionClickListener but with a different set. Code 0 opens the trending feed through the explore
 * callback. Code 1 switches a conversation's media panel to stickers. Code 2 opens explore at
 * users to follow. Code 3 goes back from the topic settings screen. Any other code shows a
 * PictureSourceSheet for a new-ticket dialog. The target must have the type its action expects, or
 * the cast throws on click.
 */
package app.feed4;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.support.tickets.NewTicketDialog;

import app.dialog2.PictureSourceSheet;
import app.navigation.Navigator;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import feed.FeedType;

public final class NavClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public NavClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      switch(action) {
      case 0:
         ExploreAdapter.TrendingViewHolder trendingViewHolder = (ExploreAdapter.TrendingViewHolder)this.target;
         ExploreAdapter.ExploreCallback callback = trendingViewHolder.owner.callback;
         ((ExploreScreen.SectionCallback)callback).onTopicSelected(FeedType.TRENDING);
         break;
      case 1:
         ConversationActivity conversationActivity = (ConversationActivity)this.target;
         // Span 3 is used for stickers, against 2 for GIFs in ActionClickListener.
         conversationActivity.defaultSpan = 3;
         AppUtils.hideKeyboardFor(conversationActivity, conversationActivity.messageEditText);
         if (conversationActivity.messageEditText.isFocused()) {
            conversationActivity.messageEditText.clearFocus();
         }

         conversationActivity.stickersRecycler.requestFocus();
         // Hides the GIF layout and its search field, which the GIF action shows, so only one
         // media panel is visible at a time.
         ViewUtils.hideViewsGone(conversationActivity.gifsLayout, conversationActivity.bigEmojisLayout, conversationActivity.gifsSearchEditText);
         ViewUtils.showViews(conversationActivity.emojisLayout, conversationActivity.stickersLayout);
         conversationActivity.loadMediaList(conversationActivity.defaultSpan);
         break;
      case 2:
         SearchExploreActivity.TopicsToFollowLoader topicsToFollowLoader = (SearchExploreActivity.TopicsToFollowLoader)this.target;
         // Uses the loader's owner as the starting point for navigation.
         Navigator.openExplore(topicsToFollowLoader.owner, FeedType.USERS_TO_FOLLOW);
         break;
      case 3:
         SettingTopicsActivity settingTopicsActivity = (SettingTopicsActivity)this.target;
         int requestCode = SettingTopicsActivity.requestCode;
         settingTopicsActivity.onBackPressed();
         break;
      default:
         NewTicketDialog newTicketDialog = (NewTicketDialog)this.target;
         int dialogId = NewTicketDialog.dialogId;
         new PictureSourceSheet().u0(newTicketDialog.o());
      }
   }
}
