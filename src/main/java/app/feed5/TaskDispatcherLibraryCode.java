package app.feed5;



/**
 * Library code that R8 merged into TaskDispatcher as branch 2 and its default branch (a bottom sheet internal and the video player's listener dispatch). No app code runs it;
 * it is kept here as it was, out of the build, so that TaskDispatcher compiles.
 */
final class TaskDispatcherLibraryCode {
    void run(int kind) {
        switch (kind) {
            case 2: {
                li.f_2 fragment = (li.f_2) this.target;
                Object obj = li.f_2.m;
                fragment.b(false);
                return;
            }
            default: {
                ik.j_2 holder = (ik.j_2) this.target;
                Iterator<jk.d_2> it = holder.a.getListeners().iterator();
                while (it.hasNext()) {
                    jk.d_2 listener = it.next();
                    listener.k(holder.a.getInstance());
                }
                return;
            }
        }
    }
}
