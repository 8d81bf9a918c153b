/*
 * Shows a bottom sheet that asks to confirm account deletion. Cancel dismisses it through
 * DialogClickListener2 kind 0, and save goes through ProfileClickListener kind 0, which deletes
 * the account and then dismisses.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltelor.R;

public class DeleteAccountDialog extends AppBottomSheet{

    public static final int DEFAULT_TAG = 0;

    public Button cancelButton;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delete_account, container, false);



        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The layout must contain the views cancel and save; otherwise findViewById returns null
        // and setting the listeners throws.
        cancelButton = view.findViewById(R.id.cancel);
        saveButton = view.findViewById(R.id.save);

        cancelButton.setOnClickListener(new DialogClickListener2(0,this));
        saveButton.setOnClickListener(new ProfileClickListener(0,this));

    }
}
