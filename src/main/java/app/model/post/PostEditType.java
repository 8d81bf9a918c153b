/*
 * Enumerates two post edit kinds, DELETE and UPDATE, with no data.
 */
package app.model.post;

public enum PostEditType {
	DELETE, UPDATE
}
