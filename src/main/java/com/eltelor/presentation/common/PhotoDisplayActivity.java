/*
 * Shows a single photo in a PhotoView using Glide, taking its source from the launching intent's
 * extras: a URL string when one is given, otherwise a passed bitmap. The close view's clicks go to
 * an ActivityClickListener built with code 0 and this activity.
 */
package com.eltelor.presentation.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.github.chrisbanes.photoview.PhotoView;

import app.ui.click.ActivityClickListener;
import app.ui.BaseActivity;
import logging.Logger2;

public class PhotoDisplayActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public String photoUrl = "";

    public Bitmap bitmap;

    public View closeButton;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_display);

        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // A missing key yields an empty string, so the bitmap branch below is taken.
            photoUrl = extras.getString("com.example.hmo.bns.KEY_PHOTO_VIEW", "");
            // Stays null if extras are absent, and Glide is then asked to load null.
            bitmap = extras.getParcelable("com.example.hmo.bns.KEY_PHOTO_BITMAP");
        }

        closeButton = findViewById(R.id.vClose);

        closeButton.setOnClickListener(new ActivityClickListener(0, this));

        final PhotoView photoView = findViewById(R.id.photo_view);

        try {
            // load from the URL when there is one, else show the passed bitmap
            (photoUrl != null && !photoUrl.isEmpty()
                    ? Glide.with(this).load(photoUrl)
                    : Glide.with(this).load(bitmap)).into(photoView);

        } catch (Exception e) {
            // A failure while starting the Glide load is only logged, and the activity stays open
            // showing an empty view.
            Logger2.error(e);
        }
    }
}
