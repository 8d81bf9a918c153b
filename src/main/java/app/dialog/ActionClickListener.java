/*
 * Sends a view click to one of five screen actions chosen by the action code: opening the comment
 * sheet from the drawer, sharing an invite link, saving the profile, or going back from the ticket
 * or video screen. One listener type serves many screens, so the caller pairs each code with the
 * matching target object when it wires a view. The switch runs once per click and keeps no state
 * between clicks. Codes 0, 2 and 4 also have no case, so clicks with them do nothing.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;

import app.comment3.CommentFormSheet;
import app.friends.InviteFriendsDialogFragment;
import app.menu.DrawerMenuAdapter;
import app.model.User;
import logging.Logger2;

/**
 * Shared click listener: `action` picks the branch, and `target` must be the type that branch
 * casts to, or onClick throws ClassCastException. Every action above 7 falls through to the
 * default, which does nothing.
 * Action 0 stands beside ErrorDialogFragment, the only code that builds it, as ErrorCloseClickListener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 1: {
                DrawerMenuAdapter.NewPostHolder holder = (DrawerMenuAdapter.NewPostHolder) target;
                try {
                    // A failure from closeDrawer is swallowed so the sheet below still opens.
                    // holder.adapter.activity must be an AppCompatActivity for the cast on the
                    // next step.
                    holder.adapter.drawerLayout.closeDrawer(Gravity.START);
                } catch (Exception e) {
                    // the drawer may already be closed
                }
                CommentFormSheet.newInstance(null).showSheet(((AppCompatActivity) holder.adapter.activity).getSupportFragmentManager());
                return;
            }
            case 3: {
                InviteFriendsDialogFragment fragment = (InviteFriendsDialogFragment) target;
                Context context = fragment.requireActivity();
                context.getString(R.string.label_your_friend);
                if (User.isLoggedIn(context)) {
                    User user = User.getCurrentUser(context);
                    if (user != null) {
                        user.getName();
                    }
                }
                // The same text, the invite string plus the fixed link, is used as both the
                // subject and the body of a plain-text SEND intent, which is shown through a
                // chooser.
                String message = context.getString(R.string.text_invite_basic) + " https://share.example/invite";
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", message);
                    intent.putExtra("android.intent.extra.TEXT", message);
                    // If starting the chooser throws, the exception is passed to Logger2.log and
                    // the click ends without crashing.
                    context.startActivity(Intent.createChooser(intent,
                            context.getResources().getString(R.string.share_source)));
                } catch (Exception e) {
                    Logger2.log(e);
                }
                return;
            }
            case 5: {
                // saveProfile runs straight from the click, with no confirmation step.
                ProfileEditActivity activity = (ProfileEditActivity) target;
                activity.saveProfile();
                return;
            }
            case 6: {
                TicketActivity activity = (TicketActivity) target;
                activity.onBackPressed();
                return;
            }
            case 7: {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                activity.onBackPressed();
                return;
            }
        }
    }
}
