/*
 * Wraps two billing calls to the news API, each returning an ElteLorResponse with status 1 on the
 * success path and status 2 plus the error_unknown message otherwise. cancelSubscription posts a
 * cancellation reason and clears the local subscription flag. getSubscription reads the user's
 * plan, falls back to a default plan when the server has none, and sets the local flag for a
 * qualifying plan.
 */
package app.api;

import androidx.fragment.app.FragmentActivity;

import app.billing2.UserPlan;
import app.model2.ElteLorResponse;
import app.net.ApiClient;
import app.settings3.AppSettings;
import app.ui.BaseActivity;
import app.ui.ResponseHelper;

import com.eltelor.R;

import org.json.JSONObject;

public final class SubscriptionApi {
    public static ElteLorResponse cancelSubscription(FragmentActivity activity, String reason) {
        AppSettings settings = AppSettings.getInstance(activity);
        ElteLorResponse response = new ElteLorResponse<>();
        String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v01/billing_cancel_subscription.php");
        try {
            JSONObject object = new JSONObject();
            object.put("reason", reason);
            String responseBody = ApiClient.request(activity, url, object, 10);
            // The local flag is cleared as soon as the request returns and before the body is
            // checked, so an empty reply still leaves the device marked unsubscribed.
            settings.setSubscriptionState(false);
            if (responseBody.isEmpty()) {
                response.status = 2;
                response.message = activity.getString(R.string.error_unknown);
            } else {
                // Any non-empty body counts as success, and its content is not parsed.
                response.status = 1;
            }
            return response;
        } catch (Exception e) {
            response.status = 2;
            response.message = activity.getString(R.string.error_unknown);
            e.printStackTrace();
            return response;
        }
    }

    public static ElteLorResponse getSubscription(BaseActivity activity) {
        AppSettings settings = AppSettings.getInstance(activity);
        ElteLorResponse response = new ElteLorResponse<>();
        String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v01/get_user_subscription.php");
        try {
            String responseBody = ApiClient.request(activity, url, new JSONObject(), 10);
            if (!responseBody.isEmpty() && !responseBody.startsWith("null")) {
                JSONObject object = new JSONObject(responseBody);
                // getString throws when "pack_sub" is absent, which sends the call to the catch
                // with status 2. A missing "is_valid" falls back to 0 and a missing "token" falls
                // back to "".
                UserPlan plan = new UserPlan(object.getString("pack_sub"), object.optInt("is_valid"),
                        object.optString("token"));
                response.data = plan;
                response.status = 1;
                // Only a planState of 2 touches the local flag, and only to set it, so other
                // states leave the stored value as it was.
                if (plan.planState == 2) {
                    settings.setSubscriptionState(true);
                }
            } else {
                // No subscription on record: fall back to the default plan
                response.data = new UserPlan("pm", 2, "");
                response.status = 1;
            }
            return response;
        } catch (Exception e) {
            response.status = 2;
            response.message = activity.getString(R.string.error_unknown);
            e.printStackTrace();
            return response;
        }
    }
}
