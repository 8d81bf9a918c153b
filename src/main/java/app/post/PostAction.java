/*
 * The two actions that can be taken on a post: delete and update.
 */
package app.post;

public enum PostAction {
    DELETE,
    UPDATE
}
