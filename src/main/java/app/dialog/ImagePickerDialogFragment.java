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
import logging.Logger2;
import contract.CameraContract;
import contract.ContentContract;
import contract.PickImageContract;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet offering camera capture or a single gallery image; the result is reported through
 * ImageSelectedListener.
 */
public class ImagePickerDialogFragment extends BaseDialogFragment {

    public ImageSelectedListener imageSelectedListener;
    public View takePicButton, galleryButton;

    public ImagePickerDialogFragment() {

        // The launchers are final fields, so they have to be assigned here in the constructor,
        // each paired with its own contract.
        cameraLauncher = (androidx.fragment.app.o_2) V(new ResultCallbacks(1, this), new CameraContract());
        pickImageLauncher = (androidx.fragment.app.o_2) V(new ResultCallback(1, this), new PickImageContract());
        pickImagesLauncher = (androidx.fragment.app.o_2) V(new CallbackDispatcher2(2, this), new ContentContract());
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.dialog_pictore_browser, group, false);
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // When O is null the listener is taken from j(), otherwise from O. If that object
            // lacks ImageSelectedListener, the error is logged and the field stays null.
            if (O == null) {
                Logger2.log("Callback: getActivity");
                imageSelectedListener = (ImageSelectedListener) j();
            } else {
                Logger2.log("Callback: getParentFragment");
                imageSelectedListener = (ImageSelectedListener) O;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override public final void N() {
        super.N();

        // BottomSheetBehavior.from throws IllegalArgumentException unless this parent view carries
        // a BottomSheetBehavior.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) Y().getParent());
        behavior.E(3);
    }
    @Override
    public final void P(View view) {

        takePicButton = view.findViewById(R.id.itemTakePic);
        galleryButton = view.findViewById(R.id.itemPhotoGallery);

        takePicButton.setOnClickListener(new ClickDispatcher(4, this));
        galleryButton.setOnClickListener(new ActionClickListener(3, this));
    }

    public final androidx.fragment.app.o_2 cameraLauncher;

    public final androidx.fragment.app.o_2 pickImageLauncher;

    public final androidx.fragment.app.o_2 pickImagesLauncher;

    public interface ImageSelectedListener {
        void onImageSelected(Bitmap bitmap);
    }
}
