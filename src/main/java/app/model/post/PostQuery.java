/*
 * Serializable query made of an optional filter Post, an optional owner Comment, a sort type and a
 * load type, compared by value.
 */
package app.model.post;

import java.io.Serializable;
import java.util.Objects;

import app.model2.Comment;
import app.model2.Post;

import constants.ConstantsList;

public final class PostQuery implements Serializable {
	public Post filter;
	public int sortType;
	public int loadType;
	public Comment owner;

	/**
	 * Each constructor fixes its own load type: 8 here, 2 for an owner, 3 for the int form, or the
	 * given one.
	 */
	public PostQuery() {
		this.loadType = 8;
	}

	public PostQuery(Post filter, int loadType) {
		this.filter = filter;
		this.loadType = loadType;
	}

	public PostQuery(Comment owner) {
		this.owner = owner;
		this.loadType = 2;
	}

	// The argument is not used; both values are fixed.
	public PostQuery(int loadType) {
		this.sortType = 1;
		this.loadType = 3;
	}

	/**
	 * Two queries built with PostQuery(comment) from equal comments are equal: both filters null,
	 * sortType 0, loadType 2.
	 */
	@Override public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		PostQuery that = (PostQuery) obj;
		return Objects.equals(filter, that.filter) &&
				Objects.equals(owner, that.owner) &&
				sortType == that.sortType &&
				loadType == that.loadType;
	}

	/**
	 * Uses the same four fields as equals, so equal queries hash alike; zero ints add 0 instead of
	 * calling ConstantsList.hashCodeOf.
	 */
	@Override public final int hashCode() {
		int result = filter != null ? filter.hashCode() : 0;
		result = 31 * result + (owner != null ? owner.hashCode() : 0);
		result = 31 * result + (sortType != 0 ? ConstantsList.hashCodeOf(sortType) : 0);
		result = 31 * result + (loadType != 0 ? ConstantsList.hashCodeOf(loadType) : 0);
		return result;
	}
}
