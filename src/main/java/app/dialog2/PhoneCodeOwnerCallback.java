package app.dialog2;

import app.country.CountryAdapter;
import app.feed5.TabAdapter;
import app.loader.DataLoader;
import app.player.PlayerController;
import app.player.PlayerItem;

/**
 * owner must be a PlayerItem; each ready holder receives that item's current state.
 */
public final class PhoneCodeOwnerCallback implements CountryAdapter.OnItemReadyListener, TabAdapter.TabListener, DataLoader.Listener {
  public final Object owner;

  @Override
  public final void onItemReady(Object argument) {
    PlayerItem item = (PlayerItem) this.owner;
    PlayerController.PlayerHolder holder = (PlayerController.PlayerHolder) argument;
    holder.onStateChanged(item.state);
  }

  public PhoneCodeOwnerCallback(Object owner) {
    this.owner = owner;
  }
}
