/*
 * Click handler shared by three kinds of list row, each leading somewhere different. The kind
 * fixed at construction decides how holder and data are cast, so a mismatched pair throws
 * ClassCastException only when the click arrives. Comment rows go through Navigator, ad rows open
 * a bottom sheet, and cydenex rows hand deferred work to SignOutHelper.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.comment.CommentAdapter;

import com.google.android.gms.ads.nativead.NativeAd;
import app.dialog2.ReportMenuDialog;
import app.feed2.AdsPostViewHolder;
import app.feed2.DeferredTaskRunnable;
import app.feed2.PhoneVerificationCallback;
import app.model2.Comment;
import app.model2.UserBrief;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import cydenex.CydenexAdapter;

/**
 * Kind 0 opens a comment's link. Kind 1 shows the report menu for an ad. Any other value runs a
 * cydenex action. The holder and data are cast to match the kind.
 */
public final class HolderActionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object data;

    public HolderActionClickListener(RecyclerView.ViewHolder holder, Object data, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                var base = (CommentAdapter.CommentViewHolder) holder;
                var comment = (Comment) data;
                // The adapter's activity, not the holder's own context, is the launching context
                // for the link.
                Navigator.openUrl(base.adapter.activity, comment.linkUrl);
                break;
            case 1:
                var holderInflater = (AdsPostViewHolder) holder;
                var listener = (NativeAd) data;
                // A fresh ReportMenuDialog is built on every click, given an empty argument
                // Bundle, and wired to a PhoneVerificationCallback holding this ad holder and its
                // NativeAd before it is shown on the holder's fragment manager.
                var verificationCall = new ReportMenuDialog();
                verificationCall.setArguments(new Bundle());
                verificationCall.callback = new PhoneVerificationCallback(holderInflater, listener);
                verificationCall.showSheet(holderInflater.fragmentManager);
                break;
            default:
                var activityInflater = (CydenexAdapter.CydenexViewHolder) holder;
                var source = (UserBrief) data;
                // The DeferredTaskRunnable of kind 1 captures the holder and the UserBrief, and
                // SignOutHelper.runIfSignedIn receives it together with the adapter's activity and
                // fragment manager.
                SignOutHelper.runIfSignedIn(activityInflater.adapter.activity, activityInflater.adapter.fragmentManager, new DeferredTaskRunnable(activityInflater, 1, source));
        }
    }
}
