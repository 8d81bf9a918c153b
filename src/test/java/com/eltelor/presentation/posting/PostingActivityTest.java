package com.eltelor.presentation.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.eltelor.AppHost;
import com.eltelor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model2.Post;
import backend.BackendServer;

/**
 * Job 17: a signed-in user writes a post and publishes it; the stand-in stores it and the screen
 * hands the new post back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PostingActivityTest {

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
    public void aTextPostWithAHashtagIsPublishedAndHandedBack() throws Exception {
        AppHost.signIn(server, "ada@mail.example");
        // The drawer's "new post" button (app.billing.TaskClickListener kind 1) starts the screen with no extras.
        PostingActivity activity = Robolectric.buildActivity(PostingActivity.class, new Intent()).setup().get();
        activity.editText.setText("Big match tonight #Sports");
        assertTrue(activity.publishButton.isEnabled());
        activity.findViewById(R.id.btnPublish).performClick();

        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Post post = (Post) shadowOf(activity).getResultIntent().getSerializableExtra("com.example.hmo.bns.KEY_POST");
        JSONObject stored = new JSONObject(server.api().call("get_post_details", new JSONObject().put("post", post.id).toString()));
        assertEquals("ada", stored.getJSONObject("user").getString("username"));
        assertEquals("Big match tonight <a href=\"#Sports\">#Sports</a>", stored.getString("text"));
        // The stand-in files the post under the topic its hashtag names.
        assertEquals(3, stored.getInt("topic"));
    }
}
