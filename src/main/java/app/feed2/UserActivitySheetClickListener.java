package app.feed2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.dialog2.ActivitySheetListener;
import news.NewsItem;
import useractivity.ActivitySheet;
import app.useractivity.PostsAdapter;

/**
 * Opens the user-activity sheet of a notification row. The default kind of the merged
 * ClickDispatcher: a listener of another app version (it names a useractivity.ActivitySheet and a
 * news.NewsItem that this checkout lacks); no code in the checkout constructs that kind, so it
 * stands here, out of the build.
 */
public final class UserActivitySheetClickListener implements View.OnClickListener {
  public final RecyclerView.ViewHolder target;
  public final Serializable payload;

  @Override public void onClick(View view) {
    // The holder must be a PostsAdapter.ViewHolder and the payload
    // a NewsItem. A mismatch throws ClassCastException on click.
    PostsAdapter.ViewHolder holder2 = (PostsAdapter.ViewHolder) target;
    NewsItem notification = (NewsItem) payload;
    ActivitySheet sheet = new ActivitySheet();
    Bundle bundle = new Bundle();
    // The notification reaches the sheet as a Serializable inside a new Bundle.
    bundle.putSerializable("com.example.hmo.bns.KEY_USER_ACTIVITY", notification);
    sheet.i0(bundle);
    sheet.listener = new ActivitySheetListener(holder2);
    sheet.u0(holder2.adapter.fragmentManager);
  }

  public UserActivitySheetClickListener(RecyclerView.ViewHolder target, Serializable payload) {
    this.target = target;
    this.payload = payload;
  }
}
