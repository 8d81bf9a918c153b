/*
 * Runs one of two deferred actions chosen by kind. Kind 0 loads the adapter's cover image URL into
 * a CityDetailHolder's image view. Every other kind hands its source's instance to each listener
 * in turn.
 */
package app.presentation.handlers;

import java.util.Iterator;

import com.eltelor.presentation.city.CityDetailAdapter;
import com.bumptech.glide.Glide;

public final class LoadImageRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public LoadImageRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CityDetailAdapter.CityDetailHolder holder = (CityDetailAdapter.CityDetailHolder) owner;
                // Glide binds the request to the holder's context, so the load follows that
                // context's lifecycle.
                Glide.with(holder.context).load(holder.adapter.cover.imageUrl).into(holder.imageView);
                return;
            }
            default: {
                ik.j_2 source = (ik.j_2) owner;
                Iterator<jk.d_2> iterator = source.a.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().l(source.a.getInstance());
                }
            }
        }
    }
}
