/*
 * Binds notification items to RecyclerView rows and turns taps on them into navigation.
 * getItemViewType gives position 1 an invite layout and every other position the notification
 * layout. A notification row shows the title with the user's name in bold, a relative time, a
 * round photo loaded by Glide, a type icon and the quoted post or comment text. Click listeners
 * built during binding are given the holder and the item. The holder's handleNotificationAction
 * opens the matching screen through AppNavigator and then rebinds its row, while
 * LoadNotificationTask answers a follow request off the main thread.
 */
package app.notification;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import constants.ConstantsList;
import app.comment.CommentBundle;
import app.comment.ui.ActionClickListener;
import app.comment.ui.BindClickListener;
import app.comment.ui.DispatchClickListener;
import app.comment.ui.MultiClickListener;
import app.comment.ui.OptionClickListener;
import app.comment2.ToolbarClickListener;
import app.dispatch.ViewClickDispatcher;
import app.logging.Logger2;
import app.model.Comment;
import app.model.Post2;
import app.model.StartType;
import app.model.User;
import app.notificationdata.NotificationItem;
import app.notificationdata.NotificationTarget;
import app.post.PostBundle;
import androidx.core.content.res.ResourcesCompat;
import analytics.AnalyticsTracker;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the start context for the comment detail screen; the post detail and profile
     * branches use the holder's view context instead.
     */
    public final Activity activity;
    public final FragmentManager fragmentManager;
    /**
     * Raw list whose elements onBindViewHolder casts to NotificationItem; getItemCount returns its
     * size and removeAt shrinks it, and changes made to it from outside show only after a notify
     * call on the adapter.
     */
    public final ArrayList items;

    /**
     * Holder for the invite row that getItemViewType places at position 1; it carries no item
     * data, only the inviteView child that onBindViewHolder gives a click listener.
     */
    public final class InviteViewHolder extends RecyclerView.ViewHolder {
        public final NotificationAdapter adapter = NotificationAdapter.this;
        /**
         * Equals the viewType for which onCreateViewHolder inflates the invite layout.
         */
        public static final int VIEW_TYPE_INVITE = 0;
        public final View inviteView;

        public InviteViewHolder(View view) {
            super(view);
            view.getContext();
            inviteView = view.findViewById(R.id.vInvite);
        }
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final NotificationAdapter adapter = NotificationAdapter.this;
        public static final int VIEW_TYPE_NOTIFICATION = 0;
        public final NotificationAdapter owner = NotificationAdapter.this;
        public final NotificationAdapter notificationAdapter = NotificationAdapter.this;
        public final View commentRepliesView;
        public final Context context;
        public final TextView descView;
        public final View friendRequestView;
        public final View inviteReplyView;
        public final Resources resources;
        public final View replyView;
        public final TextView timeView;
        public final TextView titleView;
        public final ImageView typeView;
        public final ImageView userPhotoView;

        /**
         * Looks up every child view once, so binding a recycled row only sets values; the context
         * and resources kept here serve Glide, the icon drawables and the navigation calls.
         */
        public NotificationViewHolder(View view) {
            super(view);
            context = view.getContext();
            resources = context.getResources();
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            descView = (TextView) view.findViewById(R.id.vTxtDesc);
            timeView = (TextView) view.findViewById(R.id.vTxtTime);
            friendRequestView = view.findViewById(R.id.vFriendRequest);
            userPhotoView = (ImageView) view.findViewById(R.id.vImgUserPhoto);
            typeView = (ImageView) view.findViewById(R.id.vImgType);
            commentRepliesView = view.findViewById(R.id.vCommentReplays);
            replyView = view.findViewById(R.id.vReply);
            inviteReplyView = view.findViewById(R.id.vInviteReply);
        }

        /** handleNotificationAction under the name the row and text click listeners call it by. */
        public final void openNotification(NotificationItem item) {
            handleNotificationAction(item);
        }

        /**
         * Chooses the screen by ConstantsList.ordinal(item.type): ordinals 0, 5, 2, 3, 4, 8 and 9
         * open the comment detail for target.comment, 1 opens item.user's profile, and 6 opens the
         * post detail for target.post. Any other ordinal, or a missing target, comment, post or
         * user, opens nothing. For example, ordinal 6 with a target that has no post skips
         * navigation but still reaches the rebind at the end.
         */
        public final void handleNotificationAction(NotificationItem item) {
            // Comment detail is started with START_FROM_OUTSIDE, while the post branch uses START.
            StartType startType = StartType.START_FROM_OUTSIDE;
            NotificationTarget target = item.target;
            CommentBundle commentBundle;
            Comment comment;
            switch (ConstantsList.ordinal(item.type)) {
                case 0:
                case 5:
                    if (target != null) {
                        Comment comment2 = target.comment;
                        if (comment2 != null) {
                            ArrayList<User> arrayList = new ArrayList<>();
                            // This bundle matches the one built for ordinals 2, 3, 4, 8 and 9
                            // field for field, so both groups open the comment screen the same
                            // way; changing only one branch would make them differ.
                            commentBundle = new CommentBundle();
                            comment = comment2;
                            commentBundle.comment = comment;
                            commentBundle.currentPosition = -1;
                            commentBundle.navigationStartType = startType;
                            commentBundle.navigationLoadType = 0;
                            commentBundle.userToMention = arrayList;
                            commentBundle.editable = false;
                            commentBundle.dirty = false;
                            AppNavigator.startCommentDetail(NotificationAdapter.this.activity, commentBundle);
                            break;
                        }
                    }
                    break;
                case 1:
                    if (item.user != null) {
                        AppNavigator.openProfileTarget(context, item.user);
                        break;
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 8:
                case 9:
                    if (target != null) {
                        Comment comment3 = target.comment;
                        if (comment3 != null) {
                            ArrayList<User> arrayList2 = new ArrayList<>();
                            commentBundle = new CommentBundle();
                            comment = comment3;
                            commentBundle.comment = comment;
                            commentBundle.currentPosition = -1;
                            commentBundle.navigationStartType = startType;
                            commentBundle.navigationLoadType = 0;
                            commentBundle.userToMention = arrayList2;
                            commentBundle.editable = false;
                            commentBundle.dirty = false;
                            AppNavigator.startCommentDetail(NotificationAdapter.this.activity, commentBundle);
                            break;
                        }
                    }
                    break;
                case 6:
                    if (target != null) {
                        Post2 post2 = target.post;
                        if (post2 == null) {
                            break;
                        }
                        ArrayList<User> arrayList3 = new ArrayList<>();
                        StartType startType2 = StartType.START;
                        // Post detail starts at position 0 with load type 1, no scroll to a
                        // comment, no comment form and no reply comment, unlike the comment
                        // bundles' -1 and 0.
                        PostBundle postBundle = new PostBundle();
                        postBundle.post = post2;
                        postBundle.postCurrentPosition = 0;
                        postBundle.isScrollToComment = false;
                        postBundle.isOpenFormComment = false;
                        postBundle.commentReplay = null;
                        postBundle.navigationStartType = startType2;
                        postBundle.navigationLoadType = 1;
                        postBundle.userToMention = arrayList3;
                        postBundle.isVideo = false;
                        // Unlike the comment branches, this builds the intent itself and starts it
                        // from the holder's context, then applies the slide-in transition.
                        context.startActivity(AppNavigator.createPostDetailIntent(context, postBundle));
                        AppNavigator.applySlideInTransition(context);
                        break;
                    }
                    break;
            }
            // Runs after every branch, whether or not a screen opened, so the row at this holder's
            // current adapter position is bound again.
            NotificationAdapter.this.notifyItemChanged(getBindingAdapterPosition());
        }

        /**
         * Answers a follow request of the user with the given public key (state 3 declines, 4
         * accepts); onDone runs once the server confirmed it (status SUCCESS).
         */
        public final class LoadNotificationTask extends android.os.AsyncTask<Void, Void, app.model2.ElteLorResponse> {
            public final String publicKey;
            public final int state;
            public final Runnable onDone;

            public LoadNotificationTask(String publicKey, int state, Runnable onDone) {
                this.publicKey = publicKey;
                this.state = state;
                this.onDone = onDone;
            }

            @Override
            protected app.model2.ElteLorResponse doInBackground(Void... voids) {
                // Runs on a background thread, as AsyncTask's doInBackground does, and uses the
                // holder's context for the request.
                return app.api.SocialApi.updateFollowRequest(context, publicKey, state);
            }

            @Override
            protected void onPostExecute(app.model2.ElteLorResponse response) {
                // onPostExecute runs on the main thread, so onDone may touch views; a null
                // response or any other status drops the result without running onDone or
                // reporting anything.
                if (response != null && response.status == 1 && onDone != null) {
                    onDone.run();
                }
            }
        }
    }

    /**
     * The list starts empty, so the RecyclerView shows no rows until items are added and the
     * adapter is notified.
     */
    public NotificationAdapter(FragmentActivity activity, FragmentManager fragmentManager) {
        items = new ArrayList();
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Drops the row at the position, as when a friend request was answered from it.
     */
    public final void removeAt(int position) {
        // Removes before notifying so getItemCount already reflects the removal when RecyclerView
        // asks; a position outside the list throws from ArrayList.remove and nothing is notified.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return items.size();
    }

    @Override // RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Position 1 always gets type 0, the invite row, and every other position gets type 1.
        // With three items, rows 0 and 2 show notifications and row 1 shows the invite layout in
        // place of items.get(1), since getItemCount adds no extra row.
        return position == 1 ? 0 : 1;
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InviteViewHolder) {
            InviteViewHolder inviteViewHolder = (InviteViewHolder) viewHolder;
            // Listeners are set again on every bind because holders are reused across positions.
            inviteViewHolder.itemView.setOnClickListener(new ToolbarClickListener(5, inviteViewHolder));
            inviteViewHolder.inviteView.setOnClickListener(new ViewClickDispatcher(7, inviteViewHolder));
            return;
        }
        if (viewHolder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
            NotificationItem item = (NotificationItem) items.get(position);
            // The friend request area is hidden for every item; nothing in this bind shows it
            // again.
            ViewUtils.gone(notificationViewHolder.friendRequestView);
            User user = item.user;
            if (user != null) {
                String str = item.text;
                // An empty text hides the title rather than leaving a blank line.
                if (str.isEmpty()) {
                    ViewUtils.gone(notificationViewHolder.titleView);
                } else {
                    ViewUtils.visible(notificationViewHolder.titleView);
                    try {
                        // Bold the title up to the end of the user's name
                        int length = str.indexOf(user.getTrimmedName()) + user.getTrimmedName().length();
                        SpannableString spannableString = new SpannableString(str);
                        // StyleSpan(1) is Typeface.BOLD and 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For
                        // "Sam liked your post" with the name "Sam", length is 0 + 3 = 3, so only
                        // "Sam" is bold.
                        // A title without the name is shown without bold.
                        if (str.contains(user.getTrimmedName())) {
                            spannableString.setSpan(new StyleSpan(1), 0, length, 33);
                        }
                        notificationViewHolder.titleView.setText(spannableString);
                    } catch (Exception e) {
                        Logger2.log(e);
                        notificationViewHolder.titleView.setText(str);
                    }
                }
                notificationViewHolder.timeView.setText(AnalyticsTracker.formatTime(item.time, notificationViewHolder.context, Boolean.FALSE));
                try {
                    // Glide loads user.photo cropped to a circle, with the placeholder drawable on
                    // error; an exception here is swallowed so a failed photo does not stop the
                    // rest of the bind.
                    Glide.with(notificationViewHolder.context).load(user.photo).error(R.drawable.ic_pic_placeholder).circleCrop().into(notificationViewHolder.userPhotoView);
                } catch (Exception unused) {
                }
                // These are reset before the switch because a recycled holder may carry another
                // type's state: only ordinals 2 to 4 show the reply area again, and only the
                // default case hides the icon.
                ViewUtils.visible(notificationViewHolder.typeView);
                ViewUtils.gone(notificationViewHolder.commentRepliesView);
                // Icon by ordinal: 0, 5 and 6 get like, 1 gets follow, 2 to 4 get reply, 7 gets
                // add, and 8 and 9 get mention. Ordinal 7 has an icon here but no branch in
                // handleNotificationAction, so tapping such a row opens nothing.
                switch (ConstantsList.ordinal(item.type)) {
                    case 0:
                    case 5:
                    case 6:
                        ImageView imageView = notificationViewHolder.typeView;
                        Resources resources = notificationViewHolder.resources;
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.notification_type_like, null));
                        break;
                    case 1:
                        ImageView imageView2 = notificationViewHolder.typeView;
                        Resources resources2 = notificationViewHolder.resources;
                        imageView2.setImageDrawable(ResourcesCompat.getDrawable(resources2, R.drawable.notification_type_follow, null));
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ViewUtils.visible(notificationViewHolder.commentRepliesView);
                        ImageView imageView3 = notificationViewHolder.typeView;
                        Resources resources3 = notificationViewHolder.resources;
                        imageView3.setImageDrawable(ResourcesCompat.getDrawable(resources3, R.drawable.notification_type_reply, null));
                        // The reply listeners are bound only for reply-type rows, together with
                        // showing their area.
                        notificationViewHolder.replyView.setOnClickListener(new MultiClickListener(notificationViewHolder, item, 4));
                        notificationViewHolder.inviteReplyView.setOnClickListener(new ActionClickListener(notificationViewHolder, item, 4));
                        break;
                    case 7:
                        ImageView imageView4 = notificationViewHolder.typeView;
                        Resources resources4 = notificationViewHolder.resources;
                        imageView4.setImageDrawable(ResourcesCompat.getDrawable(resources4, R.drawable.notification_type_add, null));
                        break;
                    case 8:
                    case 9:
                        ImageView imageView5 = notificationViewHolder.typeView;
                        Resources resources5 = notificationViewHolder.resources;
                        imageView5.setImageDrawable(ResourcesCompat.getDrawable(resources5, R.drawable.notification_type_mention, null));
                        break;
                    default:
                        ViewUtils.gone(notificationViewHolder.typeView);
                        break;
                }
                // The photo listener is given this item's user; the no-user branch removes it so a
                // reused row cannot act on a previous user.
                notificationViewHolder.userPhotoView.setOnClickListener(new OptionClickListener(notificationViewHolder, user, 4));
            } else {
                // Without a user they are cleared, so a recycled row keeps nothing of its last item.
                ViewUtils.gone(notificationViewHolder.titleView);
                notificationViewHolder.timeView.setText("");
                try {
                    Glide.with(notificationViewHolder.context).clear(notificationViewHolder.userPhotoView);
                } catch (Exception unused) {
                }
                notificationViewHolder.userPhotoView.setImageResource(R.drawable.ic_pic_placeholder);
                ViewUtils.gone(notificationViewHolder.typeView);
                ViewUtils.gone(notificationViewHolder.commentRepliesView);
                notificationViewHolder.userPhotoView.setOnClickListener(null);
            }
            // Post text wins over comment text when the target has both, and either is wrapped in
            // double quotes, so a post text Nice shows as "Nice". An empty text, a target with
            // neither post nor comment, or no target at all hides the description.
            NotificationTarget target = item.target;
            if (target != null) {
                Post2 post2 = target.post;
                Comment comment = target.comment;
                if (post2 != null) {
                    if (post2.getText().isEmpty()) {
                        ViewUtils.gone(notificationViewHolder.descView);
                    } else {
                        ViewUtils.visible(notificationViewHolder.descView);
                        notificationViewHolder.descView.setText("\"" + post2.getText() + "\"");
                        ViewUtils.styleText(notificationViewHolder.descView);
                    }
                } else if (comment != null) {
                    if (comment.text.isEmpty()) {
                        ViewUtils.gone(notificationViewHolder.descView);
                    } else {
                        ViewUtils.visible(notificationViewHolder.descView);
                        notificationViewHolder.descView.setText("\"" + comment.text + "\"");
                        ViewUtils.styleText(notificationViewHolder.descView);
                    }
                } else {
                    ViewUtils.gone(notificationViewHolder.descView);
                }
            } else {
                ViewUtils.gone(notificationViewHolder.descView);
            }
            // Row and description listeners are set for every item, with or without a user, so a
            // tap always reaches this item rather than the one the holder showed before.
            notificationViewHolder.itemView.setOnClickListener(new BindClickListener(notificationViewHolder, item, 4));
            notificationViewHolder.descView.setOnClickListener(new DispatchClickListener(notificationViewHolder, item, 6));
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType 0 inflates the invite layout into an InviteViewHolder; any other value gives a
        // NotificationViewHolder.
        return viewType == 0 ? new InviteViewHolder(ViewUtils.inflateView(viewGroup, R.layout.item_notification_invite)) : new NotificationViewHolder(ViewUtils.inflateView(viewGroup, R.layout.item_notification));
    }
}
