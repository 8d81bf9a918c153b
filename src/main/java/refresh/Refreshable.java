package refresh;

/**
 * Something that reloads its content when asked (ActionCallback's default dispatch kind).
 */
public interface Refreshable {
    void refresh();
}
