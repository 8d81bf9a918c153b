/*
 * Builds the app's AlertDialogs from custom layouts and shows or dismisses them with exceptions
 * swallowed; each dialog has an empty title and a transparent window, so the layout draws its own
 * frame. Several names forward to one sign-in gate in SignOutHelper. The readers turn one joined
 * Cursor row into a post author, its first comment, that comment's author and its link. They look
 * columns up by name, so the query must select every column they ask for.
 */
package app.utils;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltelor.R;

import app.feed2.ConsumerClickListener;
import app.feed2.PostClickListener;
import app.feed2.PostDispatchClickListener;
import app.model.Comment;
import app.model.PostLink;
import app.model.User;
import app.ui.BaseActivity;
import app.util2.DialogCancelListener;
import callbacks.Callback;

public final class DialogHelper
{
    /**
     * s is the title, text labels the yes button and text2 the cancel button; note the cross-over:
     * callback runs from the cancel button and callback2 from yes.
     */
    public static AlertDialog createConfirmationDialog(final Context context, final String s, final String text, final String text2, final Callback<Dialog> callback, final Callback<Dialog> callback2) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirmation, null);
        final TextView textView = (TextView)inflate.findViewById(R.id.textViewTitle);
        final Button button = (Button)inflate.findViewById(R.id.buttonCancel);
        final Button button2 = (Button)inflate.findViewById(R.id.buttonYes);
        textView.setText(s);
        builder.setCancelable(true);
        builder.setView(inflate);
        // The dialog is created before the listeners are attached because each listener is handed
        // this dialog to act on.
        final AlertDialog create = builder.create();
        button.setText(text2);
        button2.setText(text);
        button2.setOnClickListener(new ConsumerClickListener(callback2, 1, create));
        button.setOnClickListener(new PostDispatchClickListener(callback, 1, create));
        // ColorDrawable(0) is fully transparent, so the inflated layout's own background shows;
        // getWindow is only usable once create has run.
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return create;
    }
    
    /**
     * A back press or outside tap cancels the dialog and DialogCancelListener gets runnable; a
     * plain dismiss call is not a cancel and runs nothing.
     */
    public static AlertDialog createCancellableProgressDialog(final BaseActivity baseActivity, final String s, final Runnable runnable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle("");
        final View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_progress, null);
        ((TextView)inflate.findViewById(R.id.textViewTitle)).setText(s);
        builder.setCancelable(true);
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        create.setOnCancelListener(new DialogCancelListener(runnable));
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return create;
    }
    
    /**
     * There is no setCancelable call, so the builder's default (cancelable) applies; only the
     * retry button gets runnable, through PostClickListener together with the dialog.
     */
    public static AlertDialog createErrorDialog(final Context context, final String s, final Runnable runnable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_error, null);
        ((TextView)inflate.findViewById(R.id.textViewMessage)).setText(s);
        final Button button = (Button)inflate.findViewById(R.id.buttonRetry);
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        button.setOnClickListener(new PostClickListener(create, 4, runnable));
        return create;
    }
    
    /**
     * Back presses and outside taps can't close this one, so the caller must dismiss it, for
     * example with dismissSafely, or it stays on screen.
     */
    public static AlertDialog createNonCancelableProgressDialog(final Context context, final String s) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        ((TextView)inflate.findViewById(R.id.textViewTitle)).setText(s);
        builder.setCancelable(false);
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return create;
    }
    
    /**
     * Same progress layout, but with the builder's default cancel behavior and no cancel listener,
     * so a user cancel closes it without running anything.
     */
    public static AlertDialog createSimpleProgressDialog(final Context context, final String s) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        ((TextView)inflate.findViewById(R.id.textViewTitle)).setText(s);
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return create;
    }
    
    /**
     * A null dialog is skipped, and any exception from dismiss is ignored, such as when the window
     * is already gone after its activity ended. This lets late callbacks call it without checks.
     */
    public static void dismissSafely(final Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            }
            catch (Exception ex) {
            }
        }
    }
    
    public static void showSafely(final Dialog dialog) {
        try {
            // An already visible dialog is not shown again; a null dialog and any failure from
            // show, such as a finished activity, are silently ignored.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Runs the action when the user is signed in; otherwise asks them to sign in first.
     */
    public static void show(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        app.navigation.SignOutHelper.runIfSignedIn(activity, fragmentManager, action);
    }

    /**
     * showDialog, showConfirmation, showPostDialog, checkAndRun, confirmAndRun, showConfirmDialog,
     * runChecked and ensureLoggedIn all forward unchanged to show; none of them builds a dialog
     * itself.
     */
    public static void showDialog(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    public static void showConfirmation(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    public static void showPostDialog(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    // The source screen's unfollow button asks for the same sign-in gate under this name.
    public static void checkAndRun(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    // The city, topic and feed screens ask for the same sign-in gate under these names.
    public static void confirmAndRun(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    public static void showConfirmDialog(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    public static void runChecked(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    public static void ensureLoggedIn(final android.app.Activity activity, final androidx.fragment.app.FragmentManager fragmentManager, final Runnable action) {
        show(activity, fragmentManager, action);
    }

    public static void dismiss(final Dialog dialog) {
        // Another name for dismissSafely, so null is allowed here too.
        dismissSafely(dialog);
    }

    /**
     * The author of a cached post, from the social_user columns joined to its social_post row
     * (written by UserIds.toId); null when the row has no joined user.
     */
    public static User readAuthor(final Cursor cursor) {
        // The empty prefix selects the unprefixed columns uid, user_type and so on;
        // readAttachmentAuthor reads the same set of columns with c_ in front.
        return readUser(cursor, "");
    }

    /**
     * The first comment of a cached post, from the social_comment columns joined to its row,
     * under the fields PostStore.insertPost writes them from; null when there is none.
     */
    public static Comment readAttachment(final Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the query didn't select the
        // column. Only comment_id is tested for null, and a null there gives no Comment.
        final int idColumn = cursor.getColumnIndexOrThrow("comment_id");
        if (cursor.isNull(idColumn)) {
            return null;
        }
        final Comment comment = new Comment();
        comment.commentId = cursor.getLong(idColumn);
        comment.type = cursor.getInt(cursor.getColumnIndexOrThrow("comment_type"));
        comment.text = cursor.getString(cursor.getColumnIndexOrThrow("comment_text"));
        // Fields and columns are paired by the writer's scheme, not by name: photo comes from
        // comment_link_title, parentId from comment_time, likesCount from comment_dislikes and so
        // on. Change this side and the writer together, or cached comments come back in the wrong
        // fields.
        comment.photo = cursor.getString(cursor.getColumnIndexOrThrow("comment_link_title"));
        comment.cover = cursor.getString(cursor.getColumnIndexOrThrow("comment_link_image"));
        comment.ago = cursor.getString(cursor.getColumnIndexOrThrow("comment_link_url"));
        comment.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("comment_time"));
        comment.repliesCount = cursor.getInt(cursor.getColumnIndexOrThrow("comment_likes"));
        comment.likesCount = cursor.getInt(cursor.getColumnIndexOrThrow("comment_dislikes"));
        comment.shares = cursor.getInt(cursor.getColumnIndexOrThrow("comment_subcomments"));
        return comment;
    }

    /** The first comment's author: its social_user columns are joined under the prefix "c_". */
    public static User readAttachmentAuthor(final Cursor cursor) {
        return readUser(cursor, "c_");
    }

    /** The link of a cached post, from the joined social_post_link columns; null when there is none. */
    public static PostLink readSource(final Cursor cursor) {
        // link_url alone decides whether there is a link; title, image and domain are read without
        // a null check.
        final int urlColumn = cursor.getColumnIndexOrThrow("link_url");
        if (cursor.isNull(urlColumn)) {
            return null;
        }
        // PostLink takes title, image, url and domain in that order.
        return new PostLink(cursor.getString(cursor.getColumnIndexOrThrow("link_title")),
                cursor.getString(cursor.getColumnIndexOrThrow("link_image")),
                cursor.getString(urlColumn),
                cursor.getString(cursor.getColumnIndexOrThrow("link_domain")));
    }

    /**
     * The prefix goes in front of every column name: "c_" reads c_uid, c_user_fullname and so on.
     * A null id column returns null before any other column is read.
     */
    private static User readUser(final Cursor cursor, final String prefix) {
        final int idColumn = cursor.getColumnIndexOrThrow(prefix + "uid");
        if (cursor.isNull(idColumn)) {
            return null;
        }
        final User user = new User();
        user.userId = cursor.getLong(idColumn);
        user.accountType = cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "user_type"));
        user.name = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "user_fullname"));
        user.photo = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "user_photo"));
        user.userName = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "username"));
        user.verifiedLevel = cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "isverified"));
        // lastSeen is read from lastconnect and followers from reputation; as with the comment
        // reader, this pairing must match the writer.
        user.lastSeen = cursor.getLong(cursor.getColumnIndexOrThrow(prefix + "lastconnect"));
        user.followers = cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "reputation"));
        return user;
    }
}
