/*
 * Kind 0 sends the fragment's current path and duration as a new AudioData to the view model and
 * the callback, then dismisses the dialog. Any other kind calls onBackPressed on a
 * PostDetailActivity target.
 */
package app.audio;

import android.view.View;

import app.logging.Logger2;

import com.eltelor.presentation.post.PostDetailActivity;

public final class PublishClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PublishClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AudioRecorderDialogFragment f = (AudioRecorderDialogFragment) target;
                // Built from the fields at click time; before any take the path is null and the
                // duration is 0.
                AudioData data = new AudioData(f.audioPath, f.audioDuration);
                Logger2.debug("AudioData: " + data);
                f.viewModel.audioData.setValue(data);
                if (f.callback != null) f.callback.onAudioReady(data);
                f.dismiss();
                break;
            }
            default: {
                ((PostDetailActivity) target).onBackPressed();
                break;
            }
        }
    }
}
