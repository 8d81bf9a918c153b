package app.tasks;

import android.graphics.drawable.Drawable;

import app.animation.FadeFactory;
import app.gate.ActionGate;
import imaging.CornerTransform;
import imaging.CropTransform;
import app.model.Post;
import app.model.PostLink;
import app.model.User;
import app.postdetail.PostDetailAdapter;
import app.transition.CrossFadeOptions;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

/**
 * A helper runnable used for multiple ui tasks.
 * It holds a value that selects the task and two objects that carry its data.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int data;

    /**
     * The first argument is the case selector and is stored in data; the second becomes target and
     * the third becomes payload.
     */
    public ActionRunnable(int data1, Object f1, Object data2) {
        data = data1;
        target = f1;
        payload = data2;
    }

    @Override
    public final void run() {
        switch (data) {
            case 0:
                NewsAdapter.BlockItemViewHolder holder2 = (NewsAdapter.BlockItemViewHolder) this.target;
                PostLink link = (PostLink) payload;
                // image must not be null. An empty string hides the photo view and starts no
                // request.
                if(link.image.isEmpty()) ViewUtils.hide(holder2.linkPhoto);
                else{
                    ViewUtils.show(holder2.linkPhoto);
                    com.bumptech.glide.b_2
                            .e(holder2.context)
                            .k(link.image)
                            .c()
                            .H(CrossFadeOptions.crossFade())
                            .h(R.drawable.ic_news_placeholder)
                            .C(holder2.linkPhoto);
                }
                break;

            case 1:
                PostDetailAdapter.PostViewHolder holder1 = (PostDetailAdapter.PostViewHolder) this.target;
                String url = (String) payload;
                com.bumptech.glide.l_2<Drawable> request = com.bumptech.glide.b_2
                        .e(holder1.context)
                        .k(url)
                        .w(new CropTransform(), new CornerTransform(holder1.iconSize));
                CrossFadeOptions options = new CrossFadeOptions();
                options.factory = new FadeFactory(300);
                request.H(options).C(holder1.postPhotoEmbedded);
                break;

            case 2:
                SearchResultsAdapter.FollowListViewHolder holder = (SearchResultsAdapter.FollowListViewHolder) this.target;
                User user = (User) payload;
                // This is app.postdetail.TaskRunnable, not the TaskRunnable in this package; its
                // case 2 is what runs through ActionGate.
                ActionGate.run(holder.adapter.activity, holder.adapter.fragmentManager, new app.postdetail.TaskRunnable(2, holder, user));
                break;


            case 3:
                SignUpPhoneVerificationActivity verificationAct = (SignUpPhoneVerificationActivity) this.target;
                int f3 = SignUpPhoneVerificationActivity.NO_FLAG;
                Post post = (Post) payload;
                verificationAct.routeAfterSignIn(post);
                break;
        }
    }
}
