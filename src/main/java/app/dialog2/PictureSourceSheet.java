/*
 * Bottom sheet offering two picture sources, a camera item and a gallery item. The constructor
 * registers three activity-result launchers: a camera preview, a multi-item content picker, and a
 * multiple-permission request. The permission request's ForwardingCallbacks result starts the
 * camera launcher only when every permission was granted. onAttach resolves the
 * PhotoSelectListener from the parent fragment or, without one, the host activity. onCreateView
 * finds the two item views, onViewCreated attaches their click listeners, and onStart expands the
 * sheet.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;

import app.ui3.ActionClickListener;
import app.ui3.ClickDispatcher;
import app.logging.Logger2;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public class PictureSourceSheet extends AppBottomSheet {
    public static final int INITIAL_STATE;
    public View galleryItem;
    /**
     * Stays null if the parent fragment or activity does not implement the interface, since the
     * failed cast is caught and only logged in onAttach.
     */
    public PhotoSelectListener listener;
    /**
     * Despite its name, this launches the TakePicturePreview camera contract.
     */
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher galleryLauncher;
    public View takePicItem;
    public final androidx.activity.result.ActivityResultLauncher multiplePermissionsLauncher;

    public interface PhotoSelectListener {
        void onPhotosSelected(ArrayList photos);
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A parent fragment takes precedence over the host activity as the receiver of
            // selected photos.
            androidx.fragment.app.Fragment parentFragment = getParentFragment();
            if (parentFragment == null) {
                Logger2.log("Callback: getActivity");
                this.listener = (PhotoSelectListener) getActivity();
            } else {
                Logger2.log("Callback: getParentFragment");
                this.listener = (PhotoSelectListener) getParentFragment();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public PictureSourceSheet() {
        // Launchers are registered in the constructor because the Activity Result API requires
        // registration before the fragment is created.
        ActivityResultContracts.TakePicturePreview requestPermissionsContract = new ActivityResultContracts.TakePicturePreview();
        this.permissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(requestPermissionsContract, new ActivityCallback(this));
        ActivityResultContracts.GetMultipleContents getContentContract = new ActivityResultContracts.GetMultipleContents();
        // GetMultipleContents returns a list of chosen content URIs, which GalleryCallback
        // handles.
        this.galleryLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(getContentContract, new GalleryCallback(this));
        ActivityResultContracts.RequestMultiplePermissions requestMultiplePermissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
        this.multiplePermissionsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(requestMultiplePermissionsContract, new ForwardingCallbacks(this));
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_pictore_browser, container, false);
        this.takePicItem = view.findViewById(R.id.itemTakePic);
        this.galleryItem = view.findViewById(R.id.itemPhotoGallery);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The fragment's root view sits inside the sheet container, which is the view carrying the
        // BottomSheetBehavior.
        View view = (View) requireView().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of in
        // its collapsed peek height.
        behavior.setState(3);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The item views are only set in onCreateView, so wiring them here relies on onCreateView
        // having run first.
        this.takePicItem.setOnClickListener(new ClickDispatcher(1, this));
        this.galleryItem.setOnClickListener(new ActionClickListener(1, this));
    }

    static {
        INITIAL_STATE = 0;
    }
}
