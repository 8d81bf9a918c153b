package app.listeners2;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;

import app.explore.adapter.FollowingFeedFragment;

/**
 * Kind 1: once the following feed has shown its first page, the draft post handed to it opens in
 * the posting screen, through the feed's launcher, sliding up.
 */
public final class ActionDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FollowingFeedFragment fragment = (FollowingFeedFragment) target;
        Intent intent = new Intent(fragment.requireActivity(), PostingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.example.hmo.bns.KEY_POST_DATA", fragment.postData);
        intent.putExtras(bundle);
        fragment.loginLauncher.launch(intent, ActivityOptionsCompat.makeCustomAnimation(
                fragment.requireActivity(), R.anim.slide_up, R.anim.slide_down));
    }
}
