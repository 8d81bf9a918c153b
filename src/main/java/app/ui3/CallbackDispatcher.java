package app.ui3;

import android.net.Uri;
import android.provider.MediaStore;

import app.dialog2.PictureBrowserDialog;

/**
 * The kind must match the target's class. Every callback casts target without checking, so a
 * mismatch throws ClassCastException.
 * Kind 2 of the search copy that stays out is com.eltelor.presentation.search.PostEditResultCallback.
 * The weather menu's row handler of another app version is WeatherMenuItemClickListener.
 */
public final class CallbackDispatcher
  implements androidx.activity.result.ActivityResultCallback
{
  public final Object target;
  public final int kind;
  
  public CallbackDispatcher(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void onActivityResult(Object o)
  {
    switch(kind) {
    case 1:
      PictureBrowserDialog browserDialog = (PictureBrowserDialog) target;
      Uri uri = (Uri) o;
      if (uri != null) {
        PictureBrowserDialog.PictureSelectedListener listener = browserDialog.listener;
        if (listener != null) {
          try {
            listener.onPictureSelected(MediaStore.Images.Media.getBitmap(browserDialog.requireContext().getContentResolver(), uri));
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // In the finally block, so n0 runs whether or not loading the bitmap throws.
            browserDialog.dismiss();
          }
        }
      }
      break;
    }
  }
}
