/*
 * Forwards an activity result or a sheet-menu click to the object given at construction. That
 * object must be a PictureBrowserDialog for onActivityResult and a CityMenuDialog for onItemClick;
 * otherwise the cast throws a ClassCastException.
 */
package app.ui;

import android.graphics.Bitmap;

import app.adapters.SheetMenuAdapter;
import app.dialog2.PictureBrowserDialog;
import app.model2.MenuItem;
import app.utils.BitmapUtils;

import com.eltelor.presentation.city.CityMenuDialog;



public final class CallbackForwarder implements SheetMenuAdapter.OnMenuItemClickListener, androidx.activity.result.ActivityResultCallback {
    public final Object target;

    @Override
    public final void onActivityResult(Object obj) {
        PictureBrowserDialog pictureBrowserDialog = (PictureBrowserDialog) this.target;
        Bitmap bitmap = (Bitmap) obj;
        // A null result does nothing and leaves the dialog open.
        if (bitmap == null) {
            int i = PictureBrowserDialog.DEFAULT_FLAG;
            pictureBrowserDialog.getClass();
        } else if (pictureBrowserDialog.listener != null) {
            // If orientation correction returns null, the uncorrected bitmap is delivered; with no
            // listener set, nothing is delivered and the dialog stays open.
            Bitmap fixOrientation = BitmapUtils.fixOrientation(bitmap);
            if (fixOrientation != null) {
                bitmap = fixOrientation;
            }
            pictureBrowserDialog.listener.onPictureSelected(bitmap);
            pictureBrowserDialog.dismiss();
        }
    }

    @Override
    public final void onItemClick(MenuItem menuItem) {
        CityMenuDialog cityMenuDialog = (CityMenuDialog) this.target;
        int defaultState = CityMenuDialog.DEFAULT_STYLE;
        cityMenuDialog.getClass();
        int i = menuItem.id;
        // Item id -1 closes the menu, while ids 1 and 2 report share and unfollow to the listener
        // without closing it; any other id is ignored.
        if (i == -1) {
            cityMenuDialog.dismiss();
        } else if (i == 1) {
            CityMenuDialog.CityMenuListener cityMenuListener = cityMenuDialog.listener;
            if (cityMenuListener != null) {
                cityMenuListener.onShare(cityMenuDialog, cityMenuDialog.city);
            }
        } else if (i == 2) {
            CityMenuDialog.CityMenuListener cityMenuListener2 = cityMenuDialog.listener;
            if (cityMenuListener2 != null) {
                cityMenuListener2.onUnfollow(cityMenuDialog, cityMenuDialog.city);
            }
        }
    }


    public CallbackForwarder(Object obj) {
        this.target = obj;
    }
}
