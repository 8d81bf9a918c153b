/*
 * Takes a resolved video id and starts loading it with a new VideoLoader, whose
 * PlayerStartCallback holds that same loader and the owning controller.
 */
package app.ixvirio;

import java.util.function.Consumer;

import app.videoloader.VideoLoader;

public final class ResolveVideoIdConsumer implements Consumer<String> {

    public final RunmbleVideoController owner;

    public ResolveVideoIdConsumer(RunmbleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String videoId) {
        VideoLoader loader = new VideoLoader(owner.context);
        loader.load(videoId, new PlayerStartCallback(owner, loader));
    }
}
