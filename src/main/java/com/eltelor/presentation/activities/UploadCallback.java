package com.eltelor.presentation.activities;

import android.app.Dialog;

import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.google.android.gms.ads.nativead.NativeAd;

import app.dialog.ReportReasonDialog;
import app.dispatch.DeferredTaskRunner;

import logging.Logger2;

/**
 * Reason listener of the ad-report dialog on the user-activities screen: when a reason is picked,
 * closes the dialog and runs the report 500 ms later on the activity's main-looper handler.
 */
public final class UploadCallback implements ReportReasonDialog.ReportReasonListener {
	public final UserActivitiesActivity activity;
	public final ReportReasonDialog dialogController;
	public final NativeAd item;
	public final int position;

	public UploadCallback(UserActivitiesActivity activity, ReportReasonDialog dialogController, NativeAd item, int position) {
		this.activity = activity;
		this.dialogController = dialogController;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onReasonSelected(String reason) {
		try {
			Dialog dialog = dialogController.getDialog();
			if (dialog != null) {
				dialog.dismiss();
				activity.mainHandler.postDelayed(new DeferredTaskRunner(this, item, reason, position, 0), 500);
			}
		} catch (Exception e) {
			Logger2.logError(e);
		}
	}
}
