package app.dialog;

/**
 * A screen or dialog whose content reloads on request (app.click.ClickDispatcher kind 1).
 */
public interface DialogHost {
    int DEFAULT_FLAG = 0;

    void refresh();
}
