/*
 * Runnable whose work is chosen by kind, with target cast to the matching type. 0 opens the
 * posting screen from ForYouFragment through its launcher, passing postData and slide animations.
 * 1 loads the user photo from the search fragment's preferences into its photo view with Glide. 2
 * calls b(false) on an li.f_2, and any other value hands the holder's instance to each of its
 * listeners.
 */
package app.feed5;

import android.content.Intent;
import android.os.Bundle;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.search.SearchFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Iterator;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        // The target must have the type its kind expects, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                ForYouFragment fragment = (ForYouFragment) this.target;
                int defaultIndex = ForYouFragment.DEFAULT_INDEX;
                fragment.getClass();
                Intent intent = new Intent(fragment.d0(), PostingActivity.class);
                Bundle bundle = new Bundle();
                // The fragment's postData travels as a serializable extra, so PostingActivity
                // receives a copy rather than the same object.
                bundle.putSerializable("com.example.hmo.bns.KEY_POST_DATA", fragment.postData);
                intent.putExtras(bundle);
                fragment.loginLauncher.a(intent, e0.e_2.a(fragment.e0(), R.anim.slide_up, R.anim.slide_down));
                return;
            }
            case 1: {
                SearchFragment fragment = (SearchFragment) this.target;
                int defaultPage = SearchFragment.DEFAULT_PAGE;
                fragment.getClass();
                // The same placeholder drawable is passed to both n and h before the request is
                // sent into the photo view.
                RequestBuilder requestManager = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(fragment).k(fragment.preferences.photoUrl).d()).n(R.drawable.ic_pic_placeholder)).h(R.drawable.ic_pic_placeholder);
                requestManager.into(fragment.userPhotoView);
                return;
            }
            case 2: {
                li.f_2 fragment = (li.f_2) this.target;
                Object obj = li.f_2.m;
                fragment.b(false);
                return;
            }
            default: {
                ik.j_2 holder = (ik.j_2) this.target;
                // Each listener registered on holder.a gets k called with holder.a's instance, in
                // iteration order.
                Iterator<jk.d_2> it = holder.a.getListeners().iterator();
                while (it.hasNext()) {
                    jk.d_2 listener = it.next();
                    listener.k(holder.a.getInstance());
                }
                return;
            }
        }
    }

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
