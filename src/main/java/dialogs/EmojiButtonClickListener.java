package dialogs;

/** The posting screen's emoji button: shows the big emoji panel. */
public final class EmojiButtonClickListener extends PanelClickListener {
    public EmojiButtonClickListener(int kind, Object target) {
        super(1, target);
    }
}
