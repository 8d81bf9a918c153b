package com.eltelor;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import api.SocialApi;
import app.model.SignUpResponse;
import app.model.User;
import app.model.ElteLorResponse;
import app.net.ApiClient;
import backend.BackendServer;

/**
 * What the device does at start-up that Robolectric's host leaves out: it installs the manifest's
 * content providers (that is how the Facebook SDK initialises itself). Tests that start the app
 * call installProviders() before they build its first activity.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void installProviders() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo providerInfo : info.providers) {
                ContentProvider provider = (ContentProvider) Class.forName(providerInfo.name)
                        .getDeclaredConstructor().newInstance();
                provider.attachInfo(app, providerInfo);
            }
        }
    }

    /**
     * Signs in as the app's email sign-in does (SignUpEmailVerificationActivity): the code is sent
     * (email_verification_send_code), read from the stand-in's mail box, checked through
     * api.SocialApi.verifyLoginCode, and the user is stored with the email and private key it returns.
     */
    public static void signIn(BackendServer server, FragmentActivity activity, String email) throws Exception {
        ApiClient.buildEncryptedRequest("https://service.example/data/social/v01/email_verification_send_code.php",
                new JSONObject().put("email", email), 5);
        ElteLorResponse response = SocialApi.verifyLoginCode(activity, email, server.api().sentCode(email), "", "");
        User user = new User();
        user.email = email;
        user.privateKey = ((SignUpResponse) response.data).privateKey;
        User.saveUser(activity, user);
    }
}
