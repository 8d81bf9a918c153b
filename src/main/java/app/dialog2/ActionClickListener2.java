/*
 * Routes a click to one of three targets chosen by kind: 0 calls n0 on a SleepModeDialog, 1 calls
 * g0 on a PostingActivity, and any other kind sends an ExploreMoreActivity back.
 */
package app.dialog2;

import android.view.View;

import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ActionClickListener2( int kind, Object target) {

        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onClick( View view ) {

        // target is cast inside each branch, so a kind paired with a target of another type throws
        // ClassCastException only when the view is clicked, not when the listener is built.
        switch ( kind ) {

            case 0: {

                SleepModeDialog sleepModeDialog = (SleepModeDialog) this . target;

                sleepModeDialog.n0();

                break;
            }

            case 1: {

                PostingActivity postingActivity = ( PostingActivity ) this .target;

                postingActivity.g0();

                break;
            }

            default: {

                ExploreMoreActivity exploreMoreActivity = (ExploreMoreActivity) this . target;

                exploreMoreActivity.onBackPressed();

                break;
            }
        }
    }
}
