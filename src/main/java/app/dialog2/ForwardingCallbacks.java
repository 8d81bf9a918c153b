package app.dialog2;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import logging.Logger2;
import app.navigation.Navigator;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.google.android.gms.location.LocationRequest;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import ads.context.o6_2;

import x9.d2_2;

import yc.b1_2;

/**
 * One adapter for several callback interfaces; each callback casts target to its own type, so an
 * instance serves only the callback matching its target, else ClassCastException.
 */
public final class ForwardingCallbacks implements androidx.activity.result.ActivityResultCallback, rb.u_2.a_2, SwipeRefreshLayout.OnRefreshListener,
        SearchAdapter.SearchQueryListener, ne.d_2 {
    public final Object target;

    /**
     * Result of the multiple-permissions request; target must be a PictureSourceSheet.
     */
    @Override
    public final void d(Object input) {
        PictureSourceSheet sheet = (PictureSourceSheet) this.target;
        Map<String, Boolean> permissions = (Map) input;
        int initialState = PictureSourceSheet.INITIAL_STATE;
        boolean allGranted = true;
        // An empty result map leaves allGranted true, so the launcher below still fires.
        Iterator<String> it = permissions.keySet().iterator();
        while (it.hasNext()) {
            // A null value for any permission throws on unboxing.
            boolean isGranted = ((Boolean) permissions.get(it.next())).booleanValue();
            if (!isGranted) {
                allGranted = false;
            }
        }
        Logger2.log("isAllPermissionGranted: " + allGranted);
        // permissionLauncher is launched only when every requested permission was granted.
        if (allGranted) {
            sheet.permissionLauncher.a(null, null);
        }
    }

    /**
     * Handles the last-known-location task; target must be a FollowActivity.
     */
    @Override
    public final void f(ne.i_2 task) {
        FollowActivity activity = (FollowActivity) this.target;
        int initialState = FollowActivity.INITIAL_STATE;
        if (task.r()) {
            Logger2.log("isSuccessful: " + task.n());
            Location location = (Location) task.n();
            // A successful task can still carry a null location; only then are updates requested.
            if (location == null) {
                // No last known location: register the activity's callback for location updates
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.y = 100;
                locationRequest.O0(5L);
                locationRequest.A = 0L;
                locationRequest.D = 1;
                int locationServices = fe.c_2.a;
                yd.e_2 client = new yd.e_2(activity);
                activity.locationClient = client;
                fe.b_2 callback = activity.locationCallback;
                // Callbacks are bound to the calling thread's Looper; myLooper() returns null on a
                // thread without one.
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    looper = Looper.myLooper();
                    ad.p_2.j(looper, "invalid null looper");
                }
                String simpleName = fe.b_2.class.getSimpleName();
                ad.p_2.j(callback, "Listener must not be null");
                yc.h_2 listenerHolder = new yc.h_2<>(looper, callback, simpleName);
                yd.d_2 updateHandler = new yd.d_2(client, listenerHolder);
                o6_2 registerCall = new o6_2(updateHandler, locationRequest);
                yc.l_2 registration = new yc.l_2<>();
                registration.a = registerCall;
                registration.b = updateHandler;
                registration.c = listenerHolder;
                registration.d = 2436;
                yc.h_2.a_2 listenerKey = listenerHolder.c;
                ad.p_2.j(listenerKey, "Key must not be null");
                yc.h_2 registeredHolder = registration.c;
                int methodKey = registration.d;
                yc.r0_2 registerMethod = new yc.r0_2(registration, registeredHolder, methodKey);
                yc.s0_2 unregisterMethod = new yc.s0_2(registration, listenerKey);
                ad.p_2.j(registeredHolder.c, "Listener has already been released.");
                yc.d_2 apiManager = client.j;
                ne.j_2 taskSource = new ne.j_2<>();
                apiManager.f(taskSource, methodKey, client);
                b1_2 registerTask = new b1_2(new yc.p0_2(registerMethod, unregisterMethod), taskSource);
                Handler handler = apiManager.L;
                // Registration is posted to the manager's handler rather than run inline.
                handler.sendMessage(handler.obtainMessage(8, new yc.o0_2(registerTask, apiManager.G.get(), client)));
                return;
            }
            // With a known location, its coordinates go straight to LocationTask and no updates
            // are registered.
            activity.new LocationTask(location.getLatitude(), location.getLongitude()).execute(new Void[0]);
            return;
        }
        // A failed task is only logged; no retry or fallback follows.
        StringBuilder b10 = new StringBuilder("isNotSuccessful: ");
        Throwable m = task.m();
        // A failed task without an exception throws NullPointerException here instead of logging.
        Objects.requireNonNull(m);
        b10.append(m.getLocalizedMessage());
        Logger2.log(b10.toString());
    }

    public ForwardingCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object input) {
        z9.d_2 delegate = (z9.d_2) this.target;
        d2_2.c_2 author = (d2_2.c_2) input;
        int k0 = x9.k0_2.k0;
        author.X(delegate);
    }

    /**
     * Target must be a SearchExploreActivity; the query is passed through unchanged.
     */
    @Override
    public final void onSearchQuery(String input) {
        SearchExploreActivity activity = (SearchExploreActivity) this.target;
        int initialState = SearchExploreActivity.INITIAL_STATE;
        Navigator.openSearch(activity, input);
    }

    /**
     * Target must be an InboxActivity.
     */
    @Override
    public final void g() {
        InboxActivity activity = (InboxActivity) this.target;
        int initialState = InboxActivity.INITIAL_STATE;
        activity.reload();
        // The refresh spinner is cleared as soon as reload() returns.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
