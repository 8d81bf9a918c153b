package app.news;

import app.model2.Post;
import app.model2.User;

/**
 * What a user activity entry is about: a post or a user.
 */
public final class NewsAttachment {
    public Post post;
    public User user;

    public NewsAttachment(Post post) {
        this.post = post;
    }

    public NewsAttachment(User user) {
        this.user = user;
    }
}
