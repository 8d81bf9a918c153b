package dialogs;

/** The posting screen's stickers button: shows the sticker panel. */
public final class StickersButtonClickListener extends PanelClickListener {
    public StickersButtonClickListener(int kind, Object target) {
        super(3, target);
    }
}
