package app.core;

import ads.context.ClosableResource;
import ads.context.ResourceCloser;
import measurement.FlagHolder;
import measurement.FlagValues;

/**
 * Library members that R8 merged into NotificationConditions (a flag provider and a resource
 * closer). No app code calls them; they are kept here as they were, out of the build, so that
 * NotificationConditions compiles.
 */
final class NotificationConditionsLibraryCode {

    @Override
    public Object loadConfig() {
        List flags = FlagRegistry.flags;
        return ((FlagValues) FlagHolder.instance.supplier.get()).value();
    }

    @Override
    public void closeResource(Object object) {
        ClosableResource resource = (ClosableResource) object;
        resource.close();
    }
}
