/*
 * Builds share text for posts, comments and invites and hands it to startChooser, which puts the
 * same string in the subject and the body of a plain-text ACTION_SEND chooser. The model.Post2 and
 * model.Comment overloads delegate to AppHelper instead. SMS and e-mail go straight to an
 * ACTION_SENDTO intent. Each intent start catches any exception and logs it through Logger2, so a
 * failure is never thrown to the caller.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.eltelor.R;
import com.eltelor.presentation.signup.DialogSignInContinue;

import app.deeplink.AppHelper;
import app.model2.Comment;
import app.model2.Post;
import app.model2.PostType;
import logging.Logger2;

/**
 * Shares posts, comments and invites through the system chooser (the model2 lineage's twin of
 * the share functions in AppHelper), and sends invites by SMS or e-mail.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void sharePost(Context context, Post post) {
        // A NEWS post gets the news path segment and any other post type gets the post segment,
        // followed by the id, so a news post with id 42 ends in "/news/42".
        String postUrl = "https://www.app-site.example" + (post.postType == PostType.NEWS ? "/news/" : "/post/") + post.id;
        // The full text, the post address, the localized share label and a fixed download link are
        // joined with single spaces.
        String content = post.getTextFull() + " " + postUrl + " " + context.getString(R.string.share_text1) + ": https://app-link.example/dl";
        startChooser(context, content, content, context.getString(R.string.share_news));
    }

    public static void sharePost(Context context, app.model.Post2 post) {
        AppHelper.sharePost(context, post);
    }

    /**
     * The overload is picked by the argument's static type: a model2 Post lands here, while a
     * model.Post2 goes to the AppHelper path.
     */
    public static void share(Context context, Post post) {
        sharePost(context, post);
    }

    public static void share(Context context, Comment comment) {
        String title = context.getString(R.string.text_share_comment) + "https://www.app-site.example/comment/" + comment.id;
        startChooser(context, title, title, context.getString(R.string.share_comment));
    }

    public static void share(Context context, app.model.Comment comment) {
        AppHelper.shareComment(context, comment);
    }

    /**
     * Invites friends to the app.
     */
    public static void shareInvite(Context context) {
        String text = context.getString(R.string.text_invite_share) + " https://share.example/afrnd";
        startChooser(context, text, text, context.getString(R.string.share_source));
    }

    /**
     * Invites friends to the conversation of a comment (the model2 twin of AppHelper.shareInvite).
     */
    public static void shareInvite(Context context, Comment comment) {
        String title = context.getString(R.string.text_invite_conv) + " https://www.app-site.example/comment/" + comment.id;
        startChooser(context, title, title, context.getString(R.string.share_source));
    }

    public static void share(Activity activity) {
        shareInvite(activity);
    }

    public static void sendSms(Activity activity, String text, String phone) {
        try {
            // The phone number is appended to the smsto: scheme, and the message goes in the
            // sms_body extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", text);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void sendEmail(Activity activity, String text, String subject, String email) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * A visitor without keys is asked to sign in first.
     */
    public static void promptSignIn(Activity activity) {
        // Without a FragmentActivity there is no support fragment manager, so no sign-in dialog is
        // shown.
        if (activity instanceof FragmentActivity) {
            DialogSignInContinue.newInstance().showIfNotAdded(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    private static void startChooser(Context context, String subject, String text, String title) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
            share.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser is built even when only one app can take the text, and the title is
            // shown as its header.
            context.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
