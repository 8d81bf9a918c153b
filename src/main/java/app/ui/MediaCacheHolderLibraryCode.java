package app.ui;

import app.core.ConfigDefaults;
import app.core.ConfigSource;
import ads.context.dp0;
import ads.context.im0;
import zd.bc_2;
import zd.cc_2;

/**
 * Library members that R8 merged into MediaCacheHolder (a lifecycle callback and a config
 * provider). No app code calls them; they are kept here as they were, out of the build, so that
 * MediaCacheHolder compiles.
 */
final class MediaCacheHolderLibraryCode {
    @Override
    public void g_5(Object obj) {
        ((im0) obj).f();
    }

    @Override
    public Object getConfig() {
        List list = ConfigDefaults.values;
        return ((cc_2) bc_2.z.y.a()).b();
    }

}
