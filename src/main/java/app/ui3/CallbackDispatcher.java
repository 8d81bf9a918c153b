package app.ui3;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import app.adapters.SheetMenuAdapter;
import app.dialog2.PictureBrowserDialog;
import app.model.post.PostEditType;
import app.model2.MenuItem;
import app.model2.Post;
import app.search.listeners.RemoveItemRunnable;
import app.utils.AppUtils;

import com.eltelor.presentation.city.weather.WeatherMenuDialog;
import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.SearchFragment;

import rb.u_2;

import x9.b2_2;
import x9.d2_2;

/**
 * The kind must match the target's class. Every callback casts target without checking, so a
 * mismatch throws ClassCastException.
 */
public final class CallbackDispatcher
  implements SheetMenuAdapter.OnMenuItemClickListener, androidx.activity.result.ActivityResultCallback, u_2.a_2
{
  public final Object target;
  public final int kind;
  
  public CallbackDispatcher(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void onItemClick(MenuItem menuItem)
  {
    WeatherMenuDialog menuDialog = (WeatherMenuDialog) target;
    int id = menuItem.id;
    // Id -1 calls p0 and id 2 notifies the listener. Any other id does nothing.
    if (id != -1) {
      if (id == 2) {
        WeatherMenuDialog.Listener listener = menuDialog.listener;
        if (listener != null) {
          listener.onCityAction(menuDialog.city);
        }
      }
    } else {
      menuDialog.p0();
    }
  }
  
  @Override
  public final void d(Object o)
  {
    switch(kind) {
    case 1:
      PictureBrowserDialog browserDialog = (PictureBrowserDialog) target;
      Uri uri = (Uri) o;
      if (uri != null) {
        PictureBrowserDialog.Listener listener = browserDialog.listener;
        if (listener != null) {
          try {
            listener.onPictureSelected(MediaStore.Images.Media.getBitmap(browserDialog.e0().getContentResolver(), uri));
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // In the finally block, so n0 runs whether or not loading the bitmap throws.
            browserDialog.n0();
          }
        }
      }
      break;
    default:
      SearchFragment searchFragment = (SearchFragment) target;
      androidx.activity.result.ActivityResult value = (androidx.activity.result.ActivityResult) o;
      // Only a value of -1 is handled. Other values are dropped.
      if (value.y == -1) {
        Intent data = value.z;
        if (data != null) {
          PostEditType postEditType = (PostEditType) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
          Post post = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
          // Defaults to -1 when the intent has no position extra.
          int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
          // The intent must carry the action extra. Ordinal 0 removes the item at position, 1
          // updates it with post, and others are ignored.
          int ordinal = postEditType.ordinal();
          if (ordinal != 0) {
            if (ordinal == 1) {
              searchFragment.adapter.updatePost(post, position);
            }
          } else {
            SearchAdapter adapter = searchFragment.adapter;
            // The removal is posted to the UI thread, not run inline.
            AppUtils.runOnUiThread(new RemoveItemRunnable(adapter, position));
          }
        }
      }
      break;
    }
  }
  
  @Override
  public final void a(Object o)
  {
    b2_2 info = (b2_2) target;
    d2_2.c_2 listener = (d2_2.c_2) o;
    listener.b0(info.f);
  }

  /** The activity result, under the callback's public name; handled in d. */
  public final void onActivityResult(Object o)
  {
    d(o);
  }
}
