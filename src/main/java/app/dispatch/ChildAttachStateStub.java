/*
 * Supplies a RecyclerView.o_2 whose two methods, a and b, ignore the View they receive and do
 * nothing.
 */
package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChildAttachStateStub
		implements RecyclerView.o_2 {
	public ChildAttachStateStub() {
	}

	@Override
	public final void a(View view) {
	}

	@Override
	public final void b(View view) {
	}
}
