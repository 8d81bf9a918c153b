package app.feed;

import uh.b0_2;

/**
 * Library code that R8 merged into BackgroundTaskRunnable as its default branch (the transport runtime's forced sender). No app code runs it;
 * it is kept here as it was, out of the build, so that BackgroundTaskRunnable compiles.
 */
final class BackgroundTaskRunnableLibraryCode {
    void run(int kind) {
        switch (kind) {
            default:
                yh.c_2 transportRuntime = (yh.c_2) target;
                CountDownLatch latch = (CountDownLatch) payload;

                try {
                    j9.f_2<b0_2> forcedSender = transportRuntime.g;
                    j9.d_2 priority = j9.d_2.HIGHEST;
                    // Only an m9.v_2 sender is forced at HIGHEST priority. Any other sender only
                    // logs a warning at level 5, which is Log.WARN.
                    if (forcedSender instanceof m9.v_2) {
                        m9.j_2 jobInfo = ((m9.v_2) forcedSender).a.e(priority);
                        m9.x_2.a().d.a(jobInfo, 1);
                    } else {
                        String tag = q9.a_2.c("ForcedSender");
                        if (Log.isLoggable(
                                tag, 5)) {
                            Log.w(
                                    tag,
                                    String.format(
                                            "Expected instance of `TransportImpl`, got `%s`.",
                                            forcedSender));
                        }
                    }
                } catch (SQLException e) {
                }

                // This runs after an SQLException as well, so a thread waiting on the latch is
                // released.
                latch.countDown();
                break;
        }
    }
}
