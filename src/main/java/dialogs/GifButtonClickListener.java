package dialogs;

/** The posting screen's GIF button: shows the GIF panel. */
public final class GifButtonClickListener extends PanelClickListener {
    public GifButtonClickListener(int kind, Object target) {
        super(2, target);
    }
}
