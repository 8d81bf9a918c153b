/*
 * Serializable tag with an id, name, photo, follow flag, source User, type and state. Both
 * constructors leave isFollowed false, postTagType 0 and postTagState 3.
 */
package app.model.post;

import java.io.Serializable;

import app.comment.CommentTypeLabels;

import app.model2.User;

public final class PostTag implements Serializable {
	public String name;
	public String photo;
	public long id;
	public boolean isFollowed;
	public User source;
	public int postTagType;
	/**
	 * Defaults to 3 in both constructors; toString prints it through
	 * CommentTypeLabels.getCommentStatusName.
	 */
	public int postTagState = 3;

	//NORMAL CONSTRUCTOR
	public PostTag(long id, String name, String photo, User source) {
		this.id = id;
		this.name = name;
		this.source = source;
		this.photo = photo;

	}

	/**
	 * Leaves the name, photo and source null and the id 0.
	 */
	public PostTag() {

	}

	@Override public final String toString() {
		return "PostTag{" +
				"id=" + id +
				", name='" + name + '\'' +
				", photo='" + photo + '\'' +
				", isFollowed=" + isFollowed +
				", source=" + source +
				", postTagType=" + this.postTagType +
				", postTagState=" + CommentTypeLabels.getCommentStatusName(this.postTagState) +
				'}';
	}
}
