/*
 * Full-screen dialog fragment that shows one zoomable photo. onCreate reads a URL and a bitmap
 * from the arguments. onCreateDialog builds a transparent, title-less, full-screen window with a
 * slide animation and loads the picture into a PhotoView through Glide. onStart then stretches the
 * window to fill the screen, and a non-empty URL takes priority over the bitmap.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import logging.Logger2;
import app.presentation.handlers.DialogDismissListener;

public class PhotoViewDialog extends AppDialogFragment {

    public static final int DEFAULT_VALUE = 0;
    public Bitmap photoBitmap;
    public View closeView;
    /**
     * Starts empty, so a dialog created without arguments falls through to the bitmap branch when
     * loading.
     */
    public String photoUrl = "";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            photoUrl = arguments.getString("com.example.hmo.bns.KEY_PHOTO_VIEW", "");
            photoBitmap = (Bitmap) arguments.getParcelable("com.example.hmo.bns.KEY_PHOTO_BITMAP");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The size is set once the dialog exists at start time, so the window covers the whole
            // screen rather than only the size of its content.
            getDialog().getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only the
        // animation style changes.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;

        dialog.getWindow().setAttributes(params);

        // FEATURE_NO_TITLE must be requested before setContentView; requesting a feature after
        // content is added makes Window throw AndroidRuntimeException.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_photoview);

        /*** base buttons ***/
        closeView = dialog.findViewById(R.id.vClose);
        closeView.setOnClickListener(new DialogDismissListener(1, this));
        /*** base buttons ***/

        PhotoView photoView = dialog.findViewById(R.id.photo_view);
        try {
            if (photoUrl != null && !photoUrl.isEmpty()) {
                Glide.with(this).load(photoUrl).into(photoView);
            } else {
                Glide.with(this).load(photoBitmap).into(photoView);
            }
        } catch (Exception e) {
            // Glide errors are only logged, so the dialog still opens, with an empty photo view.
            Logger2.error(e);
        }
        return dialog;
    }
}
