package app.dialog2;

import app.feed5.TabAdapter;
import app.loader.DataLoader;

/**
 * Holds the owner that the For You tab strip and the phone-code sheet copy read back (the
 * ExoPlayer listener event that R8 merged in stands as PlayerStateEvent beside it).
 */
public final class PhoneCodeOwnerCallback implements TabAdapter.TabListener, DataLoader.Listener {
  public final Object owner;

  public PhoneCodeOwnerCallback(Object owner) {
    this.owner = owner;
  }
}
