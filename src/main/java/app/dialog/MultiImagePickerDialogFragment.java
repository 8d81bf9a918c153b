/*
 * Shows a bottom sheet with camera and gallery buttons for picking several images. The constructor
 * registers the launchers; the multiple-content launcher reports its Uri list to
 * CallbackDispatcher, which decodes the images, passes them to imagesSelectedListener and
 * dismisses this sheet. onAttach takes that listener from the parent fragment, or from the
 * activity when there is none, and onStart expands the sheet.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listeners2.BackNavListener;
import app.listeners2.ClickDispatcher;
import app.listeners2.ObserverCallback;
import app.logging.Logger2;
import androidx.activity.result.contract.ActivityResultContracts;
import core.ResultDispatcher;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public class MultiImagePickerDialogFragment extends BaseDialogFragment {

    public View takePicButton, galleryButton;
    public ImagesSelectedListener imagesSelectedListener;

    public MultiImagePickerDialogFragment() {

        // Registering in the constructor meets the rule that registerForActivityResult runs before
        // the fragment is created.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), new ObserverCallback(2, this));
        pickImagesLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(),
                new CallbackDispatcher(DEFAULT_FLAG, this));
        pickFilesLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ResultDispatcher(DEFAULT_FLAG, this));
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_pictore_browser, group, false);
        // The buttons are looked up here so that onViewCreated, which runs after onCreateView
        // returns, can attach their click handlers.
        takePicButton = view.findViewById(R.id.itemTakePic);
        galleryButton = view.findViewById(R.id.itemPhotoGallery);
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ImagesSelectedListener makes the cast fail; the
            // exception is logged and the listener stays null, so CallbackDispatcher then neither
            // decodes nor dismisses.
            if (getParentFragment() == null) {
                Logger2.log("Callback: getActivity");
                imagesSelectedListener = (ImagesSelectedListener) getActivity();
            } else {
                Logger2.log("Callback: getParentFragment");
                imagesSelectedListener = (ImagesSelectedListener) getParentFragment();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override public final void onStart() {
        super.onStart();

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) requireView().getParent());
        // 3 is STATE_EXPANDED, so the sheet opens fully expanded.
        behavior.setState(3);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        takePicButton.setOnClickListener(new BackNavListener(2, this));
        galleryButton.setOnClickListener(new ClickDispatcher(1, this));
    }

    public final androidx.activity.result.ActivityResultLauncher cameraLauncher;

    public final androidx.activity.result.ActivityResultLauncher pickImagesLauncher;

    public final androidx.activity.result.ActivityResultLauncher pickFilesLauncher;

    public interface ImagesSelectedListener {
        void onImagesSelected(ArrayList<Bitmap> photos);
    }
}
