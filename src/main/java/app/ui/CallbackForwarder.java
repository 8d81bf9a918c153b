package app.ui;

import android.graphics.Bitmap;

import app.adapters.SheetMenuAdapter;
import app.dialog2.PictureBrowserDialog;
import app.model2.MenuItem;
import app.utils.BitmapUtils;

import com.eltelor.presentation.city.CityMenuDialog;

import rb.u_2;

import x9.b2_2;
import x9.d2_2;
import x9.k0_2;

/**
 * The target type depends on the method called: PictureBrowserDialog for d, CityMenuDialog for
 * onItemClick, b2_2 for a; any other throws ClassCastException.
 */
public final class CallbackForwarder implements com.facebook.applinks.b_2.a_2, SheetMenuAdapter.OnMenuItemClickListener, androidx.activity.result.b_2, u_2.a_2 {
    public final Object target;

    @Override
    public final void d(Object obj) {
        PictureBrowserDialog pictureBrowserDialog = (PictureBrowserDialog) this.target;
        Bitmap bitmap = (Bitmap) obj;
        // A null bitmap leaves the dialog open and the listener uncalled.
        if (bitmap == null) {
            int i = PictureBrowserDialog.DEFAULT_FLAG;
            pictureBrowserDialog.getClass();
        } else if (pictureBrowserDialog.listener != null) {
            // If orientation fixing returns null, the original bitmap is passed on.
            Bitmap fixOrientation = BitmapUtils.fixOrientation(bitmap);
            if (fixOrientation != null) {
                bitmap = fixOrientation;
            }
            pictureBrowserDialog.listener.onBitmapReady(bitmap);
            // n0 runs only after the listener has the bitmap; with no listener the dialog stays.
            pictureBrowserDialog.n0();
        }
    }

    @Override
    public final void onItemClick(MenuItem menuItem) {
        CityMenuDialog cityMenuDialog = (CityMenuDialog) this.target;
        int defaultState = CityMenuDialog.DEFAULT_STATE;
        cityMenuDialog.getClass();
        int i = menuItem.id;
        // Id -1 calls p0, 1 shares, 2 unfollows; other ids and a null listener are ignored.
        if (i == -1) {
            cityMenuDialog.p0();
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

    @Override
    public final void a(Object obj) {
        b2_2 state = (b2_2) this.target;
        d2_2.c_2 listener = (d2_2.c_2) obj;
        int i = k0_2.k0;
        listener.T(state.f);
    }

    public CallbackForwarder(Object obj) {
        this.target = obj;
    }
}
