/*
 * Runnable that loads the user's photo with Glide, center-cropped, into the host holder's
 * sourcePhotoView, and falls back to the ic_pic_placeholder drawable when the load fails.
 */
package app.feed2;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.User;

public final class PlaceholderImageLoader implements Runnable {
  public final PostViewHolder2 host;
  public final User item;

  @Override public void run() {
    RequestBuilder mRequest = (RequestBuilder) ((RequestBuilder) Glide.with(host.context)
        .load(item.photo).centerCrop())
        .error(R.drawable.ic_pic_placeholder);

    mRequest.into(host.sourcePhotoView);
  }

  public PlaceholderImageLoader(PostViewHolder2 host, User item) {this.host = host;
    this.item = item;
  }
}
