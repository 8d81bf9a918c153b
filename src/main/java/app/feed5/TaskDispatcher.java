package app.feed5;

import app.feed4.ForYouFragment;

import android.content.Intent;
import android.os.Bundle;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;

import java.util.Iterator;
import com.eltelor.presentation.search.SearchFragment;

/**
 * Runnable whose action is chosen by kind. target must be the type that branch casts to, or run()
 * throws ClassCastException.
 * Kind 1 of the search copy that stays out is com.eltelor.presentation.search.UserPhotoLoadRunnable.
 */
public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ForYouFragment fragment = (ForYouFragment) this.target;
                int defaultIndex = ForYouFragment.DEFAULT_INDEX;
                fragment.getClass();
                // Opens PostingActivity with the fragment's postData through loginLauncher, using
                // slide-up and slide-down animations.
                Intent intent = new Intent(fragment.d0(), PostingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.example.hmo.bns.KEY_POST_DATA", fragment.postData);
                intent.putExtras(bundle);
                fragment.loginLauncher.a(intent, e0.e_2.a(fragment.e0(), R.anim.slide_up, R.anim.slide_down));
                return;
            }
        }
    }

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
