/*
 * Handles the reason picked in a report dialog opened from the post detail screen. It does not act
 * at once: it attaches a dismiss listener that carries this callback, the native ad and the
 * reason, and then dismisses the dialog so that listener runs.
 */
package com.eltelor.presentation.post;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.callbacks.ReportDismissListener;

import app.dialog2.ReportReasonDialog;

public final class PostDialogCallback implements ReportReasonDialog.ReasonCallback
{
    public final PostDetailActivity activity;
    public final ReportReasonDialog presenter;
    public final NativeAd adInfo;

    public PostDialogCallback(PostDetailActivity activity, ReportReasonDialog presenter, NativeAd adInfo)
    {
        this.activity = activity;
        this.presenter = presenter;
        this.adInfo = adInfo;
    }

    @Override
    public void onReasonSelected(String reason)
    {
        if (presenter.getDialog() != null)
        {
            // The listener must be set before dismiss() so the dismissal triggers it. When the
            // dialog is already gone, the reason is dropped.
            presenter.getDialog().setOnDismissListener(new ReportDismissListener(this, adInfo, reason));
            presenter.getDialog().dismiss();
        }
    }
}
