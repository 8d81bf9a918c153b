package app.comment2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.GifAdapter;
import app.comment.ui.AdLoader;
import app.feed4.ForYouFragment;
import app.listeners2.DispatchRunnable;
import app.model.EmojiItem;
import app.util2.AdHelper;
import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import b6.a0_2;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;

import ub.p20;

public final class ForwardingCallback implements GifAdapter.OnGifClickListener, qa.b_2.c_2, SwipeRefreshLayout.OnRefreshListener,
        OnSuccessListener {
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onGifClick(EmojiItem gif) {
        CommentFormFragment f = (CommentFormFragment) target;
        // The GIF url is kept in replyId and also copied to draft.tag below.
        f.replyId = gif.url;
        // An empty url leaves the preview and panels unchanged.
        if (!f.replyId.isEmpty()) {
            ViewUtils.show(f.photoView);
            Glide.f(f)
                    .k(f.replyId)
                    .v(new a0_2(ResourceUtils.resourcesDpToPx(f.o(), 8)), true)
                    .C(f.photoPreview);
            f.draft.tag = f.replyId;
            ViewUtils.hide(f.emojiLayout);
        }
    }

    @Override
    public void onSuccess(Object o) {
        SignUpPhoneVerificationActivity a = (SignUpPhoneVerificationActivity) target;
        String query = (String) o;
        // The received string becomes the task's query.
        a.new PhoneLookupTask(query, new DispatchRunnable(6, a)).execute();
    }

    @Override
    public void l(p20 ad) {
        AdLoader loader = (AdLoader) target;
        loader.showAd(ad);
        AdHelper.loadAd(loader.activity, loader.adView, loader.adContainer);
        // The ad is shown and loaded first. If the activity was destroyed meanwhile, a() is called
        // on the ad.
        if (loader.activity.isDestroyed()) {
            ad.a();
        }
    }

    @Override
    public void onRefresh() {
        ForYouFragment f = (ForYouFragment) target;
        // postData is cleared before reload(). The spinner is stopped right away, not when loading
        // ends.
        f.postData = null;
        f.reload();
        f.swipeRefresh.setRefreshing(false);
    }
}
