/*
 * Dispatches a click on an integer action code to one of four behaviours, each acting on the
 * target object given at construction. Code 0 asks the explore screen's callback to open cloud
 * topics. Code 1 switches a conversation screen's media panel to the GIF view. Code 2 toggles a
 * video post between muted and the device's media volume. Any other code calls a method on a
 * new-ticket dialog. The target is cast to the type its action expects, so a mismatched action and
 * target throws ClassCastException on click.
 */
package app.feed4;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.support.tickets.NewTicketDialog;

import app.feed.VideoPostViewHolder;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import content.AppResources;

import feed.FeedType;

import player.VideoPlayer;

public final class ActionClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public ActionClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      switch(action) {
      case 0:
         // For action 0 the target is a TopicsViewHolder, as ExploreAdapter passes it for the
         // topics section's see-more view.
         ExploreAdapter.TopicsViewHolder topicsViewHolder = (ExploreAdapter.TopicsViewHolder)this.target;
         ExploreAdapter.ExploreCallback callback = topicsViewHolder.owner.callback;
         ((ExploreScreen.SectionCallback)callback).onTopicSelected(FeedType.CLOUD_TOPICS);
         break;
      case 1:
         ConversationActivity activity = (ConversationActivity)this.target;
         // Span 2 is the column count handed to loadMediaList for GIFs; the sticker action in
         // NavClickListener uses 3.
         activity.defaultSpan = 2;
         // The keyboard is hidden and focus cleared before the GIF list takes focus, so the text
         // field does not keep input focus behind the panel.
         AppUtils.hideKeyboardFor(activity, activity.messageEditText);
         if (activity.messageEditText.isFocused()) {
            activity.messageEditText.clearFocus();
         }

         activity.gifsRecycler.requestFocus();
         ViewUtils.hideViewsGone(activity.bigEmojisLayout, activity.stickersLayout);
         ViewUtils.showViews(activity.emojisLayout, activity.gifsLayout, activity.gifsSearchEditText);
         activity.loadMediaList(activity.defaultSpan);
         break;
      case 2:
         VideoPostViewHolder postViewHolder = (VideoPostViewHolder)this.target;
         // "audio" is Context.AUDIO_SERVICE, and stream 3 is AudioManager.STREAM_MUSIC, so this
         // reads the current media volume index.
         Object systemService = postViewHolder.context.getSystemService("audio");
         AudioManager audioManager = (AudioManager)systemService;
         int streamVolume = audioManager.getStreamVolume(3);
         VideoPlayer videoPlayer = postViewHolder.videoPlayer;
         // A holder with no player ignores the click entirely, and the icon is left unchanged.
         if (videoPlayer != null) {
            videoPlayer.verifyThread();
            ImageView imageView;
            Context context;
            int iconId;
            // A volume of exactly 0 counts as muted; any other value, however small, takes the
            // mute branch.
            if (videoPlayer.volume == 0.0F) {
               postViewHolder.videoPlayer.setVolume(streamVolume);
               postViewHolder.videoPlayer.applyAudioState(postViewHolder.unmutedVolumeIcon, true);
               imageView = postViewHolder.soundIcon;
               context = postViewHolder.context;
               iconId = R.drawable.ic_round_volume_up_24;
            } else {
               postViewHolder.videoPlayer.setVolume(0.0f);
               postViewHolder.videoPlayer.applyAudioState(postViewHolder.mutedVolumeIcon, false);
               imageView = postViewHolder.soundIcon;
               context = postViewHolder.context;
               iconId = R.drawable.ic_round_volume_off_24;
            }

            Object lock = AppResources.lock;
            // The icon is set after the branch, so it always matches the state just applied to the
            // player.
            imageView.setImageDrawable(AppResources.Drawables.get(context, iconId));
         }
         break;
      default:
         NewTicketDialog newTicketDialog = (NewTicketDialog)this.target;
         int dialogId = NewTicketDialog.dialogId;
         newTicketDialog.o0(false, false, false);
      }
   }
}
