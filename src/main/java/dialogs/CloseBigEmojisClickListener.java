package dialogs;

/** The posting screen's big emoji panel close button. */
public final class CloseBigEmojisClickListener extends PanelClickListener {
    public CloseBigEmojisClickListener(int kind, Object target) {
        super(0, target);
    }
}
