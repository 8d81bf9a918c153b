/*
 * Bottom sheet that gets one video, either a new recording or a file from storage, and hands its
 * URI to VideoSelectedListener before dismissing. The record row calls openCamera and the gallery
 * row calls requestStoragePermission. Each checks its permissions first; if any are missing, it
 * records in pendingCamera which path was wanted and launches the permission request.
 * PermissionCallback re-enters the matching method once everything is granted. Recordings and the
 * pre-Q picker return through onActivityResult, while the document picker used on Q and later
 * returns through MediaResultCallback.
 */
package app.dialog2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.core.PermissionUtils;
import logging.Logger2;

public class VideoBrowserDialog extends AppBottomSheet {

    public static final int DEFAULT_FLAG = 0;

    public interface VideoSelectedListener {
        void onVideoSelected(Uri videoUri);
    }

    /**
     * Taken from the parent fragment or activity in onCreate, and null if that cast fails. A null
     * listener makes delivery throw inside the try of onVideoChosen or MediaResultCallback, where
     * it is only logged.
     */
    public VideoSelectedListener listener;
    public View takePicView, galleryView;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher videoPickerLauncher;
    /**
     * True while the outstanding permission request came from openCamera, false when it came from
     * requestStoragePermission; PermissionCallback reads it to resume the right action.
     */
    public boolean pendingCamera = false;

    public VideoBrowserDialog() {
        // Both launchers must be registered before the fragment is created, which is why this
        // happens in the constructor.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionCallback(this));
        videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MediaResultCallback(this));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_browser, container, false);
        // The rows are found during inflation; onViewCreated only attaches their listeners, so
        // these fields must be set by then.
        takePicView = view.findViewById(R.id.itemTakePic);
        galleryView = view.findViewById(R.id.itemPhotoGallery);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) requireView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // On the record row, VideoOptionClickListener kind 0 calls openCamera; on the gallery row,
        // RecentClickListener kind 0 calls requestStoragePermission.
        takePicView.setOnClickListener(new VideoOptionClickListener(0, this));
        galleryView.setOnClickListener(new RecentClickListener(0, this));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.fragment.app.Fragment parentFragment = getParentFragment();
        try {
            if (parentFragment == null) {
                Logger2.info("Callback: getActivity");
                listener = (VideoSelectedListener) getActivity();
            } else {
                Logger2.info("Callback: getParentFragment");
                listener = (VideoSelectedListener) getParentFragment();
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from openCamera's capture intent and code 3 from the pre-Q chooser in
        // openVideoPicker. Each branch needs non-null data, RESULT_OK and a non-null URI before
        // onVideoChosen is called.
        if (requestCode == 1 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                Uri videoUri = data.getData();
                Logger2.info("VIDEO_REQUEST_CODE: " + videoUri);
                if (videoUri != null) {
                    onVideoChosen(videoUri);
                }
            }
        } else if (requestCode == 2 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                Uri fullPhotoUri = data.getData();
                Logger2.info("REQUEST_TAKE_GALLERY_VIDEO: " + fullPhotoUri);
                if (fullPhotoUri != null) {
                    onVideoChosen(fullPhotoUri);
                }
            }
        } else if (requestCode == 3 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                Uri fullPhotoUri = data.getData();
                Logger2.info("PICK_VIDEO_REQUEST_CODE: " + fullPhotoUri);
                if (fullPhotoUri != null) {
                    onVideoChosen(fullPhotoUri);
                }
            }
        }
    }

    public final void requestStoragePermission() {
        try {
            String[] PERMISSIONS_STATIC_VIDEO;
            // On Q and later only ACCESS_MEDIA_LOCATION is checked; below Q both external-storage
            // permissions are checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PERMISSIONS_STATIC_VIDEO = new String[]{
                        Manifest.permission.ACCESS_MEDIA_LOCATION,
                };
            } else {
                PERMISSIONS_STATIC_VIDEO = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
            }
            if (PermissionUtils.hasPermissions(requireActivity(), PERMISSIONS_STATIC_VIDEO)) {
                openVideoPicker();
            } else {
                // Marks the request as the storage path, so once it is granted PermissionCallback
                // calls this method again and it reaches openVideoPicker.
                pendingCamera = false;
                permissionLauncher.launch(PERMISSIONS_STATIC_VIDEO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openCamera() {
        try {
            String[] PERMISSIONS_STATIC_VIDEO;
            // CAMERA is in both lists; the storage entries vary by version just as in
            // requestStoragePermission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PERMISSIONS_STATIC_VIDEO = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_MEDIA_LOCATION
                };
            } else {
                PERMISSIONS_STATIC_VIDEO = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }
            if (PermissionUtils.hasPermissions(requireActivity(), PERMISSIONS_STATIC_VIDEO)) {
                try {
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Request code 1 routes the recording back to the first branch of
                    // onActivityResult.
                    startActivityForResult(takeVideoIntent, 1);
                } catch (Exception e) {
                    Logger2.error(e);
                }
            } else {
                // Set before launching, so after the grant PermissionCallback returns to
                // openCamera rather than to the storage path.
                pendingCamera = true;
                permissionLauncher.launch(PERMISSIONS_STATIC_VIDEO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openVideoPicker() {
        try {
            // Q and later use the document picker through videoPickerLauncher, whose
            // MediaResultCallback persists read access; older versions use a GET_CONTENT chooser
            // with request code 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                videoPickerLauncher.launch(intent);
            } else {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), 3);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public final void onVideoChosen(Uri uri) {
        try {
            // Any failure here, including a null listener, is logged, and because dismiss is
            // skipped the sheet stays open.
            uri.toString();
            listener.onVideoSelected(uri);
            dismiss();
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
}
