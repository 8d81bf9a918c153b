package dialogs;

/** The posting screen's sticker panel close button. */
public final class CloseStickersClickListener extends PanelClickListener {
    public CloseStickersClickListener(int kind, Object target) {
        super(0, target);
    }
}
