/*
 * Four states a background task can report: started, succeeded, failed or cancelled.
 */
package app.form;

public enum TaskState {START, SUCCESS, FAILED, CANCEL}
