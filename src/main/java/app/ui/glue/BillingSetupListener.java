/*
 * Reacts to billing client setup, while b() does nothing. When setup reports a result whose a
 * field is 0 and the activity has a billing client, the listener asks that client for "subs"
 * purchases and routes the answer to a PurchaseCallbacks built on the same activity. Each failure
 * path instead calls that callbacks object's b directly, passing an error result and be.b_2.C.
 */
package app.ui.glue;

import android.text.TextUtils;

import be.d4_2;
import be.f4_2;
import be.u_2;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;
import com.eltelor.presentation.home.HomeActivity;

import e7.r;

import z2.s_2;
import z2.v_2;

public final class BillingSetupListener implements z2.c_2 {
    public final HomeActivity activity;

    public BillingSetupListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
        /* no-op */
    }

    // queries the active subscriptions once billing is connected
    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult) {
        qm.a_2.a("billingResult: %s", billingResult);
        if (billingResult.a == 0) {
            a_2 billingClient = this.activity.billingClient;
            // With no billing client on the activity, nothing is queried and no callback runs.
            if (billingClient != null) {
                com.eltelor.presentation.home.HomeActivity hostActivity = this.activity;
                final PurchaseCallbacks callbacks = new PurchaseCallbacks(hostActivity);
                final a_2 client = billingClient;

                // When client.h() is false, the query is not attempted and callbacks.b gets f_2.h
                // at once.
                if (!client.h()) {
                    client.D.a(r.o(2, 9, f_2.h));
                    d4_2 emptyList = f4_2.z;
                    callbacks.b(
                            f_2.h,
                            be.b_2.C);
                } else if (!TextUtils.isEmpty("subs")) {
                    String queryType = "subs";
                    // client.l is given v_2 and s_2, both bound to callbacks, plus 30_000L. A null
                    // return sends control to the error path below.
                    if (client.l(
                            new v_2(client, queryType, callbacks),
                            30_000L,
                            new s_2(client, 0, callbacks),
                            client.j())
                            == null) {
                        // Trace: a y of 0 or 3 gives code 5 and error f_2.h, and any other y gives
                        // 6 and f_2.f, which callbacks.b then receives.
                        int code = client.y != 0 && client.y != 3
                                ? 6
                                : 5;
                        com.android.billingclient.api.c_2 err =
                                code == 5
                                        ? f_2.h
                                        : f_2.f;
                        client.D.a(r.o(25, 9, err));
                        d4_2 emptyList = f4_2.z;
                        callbacks.b(err, be.b_2.C);
                    }
                } else {
                    u_2.e("BillingClient", "Please provide a valid product type.");
                    client.D.a(r.o(50, 9, f_2.d));
                    d4_2 emptyList = f4_2.z;
                    callbacks.b(f_2.d,
                            be.b_2.C);
                }
            }
        }
    }
}
