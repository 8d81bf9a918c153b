/*
 * Shows one photo full screen in a dialog, loaded with Glide either from a URL or from a bitmap.
 * The factory methods put the URL into the arguments bundle, and the bitmap variant also sets
 * photoBitmap directly; onCreate reads the URL back and fills photoBitmap from the bundle only
 * when the field is empty. onCreateDialog builds a title-less, transparent, full-screen window,
 * wires the close button and starts the image load, and onStart stretches the window to fill the
 * screen.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.FragmentManager;

import app.dialog2.AppDialogFragment;
import app.listeners.ClickListener;
import app.logging.Logger2;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewDialogFragment extends AppDialogFragment {

    /**
     * A non-empty value makes onCreateDialog load from the URL and ignore photoBitmap.
     */
    public String photoUrl = "";
    public Bitmap photoBitmap;
    public View closeButton;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields an empty URL, which selects the bitmap path.
            photoUrl = bundle.getString(PhotoViewDialogFragment.KEY_PHOTO_VIEW, "");
            if (photoBitmap == null) {
                photoBitmap =
                        bundle.getParcelable(PhotoViewDialogFragment.KEY_PHOTO_BITMAP);
            }
        }
    }
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing the window in onStart, after the dialog exists, makes it fill the screen on
            // both axes.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(layoutParams);
        // Window features must be requested before setContentView, so these calls come before the
        // layout is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_photoview);

        closeButton = dialog.findViewById(R.id.vClose);
        closeButton.setOnClickListener(new ClickListener(2, this));

        PhotoView photoView = dialog.findViewById(R.id.photo_view);

        try {
            // A non-empty URL takes precedence; otherwise the bitmap field is loaded.
            if (photoUrl != null && !photoUrl.isEmpty()) {
                Glide.with(this)
                        .load(photoUrl).into(photoView);
            } else {
                // load the bitmap as a drawable request
                RequestManager requestManager = Glide.with(this);
                RequestBuilder requestBuilder = requestManager.as(Drawable.class)
                        .load(this.photoBitmap);

                // DiskCacheStrategy.NONE keeps Glide from writing this in-memory bitmap to its
                // disk cache.
                requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(photoView);
            }
        } catch (Exception e) {
            // A load that throws is logged and the dialog is still returned, showing no image.
            Logger2.logException(e);
        }

        return dialog;
    }

    public static final String KEY_PHOTO_VIEW = "com.example.hmo.bns.KEY_PHOTO_VIEW";
    public static final String KEY_PHOTO_BITMAP = "com.example.hmo.bns.KEY_PHOTO_BITMAP";

    /** The same as showDialog, under the name the photo rows call. */
    public final void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    /**
     * Loads the photo from the given URL.
     */
    public static PhotoViewDialogFragment newInstance(String photoUrl) {

        PhotoViewDialogFragment fragment = new PhotoViewDialogFragment();
        fragment.setArguments(setBundledExtras(photoUrl, null));
        return fragment;
    }

    /** A picked picture with no URL, shown full size (the ticket forms' attachment rows). */
    public static PhotoViewDialogFragment newInstance(Bitmap photo) {
        PhotoViewDialogFragment fragment = new PhotoViewDialogFragment();
        fragment.photoBitmap = photo;
        fragment.setArguments(setBundledExtras("", null));
        return fragment;
    }

    /**
     * Both callers pass a null bitmap, so the bundle never carries one; a bitmap given to
     * newInstance(Bitmap) lives only in the field.
     */
    private static Bundle setBundledExtras(String photoUrl, Bitmap photo) {

        Bundle bundle = new Bundle();
        bundle.putString(PhotoViewDialogFragment.KEY_PHOTO_VIEW, photoUrl);
        bundle.putParcelable(PhotoViewDialogFragment.KEY_PHOTO_BITMAP, photo);

        return bundle;
    }
}
