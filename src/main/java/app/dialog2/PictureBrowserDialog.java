/*
 * Bottom sheet that lets the user take a picture or pick one from the gallery, reporting back
 * through PictureSelectedListener. Its three launchers are registered in the constructor: a camera
 * preview, a content picker and a multiple-permissions request. The take-picture row goes to
 * DialogClickListener3 kind 0, which checks camera permission and then uses cameraLauncher or the
 * permission launcher. The gallery row goes to OptionClickListener kind 0, which opens
 * galleryLauncher for images.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import logging.Logger2;
import app.ui.CallbackForwarder;
import app.ui3.CallbackDispatcher;
import app.ui3.RefreshDispatcher;

public class PictureBrowserDialog extends AppBottomSheet {

    public static final int DEFAULT_FLAG = 0;

    public interface PictureSelectedListener {
        void onPictureSelected(Bitmap thumbBitmap);
    }

    /**
     * Set in onAttach from the parent fragment, or from the activity when there is no parent. It
     * stays null if that host does not implement PictureSelectedListener, because the failed cast
     * is caught and logged.
     */
    public PictureSelectedListener listener;
    public View takePicView, galleryView;
    public final androidx.activity.result.ActivityResultLauncher cameraLauncher;
    public final androidx.activity.result.ActivityResultLauncher galleryLauncher;
    /**
     * Launches a multiple-permissions request; DialogClickListener3 uses it to ask for CAMERA.
     */
    public final androidx.activity.result.ActivityResultLauncher videoLauncher;

    public PictureBrowserDialog() {
        // registerForActivityResult has to run before the fragment is created, so all three
        // launchers are registered here rather than in onCreate or later.
        cameraLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), new CallbackForwarder(this));
        galleryLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.GetContent(), new CallbackDispatcher(1, this));
        videoLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RefreshDispatcher(1, this));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pictore_browser, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The sheet container is the parent of this fragment's view; forcing STATE_EXPANDED shows
        // both rows fully instead of a partial peek.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) requireView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        androidx.fragment.app.Fragment parentFragment = getParentFragment();
        try {
            if (parentFragment == null) {
                Logger2.info("Callback: getActivity");
                // With no parent fragment, the hosting activity itself must implement the
                // listener.
                listener = (PictureSelectedListener) getActivity();
            } else {
                Logger2.info("Callback: getParentFragment");
                listener = (PictureSelectedListener) getParentFragment();
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        takePicView = view.findViewById(R.id.itemTakePic);
        galleryView = view.findViewById(R.id.itemPhotoGallery);

        takePicView.setOnClickListener(new DialogClickListener3(0, this));
        galleryView.setOnClickListener(new OptionClickListener(0, this));
    }
}
