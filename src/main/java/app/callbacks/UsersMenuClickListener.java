package app.callbacks;

import app.model2.MenuItem;
import app.adapters.SheetMenuAdapter;
import users.UsersLoader;
import users.UsersPresenter;
import logging.Logger2;

/**
 * Menu of a users screen: item 1 starts a users load, item -1 closes the menu. The onItemClick of
 * the merged ContactsCallbacks: a listener of another app version (users.UsersPresenter and
 * UsersLoader, which this checkout lacks); no code in the checkout registers it, so it stands here,
 * out of the build.
 */
public final class UsersMenuClickListener implements SheetMenuAdapter.OnMenuItemClickListener {
	public final Object target;

	public UsersMenuClickListener(Object target) {this.target = target;}

	@Override
	public final void onItemClick(MenuItem model) {
		UsersPresenter presenter = ((UsersPresenter) target);
		int id = model.id;
		// Id 1 starts a users load, logging rather than rethrowing any failure to start; id -1
		// closes the menu.
		if ((id == 0x1)) try {
			presenter.new UsersLoadTask(new UsersLoader(presenter)).execute(new Void[0]);
		} catch (Exception e) {
			Logger2.logError(e);
		} else if ((id == -1)) presenter.p0();
	}
}
