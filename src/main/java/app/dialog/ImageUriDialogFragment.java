package app.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.eltelor.R;

import logging.Logger2;

/**
 * Sheet that picks a video from the device and hands its content URI to the parent fragment (or
 * the activity) as a UriListener, the way ImagePickerDialogFragment hands back a picked image.
 */
public class ImageUriDialogFragment extends BaseDialogFragment {

    public interface UriListener {
        void onUriSelected(Uri uri);
    }

    public UriListener uriListener;

    public final ActivityResultLauncher<String> pickVideoLauncher;

    public ImageUriDialogFragment() {
        pickVideoLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // Cancelling the picker gives no URI; the sheet stays open.
            if (uri != null) {
                if (uriListener != null) {
                    uriListener.onUriSelected(uri);
                }
                dismiss();
            }
        });
    }

    public static ImageUriDialogFragment newInstance() {
        return new ImageUriDialogFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (getParentFragment() == null) {
                uriListener = (UriListener) getActivity();
            } else {
                uriListener = (UriListener) getParentFragment();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.dialog_video_browser, group, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.itemVideoGallery).setOnClickListener(v -> pickVideoLauncher.launch("video/*"));
    }
}
