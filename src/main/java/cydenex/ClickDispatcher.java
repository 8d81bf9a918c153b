package cydenex;

import android.view.View;

import player.PlayerControls;

/**
 * Kind 0 expects a CydenexFragment target and reloads it. Every other kind expects
 * PlayerControls. A target that does not match its kind fails the cast.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0: {
                CydenexFragment fragment = (CydenexFragment) target;
                view.setEnabled(false);
                fragment.reload();
                view.setEnabled(true);
                break;
            }
            default:
                PlayerControls.handleClick((PlayerControls) target, view);
                break;
        }
    }
}
