package app.audio;

import android.view.View;

/**
 * Kind 0 discards the current clip. Any other kind opens the post menu on the post detail screen.
 * That post menu, of another app version, stands beside it as PostDetailMenuClickListener.
 */
public final class ClearClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClearClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AudioRecorderDialogFragment f = (AudioRecorderDialogFragment) target;
                // Both the view model and the callback receive null for a discarded clip, so
                // receivers must accept null.
                f.viewModel.audioData.setValue(null);
                if (f.callback != null) f.callback.onAudioReady(null);
                f.dismiss();
                break;
            }
        }
    }
}
