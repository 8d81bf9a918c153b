/*
 * Creates app components listed as Initializer classes in a metadata Bundle, once per
 * AppInitializer and after their dependencies. getInstance hands out one shared instance.
 * discoverComponents picks the classes whose metadata value equals the androidx_startup string,
 * then initializes each through initializeComponent. That method recurses into dependencies,
 * caches each result in initializedComponents and uses an in-progress set to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.eltelor.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import x1.Tracing;

public final class AppInitializer {
    public static final Object lock;
    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;

    /**
     * Example: if A depends on B and B depends on A, both A and B enter the in-progress set, and
     * then B's call for A finds A there and throws. The outer frames catch that exception and
     * rethrow it wrapped in StartupException.
     */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        Object create;
        boolean tracingEnabled = Tracing.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (!hashSet.contains(cls)) {
                if (!this.initializedComponents.containsKey(cls)) {
                    hashSet.add(cls);
                    try {
                        Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                if (!this.initializedComponents.containsKey(dependency)) {
                                    initializeComponent(dependency, hashSet);
                                }
                            }
                        }
                        create = initializer.create(this.appContext);
                        // Leaving the in-progress set after creation lets a second component that
                        // shares this dependency find it cached, instead of reporting a false
                        // cycle.
                        hashSet.remove(cls);
                        this.initializedComponents.put(cls, create);
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                } else {
                    create = this.initializedComponents.get(cls);
                }
                return create;
            }
            throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", new Object[]{cls.getName()}));
        } finally {
            // Ends the trace section on both return and throw.
            Trace.endSection();
        }
    }

    static {
        instance = null;
        lock = new Object();
    }

    public AppInitializer(Context context) {
        // Keeps the application context, so the shared instance does not hold on to the caller's
        // activity or service.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet<Class> hashSet = new HashSet<>();
                for (String str : bundle.keySet()) {
                    // Keeps only keys whose value equals the androidx_startup string and that name
                    // an Initializer subclass; an unknown class name throws
                    // ClassNotFoundException, which is wrapped below.
                    if (string.equals(bundle.getString(str, (String) null)) && Initializer.class.isAssignableFrom(Class.forName(str))) {
                        this.discoveredClasses.add(Class.forName(str));
                    }
                }
                for (Class componentClass : (HashSet<Class>) this.discoveredClasses) {
                    initializeComponent(componentClass, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException((Throwable) e);
            }
        }
    }
}
