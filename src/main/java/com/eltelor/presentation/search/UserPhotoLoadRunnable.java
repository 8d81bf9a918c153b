package com.eltelor.presentation.search;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads the signed-in user's photo into the search tab's header. It was kind 1 of the merged
 * app.feed5.TaskDispatcher.
 */
public final class UserPhotoLoadRunnable implements Runnable {
    public final Object target;

    @Override
    public final void run() {
        SearchFragment fragment = (SearchFragment) this.target;
        int defaultPage = SearchFragment.DEFAULT_PAGE;
        fragment.getClass();
        // Loads preferences.photoUrl into userPhotoView, with the placeholder drawable
        // passed twice.
        RequestBuilder requestManager = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(fragment).k(fragment.preferences.photoUrl).d()).n(R.drawable.ic_pic_placeholder)).h(R.drawable.ic_pic_placeholder);
        requestManager.into(fragment.userPhotoView);
    }

    public UserPhotoLoadRunnable(SearchFragment target) {
        this.target = target;
    }
}
