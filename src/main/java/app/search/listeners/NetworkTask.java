package app.search.listeners;

import androidx.emoji2.text.n_2;

import com.eltelor.presentation.search.DialogResultCallback;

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
                        presenter.activity.new FetchTopicTask(item, user, position, new androidx.emoji2.text.m_2(2, presenter), new n_2(3, presenter)).execute(new Void[0]);
                    }
                    break;
        }
    }
}
