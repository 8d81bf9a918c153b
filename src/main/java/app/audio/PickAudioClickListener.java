package app.audio;

import android.view.View;

/**
 * Opens the audio picker after the storage permission check (kind 0; the other kind, the post
 * detail's signed-in comment form of another version, is SignedInCommentClickListener).
 */
public final class PickAudioClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public PickAudioClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ((AudioRecorderDialogFragment) target).requestStoragePermission();
                break;
            }
        }
    }
}
