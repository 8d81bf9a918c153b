/*
 * Reports an action on a post at a position, or a post id.
 */
package app.feed2;

import app.model2.Post;

public interface PostActionListener {
    void onPostAction(Post post, int position, boolean flag);

    void onPostId(long id);
}
