package app.feed2;

import android.app.Activity;
import android.content.ContentValues;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import app.database.DatabaseHelper;
import app.dialog2.ReportReasonDialog;
import app.model2.Comment;
import app.model2.UserBrief;
import app.ui.profile.ProfileMenuFragment;
import app.ui.profile.ReportCallback;
import app.utils.DisplayUtils;
import network.FollowingDatabase;
import cydenex.CydenexAdapter;
import transforms.CenterCropTransform;
import transforms.CornerRoundTransform;

/**
 * The types of target and extra depend on actionType. A mismatch throws ClassCastException when
 * the runnable runs.
 */
public final class DeferredTaskRunnable implements Runnable {

    public final Object target;
    public final Object extra;
    public final int actionType;


    public DeferredTaskRunnable(Object target, int actionType, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (actionType) {
            case 0: {
                CommentViewHolder commentViewHolder = (CommentViewHolder) target;
                Comment comment = (Comment) extra;
                // 8dp converted to pixels, for example 16px at density 2.0. It sets two of the
                // four corner radii, and the other two corners stay square.
                int size = DisplayUtils.dpToPx(commentViewHolder.context, 8);
                Activity activity = commentViewHolder.activity;
                float radius = size;
                Glide.with(activity).load(comment.linkPhoto)
                        .transform(new CenterCropTransform(), new CornerRoundTransform(radius, 0.0F, 0.0F, radius))
                        .error(R.drawable.bg_post_link_placeholder_left).into(commentViewHolder.linkPhoto);
                break;
            }
            case 1: {
                CydenexAdapter.CydenexViewHolder viewHolder = (CydenexAdapter.CydenexViewHolder) target;
                UserBrief user = (UserBrief) extra;
                int value = CydenexAdapter.CydenexViewHolder.DEFAULT_STATE;
                // The flag is flipped first. The local table, the row and the server task all
                // follow the new value.
                user.isFollowed = !user.isFollowed;
                if (!user.isFollowed) {
                    // Unfollowing deletes the row by id. Following writes a full row, replacing
                    // any row with the same id.
                    DatabaseHelper.deleteById(user.id, "SocialFollowing", "id");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("id", Integer.valueOf(user.id));
                    values.put("username", user.username);
                    values.put("photo", user.photo);
                    values.put("isFollowed", Boolean.valueOf(user.isFollowed));
                    // 5 = SQLiteDatabase.CONFLICT_REPLACE
                    FollowingDatabase.database.insertWithOnConflict("SocialFollowing", null, values, 5);
                }
                viewHolder.bindUser(user);
                // The server update starts only after the local table and the row already show the
                // new state.
                viewHolder.adapter.new FollowTask(user).execute(new Void[0]);
                break;
            }
            case 2: {
                ReportCallback reportCallback = (ReportCallback) target;
                ReportReasonDialog reasonDialog = (ReportReasonDialog) extra;
                ProfileMenuFragment.ProfileMenuListener listener = reportCallback.fragment.listener;
                // The report listener is optional. Both dialogs close either way, the reason
                // dialog first.
                if (listener != null) {
                    listener.onReport();
                }
                reasonDialog.n0();
                reportCallback.fragment.n0();
                break;
            }
        }
    }
}
