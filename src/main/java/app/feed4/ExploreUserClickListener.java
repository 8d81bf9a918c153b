package app.feed4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.User;
import app.navigation.Navigator;

/**
 * A user's entry in the explore users row: a tap opens that user's source page. It was kind 1 of
 * the merged app.adapters.PollClickListener, which keeps the built kinds.
 */
public final class ExploreUserClickListener implements View.OnClickListener {
	public final RecyclerView.ViewHolder holder;
	public final Serializable payload;

	public ExploreUserClickListener(ExploreAdapter.UsersViewHolder holder, User payload) {
		this.holder = holder;
		this.payload = payload;
	}

	@Override
	public void onClick(View view) {
		ExploreAdapter.UsersViewHolder holder2 = (ExploreAdapter.UsersViewHolder) this.holder;
		User item2 = (User) payload;

		Navigator.openSource(holder2.context, item2);
	}
}
