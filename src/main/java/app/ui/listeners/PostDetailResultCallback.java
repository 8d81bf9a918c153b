/*
 * Forwards each activity result from PostsFragment.loginLauncher, cast to
 * androidx.activity.result.a_2, to handlePostDetailResult.
 */
package app.ui.listeners;

public final class PostDetailResultCallback implements androidx.activity.result.b_2 {

    public final PostsFragment fragment;

    public PostDetailResultCallback(PostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(Object result) {
        fragment.handlePostDetailResult((androidx.activity.result.a_2) result);
    }
}
