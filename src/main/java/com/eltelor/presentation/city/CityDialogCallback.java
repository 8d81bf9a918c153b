/*
 * Waits for the user to choose a reason in the report dialog for an ad, then closes the dialog
 * and, 500 ms later, runs a DeferredTaskRunner that carries the ad, the reason and its list
 * position. If the dialog is already gone, nothing happens; exceptions are logged.
 */
package com.eltelor.presentation.city;

import android.app.Dialog;

import com.google.android.gms.ads.nativead.NativeAd;

import app.dialog.ReportReasonDialog;

import app.dispatch.DeferredTaskRunner;

import logging.Logger2;

public final class CityDialogCallback implements ReportReasonDialog.ReportReasonListener {
	public final CityActivity activity;
	public final ReportReasonDialog dialogController;
	public final NativeAd item;
	public final int position;

	public CityDialogCallback(CityActivity activity, final ReportReasonDialog dialogController, final NativeAd item, final int position) {
		this.activity = activity;
		this.dialogController = dialogController;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onReasonSelected(final String reason) {
		try {
			final Dialog dialog;
			if ((dialog = dialogController.getDialog()) != null) {
				dialog.dismiss();
				activity.handler.postDelayed(new DeferredTaskRunner(this, item, reason, position, 1), 500);
			}
		} catch (Exception e) {
			Logger2.logError(e);
		}
	}
}
