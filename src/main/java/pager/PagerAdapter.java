/*
 * Abstract page source for a pager: subclasses report the count, bind fragments to positions,
 * finish updates and restore state, and observers listen on dataObservable.
 */
package pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.t_2;

public abstract class PagerAdapter {
    public final DataSetObservable dataObservable = new DataSetObservable();

    public abstract void setFragment(int position, t_2 fragment);
    public abstract int getCount();
    public abstract void finishUpdate(ViewGroup parent);
    public abstract void restoreState(Parcelable selection, ClassLoader classLoader);
}
