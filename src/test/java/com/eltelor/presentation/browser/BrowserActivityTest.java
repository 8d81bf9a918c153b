package com.eltelor.presentation.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.common.PhotoDisplayActivity;
import com.eltelor.presentation.settings.SettingsActivity;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import api.SocialApi;
import backend.BackendServer;

/**
 * Job 42: the in-app browser (opened by the settings list's "about us" row) and the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    @Test
    public void aSettingsLinkOpensInTheBrowserWithItsAddressShownWithoutScheme() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Signed out, row 12 is "about us".
        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent opened = AppStart.nextStarted(settings);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        String loaded = null;
        for (int i = 0; i < 400 && loaded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            loaded = shadowOf(browser.webView).getLastLoadedUrl();
            Thread.sleep(25);
        }
        assertEquals("https://news.example/aboutus/", loaded);
        assertEquals("news.example/aboutus", browser.urlText.getText().toString());
    }

    @Test
    public void thePhotoViewerShowsAnUploadedPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = SocialApi.uploadFile(1, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));

        // The extra as Navigator.openPhoto puts it (a comment's photo).
        Intent intent = new Intent().putExtra("com.example.hmo.bns.KEY_PHOTO_VIEW", url);
        PhotoDisplayActivity viewer = Robolectric.buildActivity(PhotoDisplayActivity.class, intent).setup().get();
        PhotoView view = viewer.findViewById(com.eltelor.R.id.photo_view);
        for (int i = 0; i < 400 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The 8x6 photo, scaled to the view as it keeps its shape.
        assertEquals(3 * view.getDrawable().getIntrinsicWidth(), 4 * view.getDrawable().getIntrinsicHeight());
        viewer.closeButton.performClick();
        assertEquals(true, viewer.isFinishing());
    }
}
