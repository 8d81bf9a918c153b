/*
 * Handles item clicks in the collection menu sheet, forwarding a delete request for the sheet's
 * collection to its listener or closing the sheet; any other id is ignored.
 */
package app.callbacks;

import app.adapters.SheetMenuAdapter;
import app.model2.MenuItem;
import com.eltelor.presentation.collections.list.CollectionMenuDialog;
import app.collection.Collection2;

public final class ListSelectionListener implements SheetMenuAdapter.OnMenuItemClickListener {
	public final CollectionMenuDialog presenter;

	public ListSelectionListener(CollectionMenuDialog presenter) {this.presenter = presenter;}

	@Override
	public final void onItemClick(MenuItem model) {
		CollectionMenuDialog presenter = this.presenter;
		int id = model.id;
		// 1 passes the collection to the listener, -1 closes the menu
		if ((id == 0x1)) {
			Collection2 collection = presenter.collection;
			// The sheet itself is passed along and is not dismissed here.
			presenter.listener.onDeleteCollection(presenter, collection);
		} else if ((id == -1)) presenter.dismiss();
	}
}
