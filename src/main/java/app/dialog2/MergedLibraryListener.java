package app.dialog2;

/**
 * An ExoPlayer 2.x interface (x9) that R8 had merged into SelectionResultListener, with none of
 * its members there. Nothing of the app uses it; it stays out of the build with the other library
 * internals.
 */
public final class MergedLibraryListener implements

                    x9.q0_2.e_2{
}
