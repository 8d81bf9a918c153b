/*
 * Navigates up one destination with the navigation controller that owns the clicked view.
 */
package app.callbacks;

import android.view.View;

import androidx.navigation.Navigation;

public final class ViewActionClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		Navigation.findNavController(view).navigateUp();
	}
}
