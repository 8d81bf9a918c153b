/*
 * FacebookPlayer callback bound to one post view holder, kept in owner; it declares no methods of
 * its own.
 */
package app.postdetail;

import com.eltelor.presentation.common.view.FacebookPlayer;

public final class FacebookPlayerCallback implements FacebookPlayer.Callback {
    public final PostDetailAdapter.PostViewHolder owner;

    public FacebookPlayerCallback(PostDetailAdapter.PostViewHolder holder) {
        this.owner = holder;
    }

}
