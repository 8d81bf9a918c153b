package app.feed2;

import android.view.View;

import app.model2.User;

import androidx.core.util.Consumer;

/**
 * One click listener shared by several screens. The type selects the branch, and target and data
 * must be the types that branch casts to, or ClassCastException is thrown.
 * (Type 2, the language row of another version, is SignedInLanguageClickListener; type 3, a ticket
 * message's delete menu that nothing constructs, is TicketMessageMenuClickListener.)
 */
public final class PostClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public PostClickListener(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {

        // Case order does not matter. Types other than 0 to 3 reach default, which expects a
        // dialog target and Runnable data.
        // (Types 1 to 3 of other app versions stand in their own classes; see the class doc.)
        switch (this.type) {

            case 0: {
                EmbeddedPostHolder holder = (EmbeddedPostHolder) target;
                User source = (User) data;
                // The holder's authorConsumer must be non-null here.
                Consumer<User> callback = holder.authorConsumer;
                callback.accept(source);

            }
            break;

            default: {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) target;
                Runnable runnable = (Runnable) data;
                // The dialog is dismissed before the action runs, so the action never runs behind
                // a showing dialog.
                dialog.dismiss();
                runnable.run();
            }
            break;

        }

    }

}
