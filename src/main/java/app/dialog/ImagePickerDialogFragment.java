/*
 * Shows a bottom sheet with a take-picture button and a gallery button for choosing one image.
 * Three result launchers are registered in the constructor, each with its own dispatcher object
 * bound to this fragment, and the click handlers wired in onViewCreated hold the fragment too.
 * onAttach resolves the listener for the chosen bitmap from the parent fragment, or from the
 * activity when there is none, and onStart expands the sheet.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.click.ResultCallbacks;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.ClickDispatcher;
import app.listeners.ActionClickListener;
import app.listeners.ResultCallback;
import app.logging.Logger2;
import androidx.activity.result.contract.ActivityResultContracts;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ImagePickerDialogFragment extends BaseDialogFragment {

    public ImageSelectedListener imageSelectedListener;
    public View takePicButton, galleryButton;

    /**
     * registerForActivityResult must be called before the fragment is created, so the launchers
     * are registered here and kept in final fields.
     */
    public ImagePickerDialogFragment() {

        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), (androidx.activity.result.ActivityResultCallback) new ResultCallbacks(1, this));
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ResultCallback(1, this));
        pickImagesLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher2(2, this));
    }

    public static final int DEFAULT_FLAG = 0;

    public static ImagePickerDialogFragment newInstance() {
        return new ImagePickerDialogFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.dialog_pictore_browser, group, false);
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A parent fragment takes precedence over the host activity; if the chosen host does
            // not implement ImageSelectedListener, the cast fails, the exception is logged and the
            // listener stays null.
            if (getParentFragment() == null) {
                Logger2.log("Callback: getActivity");
                imageSelectedListener = (ImageSelectedListener) getActivity();
            } else {
                Logger2.log("Callback: getParentFragment");
                imageSelectedListener = (ImageSelectedListener) getParentFragment();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override public final void onStart() {
        super.onStart();

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) requireView().getParent());
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded; the view's
        // parent must carry a BottomSheetBehavior or from() throws IllegalArgumentException.
        behavior.setState(3);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        takePicButton = view.findViewById(R.id.itemTakePic);
        galleryButton = view.findViewById(R.id.itemPhotoGallery);

        takePicButton.setOnClickListener(new ClickDispatcher(4, this));
        galleryButton.setOnClickListener(new ActionClickListener(3, this));
    }

    public final androidx.activity.result.ActivityResultLauncher cameraLauncher;

    public final androidx.activity.result.ActivityResultLauncher pickImageLauncher;

    public final androidx.activity.result.ActivityResultLauncher pickImagesLauncher;

    public interface ImageSelectedListener {
        void onImageSelected(Bitmap bitmap);
    }
}
