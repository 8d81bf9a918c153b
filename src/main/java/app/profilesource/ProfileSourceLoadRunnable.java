/*
 * When run, builds a ReportTask on the presenter's repository with the ad request, url and page.
 * Its two follow-up actions are an AdReportSuccessRunnable for the presenter and a g_2 built from
 * 2 and the presenter. The task then starts with an empty argument array.
 */
package app.profilesource;

import com.eltelor.presentation.profile.source.DialogResultCallback;

import app.ui.callbacks.DeferredActionTask;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ProfileSourceLoadRunnable implements Runnable {
    public final DialogResultCallback presenter;
    public final AdInfo request;
    public final String url;
    public final int page;

    public ProfileSourceLoadRunnable(DialogResultCallback presenter, AdInfo request, String url, int page) {
        this.presenter = presenter;
        this.request = request;
        this.url = url;
        this.page = page;
    }

    @Override
    public final void run() {
        presenter.repository.new ReportTask(request, url, page, new AdReportSuccessRunnable(presenter),
                new androidx.activity.g_2(2, presenter)).execute(new Void[0]);
    }
}
