package app.callbacks;

import android.view.View;

import com.eltelor.presentation.collections.list.CollectionsListFragment;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

/**
 * kind 0 treats target as a CollectionsListFragment and triggers back; no other kind is built (the
 * player-control branch R8 merged in here was library code).
 */
public final class PlayerControlClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public PlayerControlClickListener(int kind, Object target) {this.kind = kind; this.target = target;}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0x0 ->
				((CollectionsListFragment) target).requireActivity().onBackPressed();
		}
	}
}
