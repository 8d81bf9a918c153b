package app.search.listeners;

import com.eltelor.R;
import com.eltelor.presentation.search.DialogResultCallback;
import com.eltelor.presentation.search.SearchExploreActivity;

import app.utils.AppUtils;

/**
 * The constructor fixes kind (the upload attempt that R8 merged in as kind 1 stands in
 * UploadAttemptRunnable);
 * with 0, callback holds a String id and item a DialogTarget.
 */
public final class NetworkTask implements Runnable {
    public final int kind;
    public final Object presenter;
    public final Object item;
    public final int position;
    public final Object callback;

    /**
     * Here the id comes before position, which is the reverse of the upload constructor.
     */
    public NetworkTask(DialogResultCallback presenter, com.google.android.gms.ads.nativead.NativeAd item, String  id, int position) {
        kind = 0;
        this.presenter = presenter;
        this.item = item;
        this.callback = id;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                        final DialogResultCallback presenter = (DialogResultCallback) this.presenter;
                        final com.google.android.gms.ads.nativead.NativeAd item = (com.google.android.gms.ads.nativead.NativeAd) this.item;
                        final String  user = (String ) this.callback;
                        final int position = this.position;
                        // The report's success and failure each end in a toast on the search screen.
                        SearchExploreActivity activity = presenter.activity;
                        activity.new SearchActionTask(item, user, position,
                                () -> AppUtils.showLongToast(activity, activity.getString(R.string.success_report_ads)),
                                () -> AppUtils.showLongToast(activity, activity.getString(R.string.error_report_ads))).execute(new Void[0]);
                    }
                    break;
        }
    }
}
