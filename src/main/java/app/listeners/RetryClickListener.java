package app.listeners;

import android.view.View;

import app.feed6.HeadlinesFragment;

/**
 * The retry action of an empty or failed list. Kind 2: the headlines list loads again from its
 * first page.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RetryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((HeadlinesFragment) target).reload();
        }
    }
}
