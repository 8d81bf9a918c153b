/*
 * Drives the profile edit flow end to end against the test backend. The signed-in user opens her
 * own profile from the home drawer and taps edit, and the edit form is built from the intent that
 * tap started. The test checks that the form loads the stored name and bio, then replaces both. It
 * supplies a camera photo by granting the camera permission, tapping the picker's take-picture
 * button and feeding a bitmap back as the camera result. Saving must start the profile screen
 * again, and the profile read back from the backend must hold the new name, the new bio and a
 * photo address under the server's base URL.
 */
package com.eltelor.presentation.profile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import com.eltelor.AppHost;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.dialog.ImagePickerDialogFragment;
import app.model.User;

/**
 * Job 29: the signed-in user's own profile (the drawer's profile row) opens the edit form with her
 * profile; a new name, bio and camera photo are saved: the photo goes up to the upload endpoint and
 * update_user_profile.php stores its address with the name and bio, and the form goes back to the
 * profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    /**
     * Provides the server that both the screens and the direct api().call check at the end talk
     * to.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theOwnProfileIsEditedWithANewPhotoAndSaved() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // The current user is read once home is open, so her private key is at hand for the
        // profile query after saving.
        User me = User.getCurrent(home);
        // Drawer entry 1 is the profile row; clickDrawerEntry hands back the intent the tap
        // started, and that intent is built into a real activity.
        ProfileUserActivity profile = Robolectric.buildActivity(ProfileUserActivity.class,
                AppHost.clickDrawerEntry(home, 1)).setup().get();
        // Waiting for both a loaded user and a visible edit button keeps the tap from landing
        // before the screen has bound.
        AppHost.idleUntil(() -> profile.user != null && profile.editButton.getVisibility() == View.VISIBLE);

        Intent editIntent = AppHost.clickAndTake(profile, profile.editButton);
        assertEquals(ProfileEditActivity.class.getName(), editIntent.getComponent().getClassName());
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, editIntent).setup().get();
        // The fields are read only once the form's profile is set, since the expected texts are
        // the backend's stored name and bio.
        AppHost.idleUntil(() -> edit.profile != null);
        assertEquals("Ada Reader", edit.fullNameInput.getText().toString());
        assertEquals("Reads the morning news.", edit.bioInput.getText().toString());

        edit.fullNameInput.setText("Ada Lovelace");
        edit.bioInput.setText("Reads the evening news.");
        // The camera permission is granted before the picker opens, so the take-picture tap can go
        // on to start the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        edit.photoButton.performClick();
        // The picker is a dialog fragment that attaches later; both it and its button must exist
        // before the tap.
        AppHost.idleUntil(() -> picker(edit) != null && picker(edit).takePicButton != null);
        picker(edit).takePicButton.performClick();
        // The result is later delivered with this same request intent, so it is routed back to the
        // camera request.
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 4 by 4 red ARGB_8888 bitmap is returned under the "data" extra, the key a thumbnail
        // capture result uses.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        AppHost.idleUntil(() -> edit.selectedPhoto != null);

        // clickAndTake returns the activity the save starts, which must be the profile screen
        // again.
        Intent back = AppHost.clickAndTake(edit, edit.saveButton);
        assertEquals(ProfileUserActivity.class.getName(), back.getComponent().getClassName());
        JSONObject stored = new JSONObject(backend.server().api().call("get_user_profile",
                new JSONObject().put("me", me.privateKey).toString()));
        assertEquals("Ada Lovelace", stored.getString("fullname"));
        assertEquals("Reads the evening news.", stored.getString("bio"));
        assertTrue(stored.getString("photo"), stored.getString("photo").startsWith(backend.server().baseUrl()));
    }

    /**
     * Returns the first ImagePickerDialogFragment attached to the activity, or null while none is;
     * the wait above polls on that null.
     */
    private static ImagePickerDialogFragment picker(ProfileEditActivity edit) {
        for (androidx.fragment.app.Fragment fragment : edit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImagePickerDialogFragment) {
                return (ImagePickerDialogFragment) fragment;
            }
        }
        return null;
    }
}
