package app.click;

import x9.f0_2;

/**
 * Library code that R8 merged into ImageLoadRunnable: case 4 (an ExoPlayer audio task failing) and
 * the default branch (an ExoPlayer event dispatcher handed its two values). No app code runs them;
 * they are kept here as they were, out of the build, so that ImageLoadRunnable compiles.
 */
final class ImageLoadRunnableLibraryCode {
    int caseIndex;
    Object target;
    Object argument;

    void run() {
        switch (caseIndex) {
            case 4:
                j8.m_2.a_2 task0 = (j8.m_2.a_2) target;
                Exception exception = (Exception) argument;

                j8.m_2 task = task0.b;

                int flag = f0_2.a;
                task.B(exception);
                break;

            default:
                // The default branch expects an l8.g_2.a_2 target and an l8.g_2 argument, and
                // passes both fields of the target on.
                l8.g_2.a_2 task1 = (l8.g_2.a_2) target;
                l8.g_2 dispatcher = (l8.g_2) argument;
                dispatcher.n(task1.a,
                        task1.b);
                break;
        }
    }
}
