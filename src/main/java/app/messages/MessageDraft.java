package app.messages;

/**
 * A message about to be sent: its text, its photo URL and the recipient's public key.
 */
public final class MessageDraft {
    public String text = "";
    public String photo = "";
    public String recipient;
}
