package app.feed;

import android.view.View;

import androidx.fragment.app.h_2;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.Post;
import app.navigation.SignOutHelper;

/**
 * Runs the post row's action for its post once the user is signed in. It was the default type of the merged app.adapters.GifClickListener; no code in the checkout
 * builds it (this holder's bind code is not in it), and it stays out of the build with the holder.
 */
public final class SignedInPostActionClickListener implements View.OnClickListener {
    public final RecyclerView.c0_2 holder;
    public final Serializable payload;

    public SignedInPostActionClickListener(RecyclerView.c0_2 holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        PostViewHolder holder3 = (PostViewHolder) this.holder;
        Post feed = (Post) payload;
        // The holder's activity and fragment manager are passed along with the action
        // built for this feed.
        SignOutHelper.runIfSignedIn(holder3.activity, holder3.fragmentManager, new h_2(holder3, 1, feed));
    }
}
