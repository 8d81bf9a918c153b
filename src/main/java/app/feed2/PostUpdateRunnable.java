/*
 * Runnable with three branches chosen by type, reading target, data and extra as the types each
 * branch casts to. Type 1 builds a MetricRecord builder holding a sample and dispatches it with a
 * state. Type 0 toggles the like on a post's comment and refreshes the first comment's like,
 * dislike and reaction views. Any other type calls a JavaScript function in a WebView.
 */
package app.feed2;

import android.webkit.WebView;

import java.util.List;

import app.model2.Comment;
import app.model2.Post;
import app.utils.ViewUtils;
import metrics.MetricRecord;
import metrics.MetricState;
import metrics.SampleMetric;
import transport.MetricDispatcher;

public final class PostUpdateRunnable implements Runnable {

    public final Object target;
    public final Object data;
    public final Object extra;

    public PostUpdateRunnable(Object target, Object data, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.extra = extra;

    }

    public final int type;

    @Override
    public void run() {
        switch (this.type) {

            case 1:

                MetricDispatcher dispatcher = (MetricDispatcher) this.target;
                SampleMetric metric = (SampleMetric) this.data;
                MetricState state = (MetricState) this.extra;

                MetricRecord.Builder builder = MetricRecord.newBuilder();
                // prepareWrite is called on the builder before the sample is stored in its
                // message, and dispatch receives the builder itself, not a built record.
                builder.prepareWrite();
                MetricRecord.setSample(builder.message, metric);
                dispatcher.dispatch(builder, state);
                break;

            case 0: {

                PostAdapter adapter = (PostAdapter) this.target;
                Post post = (Post) this.data;
                Comment comment = (Comment) this.extra;

                // The toggle runs before the views are refreshed from comment.likes and
                // comment.dislikes.
                adapter.interactionHelper.toggleLikeComment(post.postType, comment);
                androidx.fragment.app.k_2.b(comment.likes, adapter.firstCommentLikeView);
                adapter.firstCommentDislikeView.setText(ViewUtils.formatCompactNumber(comment.dislikes));
                adapter.updateCommentReactions(comment);
            }
            break;
            default:
                WebView webView = (WebView) this.target;
                String functionName = (String) this.data;
                List<?> stringArgs = (List<?>) this.extra;
                // The URL takes the form javascript:name(...), with the argument text produced by
                // xk.k_2.o from the list and a comma.
                webView.loadUrl("javascript:" + functionName + "(" + xk.k_2.o(stringArgs, ",", null, null, null, 62) + ")");

                break;
        }

    }

}
