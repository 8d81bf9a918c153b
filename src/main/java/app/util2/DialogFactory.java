/*
 * Builds the app's custom AlertDialogs. Each one inflates a layout, fills its text views and gives
 * the window a transparent background, so only the inflated layout is drawn. Progress dialogs can
 * run a task on cancel, error dialogs hand their button to ClickAction, and confirm dialogs hand
 * their two buttons to ActionClickDispatcher and ActionClickRouter along with the dialog.
 * showDialog and dismissDialog, and their aliases show and dismiss, wrap the platform calls so
 * that a null dialog or a failing call is ignored instead of thrown.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import action.ClickAction;
import app.ui.BaseActivity;
import callbacks.Callback;
import app.click.ActionClickDispatcher;
import app.click.ActionClickRouter;
import com.eltelor.R;

public final class DialogFactory
{
    public static AlertDialog createProgressDialog(Context context, final String myMessage)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("");
    
        // Inflated without a parent because the builder's setView hosts it; the message goes into
        // the layout's textViewTitle view.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
    
        TextView dialogMessage = dialogView.findViewById(R.id.textViewTitle);
        dialogMessage.setText(myMessage);
        dialogBuilder.setView(dialogView);
    
        final AlertDialog progressDialog = dialogBuilder.create();
        // getWindow is available only once create has run, which is why the background is set
        // after create and not through the builder.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return progressDialog;
    }

    /** createProgressDialog under the name the home screen's sign-in calls. */
    public static AlertDialog create(Context context, final String myMessage) {
        return createProgressDialog(context, myMessage);
    }

    
    public static AlertDialog createCancelableProgressDialog(BaseActivity activity, final String myMessage, Runnable cancelTask)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("");
        
        @SuppressLint("InflateParams") LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        
        TextView dialogMessage = dialogView.findViewById(R.id.textViewTitle);
        dialogMessage.setText(myMessage);
        // Cancelable, so the back key can cancel it; that cancel, or a call to cancel, runs
        // cancelTask through DialogCancelListener, while dismiss does not.
        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(dialogView);
        
        final AlertDialog progressDialog = dialogBuilder.create();
        progressDialog.setOnCancelListener(new DialogCancelListener(cancelTask));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return progressDialog;
    }
    
    public static void showDialog(final Dialog progressDialog)
    {
        try
        {
            // The isShowing check keeps repeated calls from showing the same dialog twice;
            // exceptions, for example when the host activity's window is already gone, are
            // dropped.
            if ( progressDialog != null && progressDialog.isShowing() == false )
            {
                progressDialog.show();
            }
        }
        catch ( final Exception ignored )
        {
        }
    }
    
    public static void dismissDialog(final Dialog progressDialog)
    {
        try
        {
            // Any dialog, showing or not, may be passed; dismiss does not fire the cancel
            // listener, so the cancelTask from createCancelableProgressDialog is skipped on this
            // path.
            if ( progressDialog != null )
            {
                progressDialog.dismiss();
            }
        }
        catch ( final Exception ignored )
        {
        }
    }
    
    // Create error dialog
    public static AlertDialog createErrorDialog(Context context, final String messageStr, final Runnable myTask)
    {
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("");
        
        @SuppressLint("InflateParams") LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_error, null);
        
        // Set up the error message string
        TextView myMessage = dialogView.findViewById(R.id.textViewMessage);
        myMessage.setText(messageStr);
        
        final Button myRetryBtn = dialogView.findViewById(R.id.buttonRetry);
        dialogBuilder.setView(dialogView);
        
        final AlertDialog myDialog = dialogBuilder.create();
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Attached after create because ClickAction receives the built dialog together with the
        // task; what the button does is decided there.
        myRetryBtn.setOnClickListener(new ClickAction(8, myDialog, myTask));
        
        return myDialog;
    }

    /** createErrorDialog (its button runs the task again) under the names the sign-up screens call. */
    public static AlertDialog createRetryDialog(Context context, final String messageStr, final Runnable myTask) {
        return createErrorDialog(context, messageStr, myTask);
    }

    /**
     * Builds the same dialog as createErrorDialog; only the method name differs.
     */
    public static AlertDialog createMessageDialog(Context context, final String messageStr, final Runnable myTask) {
        return createErrorDialog(context, messageStr, myTask);
    }

    
    public static AlertDialog createConfirmDialog(Context context, String message, String yesText, String noText, final Callback<Dialog> onNo, final Callback<Dialog> onYes)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("");
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_confirmation, null);
        
        TextView view_text = (TextView) dialogView.findViewById(R.id.textViewTitle);
        Button view_cancel = (Button) dialogView.findViewById(R.id.buttonCancel);
        Button view_ok = (Button) dialogView.findViewById(R.id.buttonYes);
        
        view_text.setText(message);
        
        // Cancelling with the back key closes the dialog without running onNo or onYes, because no
        // cancel listener is set.
        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(dialogView);
        final AlertDialog theDialog = dialogBuilder.create();
        
        view_cancel.setText(noText);
        view_ok.setText(yesText);
        
        // The two buttons go to different listener classes, each given the same dialog and its own
        // callback.
        view_ok.setOnClickListener(new ActionClickDispatcher(5, onYes, theDialog));
        
        view_cancel.setOnClickListener(new ActionClickRouter(5, onNo, theDialog));
        theDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        return theDialog;
    }

    public static void show(final Dialog dialog)
    {
        showDialog(dialog);
    }

    public static void dismiss(final Dialog dialog)
    {
        dismissDialog(dialog);
    }
}
