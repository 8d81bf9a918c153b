/*
 * A third shared click dispatcher: action chooses a branch and target is the object that branch
 * casts to. The branches hide the comment emoji panel, open a city from a weather card, start
 * Google sign-in from the inbox and switch a conversation to stickers. The rest dismiss a dialog,
 * show the invite dialog, open sign-up from search and send a ticket rating.
 */
package app.comment2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.ticket.TicketMessageAdapter;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.friends.InviteFriendsDialogFragment;
import app.friends.SuccessTagDialog;

import app.model.City;

import app.analytics.AppNavigator;

import app.tasks.NewsAdapter;

import app.notification.NotificationAdapter;

import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Shared click listener. action picks the branch; any value outside 0 to 7 does nothing (the default
 * branch, which no code in the checkout constructs, stands beside it as HandlerClickListener).
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                CommentFormFragment commentFormFragment = (CommentFormFragment)this.target;
                // Hides the whole emoji container, which closes whichever panel is inside it.
                ViewUtils.hideViews(commentFormFragment.emojiLayout);
                return;
            }
            case 1: {
                // The target is the weather holder; its adapter supplies the activity and the
                // weather id. startCity receives a City carrying only that id.
                NewsAdapter newsAdapter = ((NewsAdapter.WeatherViewHolder)this.target).adapter;
                Activity activity = newsAdapter.activity;
                int n = newsAdapter.weather.id;
                City city = new City();
                city.id = n;
                AppNavigator.startCity(activity, city);
                return;
            }
            case 2: {
                InboxActivity inboxActivity = (InboxActivity)this.target;
                // On top of the default sign-in options, sign-in asks for the email and for an ID
                // token for the client id in the default_web_client_id string resource.
                GoogleSignInOptions.Builder googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                googleSignInOptions.requestIdToken(inboxActivity.getString(R.string.default_web_client_id));
                googleSignInOptions.requestEmail();
                GoogleSignInOptions googleSignInOptions2 = googleSignInOptions.build();
                Intent intent = GoogleSignIn.getClient(inboxActivity, googleSignInOptions2).getSignInIntent();
                // The sign-in dialog is shown before the Google sign-in screen launches. The
                // result comes back to InboxActivity's onActivityResult under request code 9001.
                DialogFactory.showDialog(inboxActivity.signInDialog);
                inboxActivity.startActivityForResult(intent, 9001);
                return;
            }
            case 3: {
                ConversationActivity conversationActivity = (ConversationActivity)this.target;
                // Sticker mode 3 is stored before loadMessages is called with it. This is the same
                // sequence as the comment form's sticker branch: hide the keyboard, then show only
                // the sticker panel.
                conversationActivity.mediaType = 3;
                AppUtils.hideKeyboardFrom(conversationActivity, conversationActivity.messageInput);
                if (conversationActivity.messageInput.isFocused()) {
                    {
                        conversationActivity.messageInput.clearFocus();
                    }
                }
                conversationActivity.stickersRecycler.requestFocus();
                ViewUtils.hideViews(conversationActivity.gifsLayout, conversationActivity.bigEmojisLayout, conversationActivity.gifSearchInput);
                ViewUtils.showViews(conversationActivity.parentEmojisLayout, conversationActivity.stickersLayout);
                conversationActivity.loadMessages(conversationActivity.mediaType);
                return;
            }
            case 4: {
                SuccessTagDialog successTagDialog = (SuccessTagDialog)this.target;
                successTagDialog.dismiss();
                return;
            }
            case 5: {
                NotificationAdapter.InviteViewHolder inviteViewHolder = (NotificationAdapter.InviteViewHolder)this.target;
                // The fragment manager comes from the holder's adapter.
                new InviteFriendsDialogFragment().show(inviteViewHolder.adapter.fragmentManager);
                return;
            }
            case 6: {
                SearchExploreActivity searchExploreActivity = (SearchExploreActivity)this.target;
                AppNavigator.startActivityWithTransition(searchExploreActivity, SignUpActivity.class);
                return;
            }
            case 7: {
                TicketMessageAdapter.RatingViewHolder ratingViewHolder = (TicketMessageAdapter.RatingViewHolder)this.target;
                // The comment text is trimmed. The rating is cast to int, so 3.5 stars is sent as
                // 3.
                String string = ratingViewHolder.commentInput.getText().toString().trim();
                TicketMessageAdapter.TicketMessageListener ticketMessageListener = ratingViewHolder.adapter.listener;
                // Without a listener nothing is sent. The listener is cast to
                // TicketActivity.AdapterListener, so any other type throws ClassCastException.
                if (ticketMessageListener != null) {
                    int n = (int)ratingViewHolder.rateBar.getRating();
                    TicketActivity.AdapterListener adapterListener = (TicketActivity.AdapterListener)ticketMessageListener;
                    // SetRateTask runs on the activity the listener holds.
                    adapterListener.activity.new SetRateTask(string, n).execute(new Void[0]);
                }
                return;
            }
        }
    }

    public ToolbarClickListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
