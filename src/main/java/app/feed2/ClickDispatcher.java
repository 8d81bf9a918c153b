package app.feed2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.dialog2.ActivitySheetListener;
import app.model2.User;
import news.NewsItem;
import useractivity.ActivitySheet;
import app.useractivity.PostsAdapter;

// Shared click listener; kind selects which holder action runs.
public final class ClickDispatcher implements View.OnClickListener {
  public final RecyclerView.ViewHolder target;
  public final Serializable payload;
  public final int kind;

  @Override public void onClick(View view) {
    // kind and payload must agree: 0 needs a PostViewHolder with a User, and any other value a
    // PostsAdapter.ViewHolder with
    // a NewsItem. A mismatch throws ClassCastException on click.
    switch (kind) {
      case 0:
        ((PostViewHolder) target).openProfile((User) payload);
        break;
      default:
        PostsAdapter.ViewHolder holder2 = (PostsAdapter.ViewHolder) target;
        NewsItem notification = (NewsItem) payload;
        ActivitySheet sheet = new ActivitySheet();
        Bundle bundle = new Bundle();
        // The notification reaches the sheet as a Serializable inside a new Bundle.
        bundle.putSerializable("com.example.hmo.bns.KEY_USER_ACTIVITY", notification);
        sheet.i0(bundle);
        sheet.listener = new ActivitySheetListener(holder2);
        sheet.u0(holder2.adapter.fragmentManager);
        break;
    }
  }

  public ClickDispatcher(RecyclerView.ViewHolder target, Serializable payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
}
