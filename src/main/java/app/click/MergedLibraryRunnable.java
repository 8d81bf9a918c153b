package app.click;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import x9.f0_2;

/**
 * ExoPlayer code that R8 had merged into ActionRunnable as its cases 6 (a decoder's error handed to
 * its task), 7 (a DRM event dispatch) and the default (a spherical view's new surface handed to its
 * listeners). Nothing of the app builds it; it stays out of the build with the other library
 * internals. caseIndex keeps the values it had there, and
 * any index other than 0 to 7 runs the surface swap in the default branch.
 */
public final class MergedLibraryRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public MergedLibraryRunnable(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 6:
                j8.m_2.a_2 task0 = (j8.m_2.a_2) target;
                Exception exception = (Exception) argument;

                j8.m_2 task = task0.b;

                int flag = f0_2.a;
                task.E(exception);
                break;

            case 7:
                l8.g_2.a_2 task1 = (l8.g_2.a_2) target;
                l8.g_2 dispatcher = (l8.g_2) argument;
                dispatcher.o(task1.a,
                        task1.b);
                break;

            default:
                z9.j_2 view = (z9.j_2) target;
                SurfaceTexture surface = (SurfaceTexture) argument;
                SurfaceTexture oldSurfaceTexture = view.A;
                Surface oldSurface = view.B;
                // The new surface is stored and handed to every listener before the old texture
                // and surface are released, so no listener is left holding a released surface.
                Surface newSurface = new Surface(surface);
                view.A = surface;
                view.B = newSurface;

                for (z9.j_2.b_2 listener1 : view.u) {
                    listener1.i(newSurface);
                }

                // On the first swap both old values are null and nothing is released. The argument
                // must differ from the current view.A, or the texture just installed is released
                // here.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
        }
    }
}
