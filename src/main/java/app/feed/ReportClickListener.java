/*
 * Click listener that calls Navigator.openPhoto with the holder's activity, its postPhoto view and
 * the URL given at construction.
 */
package app.feed;

import android.view.View;

import app.navigation.Navigator;

public final class ReportClickListener implements View.OnClickListener {

    public final PostViewHolder fragment;
    public final String url;

    public ReportClickListener(PostViewHolder fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder fragment = this.fragment;
        String url = this.url;
        Navigator.openPhoto(fragment.activity, fragment.postPhoto, url);
    }
}
