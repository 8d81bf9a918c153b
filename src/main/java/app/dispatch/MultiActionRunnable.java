package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.CommentSavedListener;
import app.comment2.CommentFormBundle;
import app.comment2.CommentFormFragment;
import app.model.Comment;
import app.model.PostType;
import app.model.User;
import app.playerui.ControlViewLayoutManager;
import app.playervideo.VideoSurfaceView;
import app.search.tabs.DialogDismissCallback;

import com.eltelor.R;
import com.eltelor.presentation.activities.UploadCallback;
import com.eltelor.presentation.city.CityDialogCallback;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.eltelor.presentation.support.tickets.TicketMenuDialog;

import java.util.ArrayList;

/**
 * Generic runnable that takes a target and an integer selector.
 * Forwards run() to the target's action based on the case index.
 */
public final class MultiActionRunnable implements Runnable {
    public final Object target;
    public final int caseIndex;

    public MultiActionRunnable(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // As in ActionRunnable, the index must match the target's type. Every value above 7 falls
        // to the VideoSurfaceView branch.
        switch (caseIndex) {
            // Cases 0 and 1 mirror ActionRunnable's first two cases but show the error string
            // instead of the success string.
            case 0: {
                UploadCallback cb = (UploadCallback) target;
                app.util2.UiUtils.showLongToast(
                        cb.activity,
                        cb.activity.getString(R.string.error_report_ads));
                break;
            }
            case 1: {
                CityDialogCallback cb = (CityDialogCallback) target;
                app.util2.UiUtils.showLongToast(
                        cb.activity,
                        cb.activity.getString(R.string.error_report_ads));
                break;
            }
            case 2: {
                PostDetailActivity activity = (PostDetailActivity) target;
                long postId = activity.post.id;
                PostType postType = activity.post.postType;
                // The author field is typed Comment and becomes the comment being replied to.
                // restoredComments supplies the users to mention.
                Comment replyToComment = activity.author;
                ArrayList<User> mentionedUsers = activity.restoredComments;
                CommentFormBundle formBundle = new CommentFormBundle();
                formBundle.postId = postId;
                formBundle.postType = postType;
                formBundle.commentReplay = replyToComment;
                formBundle.userToMention = mentionedUsers;
                formBundle.notify = false;
                CommentFormFragment fragment = CommentFormFragment.newInstance(formBundle);
                // The save listener is attached before show, so it is already in place once the
                // form is visible.
                fragment.commentSavedListener = new CommentSavedListener(activity);
                fragment.showSafely(activity.getSupportFragmentManager());
                break;
            }
            case 3: {
                DialogDismissCallback cb = (DialogDismissCallback) target;
                app.util2.UiUtils.showLongToast(
                        cb.host.j(),
                        cb.host.q(R.string.success_report_ads));
                break;
            }
            case 4: {
                SignUpEmailVerificationActivity.VerifyCodeTask task = (SignUpEmailVerificationActivity.VerifyCodeTask) target;
                SignUpEmailVerificationActivity outerActivity = task.outer;
                String verificationCode = task.code;
                // A new task is built rather than reusing the old one. It keeps the old task's
                // code but reads the email from the activity at this moment.
                outerActivity.new VerifyCodeTask(outerActivity.email, verificationCode).execute(new Void[0]);
                break;
            }
            case 5: {
                SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) target;
                activity.submitCode();
                break;
            }
            case 6: {
                TicketMenuDialog dialog = (TicketMenuDialog) target;
                // The listener is optional. d0() runs whether or not it was notified.
                if (dialog.listener != null) {
                    dialog.listener.onTicketDeleted();
                }
                dialog.dismiss();
                break;
            }
            case 7: {
                ControlViewLayoutManager controlView = (ControlViewLayoutManager) target;
                if (controlView.minimalControls != null) {
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE still keeps the
                    // view's layout space.
                    controlView.minimalControls.setVisibility(controlView.minimalMode ? 0 : 4);
                }
                if (controlView.timeBar != null) {
                    int defaultTimeBarMarginBottom = controlView.parentView.getResources().getDimensionPixelSize(
                            R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.LayoutParams layoutParams =
                            controlView.timeBar.getLayoutParams();
                    // The cast assumes the parent gives the time bar margin-aware params. The
                    // bottom margin is 0 in minimal mode and the dimension value otherwise.
                    if (layoutParams != null) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                                controlView.minimalMode ? 0 : defaultTimeBarMarginBottom;
                        controlView.timeBar.setLayoutParams(layoutParams);
                    }
                    View timeBar = controlView.timeBar;
                    // Only this time bar type is adjusted. Each branch cancels a started b0 before
                    // setting d0 and c0: minimal mode sets true and 0, state 1 sets false and 0,
                    // state 3 changes nothing, and any other state sets false and 1.
                    if (timeBar instanceof com.google.android.exoplayer2.ui.b_2) {
                        com.google.android.exoplayer2.ui.b_2 defaultTimeBar = (com.google.android.exoplayer2.ui.b_2) timeBar;
                        if (controlView.minimalMode) {
                            if (defaultTimeBar.b0.isStarted()) {
                                defaultTimeBar.b0.cancel();
                            }
                            defaultTimeBar.d0 = true;
                            defaultTimeBar.c0 = 0.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.u);
                        } else if (controlView.state == 1) {
                            if (defaultTimeBar.b0.isStarted()) {
                                defaultTimeBar.b0.cancel();
                            }
                            defaultTimeBar.d0 = false;
                            defaultTimeBar.c0 = 0.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.u);
                        } else if (controlView.state != 3) {
                            if (defaultTimeBar.b0.isStarted()) {
                                defaultTimeBar.b0.cancel();
                            }
                            defaultTimeBar.d0 = false;
                            defaultTimeBar.c0 = 1.0F;
                            defaultTimeBar.invalidate(defaultTimeBar.u);
                        }
                    }
                }
                ArrayList overlayViews = controlView.buttons;
                // The size is read once, before the loop starts.
                for (int overlayCount = overlayViews.size(), overlayIndex = 0; overlayIndex < overlayCount; ++overlayIndex) {
                    View overlayView = (View)overlayViews.get(overlayIndex);
                    // Outside minimal mode every overlay is made visible, even ones
                    // hideInMinimalMode would hide.
                    boolean shouldHide = controlView.minimalMode && ControlViewLayoutManager.hideInMinimalMode(overlayView);
                    overlayView.setVisibility(shouldHide ? 4 : 0);
                }
                break;
            }
            default: {
                VideoSurfaceView renderer = (VideoSurfaceView) target;
                // Listeners hear about the release only when a surface exists, and before the
                // texture and surface are released.
                Surface surface = renderer.surface;
                if (surface != null) {
                    for (VideoSurfaceView.SurfaceListener listener : renderer.listeners) {
                        listener.onSurfaceReleased();
                    }
                }
                SurfaceTexture surfaceTexture = renderer.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields means a second run finds nothing and releases nothing
                // twice.
                renderer.surfaceTexture = null;
                renderer.surface = null;
                break;
            }
        }
    }
}
