package app.dialog2;

import app.country.CountryAdapter;
import app.player.PlayerController;
import app.player.PlayerItem;

/**
 * ExoPlayer library code that R8 had merged into PhoneCodeOwnerCallback: a listener-set event.
 * owner must be a PlayerItem; each ready holder receives that item's current state.
 * Nothing of the app calls it; it stays out of the build with the other library internals.
 */
public final class PlayerStateEvent implements CountryAdapter.OnItemReadyListener {
  public final Object owner;

  @Override
  public final void onItemReady(Object argument) {
    PlayerItem item = (PlayerItem) this.owner;
    PlayerController.PlayerHolder holder = (PlayerController.PlayerHolder) argument;
    holder.onStateChanged(item.state);
  }

  public PlayerStateEvent(Object owner) {
    this.owner = owner;
  }
}
