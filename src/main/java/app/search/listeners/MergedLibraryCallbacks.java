package app.search.listeners;

/**
 * Library code that R8 had merged into GoogleSignInCallback: datatransport's guarded event-store
 * commit (perform reads activity as an UploadCoordinator and account as an Iterable) and a
 * lifecycle broadcast to a listener (apply uses only kind). Nothing of the app builds it; it stays
 * out of the build with the other library internals.
 */
public final class MergedLibraryCallbacks implements app.upload.guard.Guard.Block, app.events.Broadcaster.Action {
    public final int kind;
    public final Object activity;
    public final Object account;

    public MergedLibraryCallbacks(int kind, Object activity, Object account) {
        this.kind = kind;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public Object perform() {
        final app.upload.UploadCoordinator service = (app.upload.UploadCoordinator) activity;
        final Iterable events = (Iterable) account;
        service.eventStore.commit(events);
        return null;
    }

    @Override
    public void apply(Object p0) {
        switch (kind) {
            // kind 2 maps to onStart; every other kind maps to onStop.
            case 2: ((app.events.EventListener) p0).onStart(); break;
            default: ((app.events.EventListener) p0).onStop(); break;
        }
    }
}
