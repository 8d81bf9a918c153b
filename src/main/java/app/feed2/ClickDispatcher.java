package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.User;

// Shared click listener; kind selects which holder action runs.
// (The other kind, the user-activity sheet of another version, is UserActivitySheetClickListener.)
public final class ClickDispatcher implements View.OnClickListener {
  public final RecyclerView.ViewHolder target;
  public final Serializable payload;
  public final int kind;

  @Override public void onClick(View view) {
    // kind and payload must agree: 0 needs a PostViewHolder with a User; a mismatch throws
    // ClassCastException on click.
    switch (kind) {
      case 0:
        ((PostViewHolder) target).openProfile((User) payload);
        break;
    }
  }

  public ClickDispatcher(RecyclerView.ViewHolder target, Serializable payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
}
