/*
 * Callable that computes two module version numbers and caches them in static fields shared by
 * every task. It returns a c_2 of an optional remote and local d_2, plus an e_2 of both numbers.
 */
package app.auth.task;

import ac.m4_2;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class ModuleLoadTask implements Callable {
  public final Context context;
  public final g0_2 loaderCache;

  public ModuleLoadTask(Context context, g0_2 loaderCache) {
    this.loaderCache = loaderCache;
    this.context = context;
  }

  @Override
  public final Object call() {
    int remote;
    int local;

    // Module versions are looked up once and cached.
    if (m4_2.v_3 == -1 || m4_2.w == -1) {
      // -1 in either field marks the pair as unset, so both lookups rerun until both fields hold
      // other values.
      local = DynamiteModule.a(this.context, "com.google.firebase.auth");

      // Example: local 0 gives remote 1, so only the remote module is built below.
      if (local == 0) {
        remote = 1;
      } else {
        int availability = db.e_2.d.c(this.context, 12451000);
        // Availability results other than 0 and 2 set remote to 0, so no remote module is built.
        remote =
            availability != 0 && availability != 2
                ? 0
                : DynamiteModule.d(this.context, "com.google.android.gms.firebase_auth", false);
      }

      m4_2.v_3 = remote;
      m4_2.w = local;
    }

    d_2 remoteModule = null;
    d_2 localModule;
    if (m4_2.w != 0) {
      g0_2 options = (g0_2) loaderCache.clone();
      options.u = true;

      localModule =
          new d_2<>(this.context, f0_2.a, options, new cb.u_2());
    } else {
      localModule = null;
    }

    if (m4_2.v_3 != 0) {
      g0_2 options = (g0_2) loaderCache.clone();
      options.u = false;

      remoteModule =
          new d_2<>(this.context, f0_2.a, options, new cb.u_2());
    }

    e_2 result =
        new e_2(m4_2.v_3, m4_2.w, Collections.emptyMap());
    c_2 modules = new c_2<>(remoteModule, localModule, result);

    return modules;
  }
}
