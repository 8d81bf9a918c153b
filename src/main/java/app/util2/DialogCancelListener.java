/*
 * Adapts a Runnable to a dialog cancel listener and runs it on each cancel; a plain dismiss does
 * not reach it.
 */
package app.util2;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final Runnable runnable;
    
    public DialogCancelListener(Runnable runnable)
    {
        this.runnable = runnable;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        runnable.run();
    }
}
