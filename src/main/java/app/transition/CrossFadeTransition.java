/*
 * Image transition that fades an ImageView from its current drawable to a newly loaded one through
 * a two-layer TransitionDrawable, with the duration and cross-fade flag fixed at construction.
 */
package app.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import image.target.TransitionTargetView2;

public final class CrossFadeTransition implements Transition2 {
    public final int duration;
    public final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override // app.transition.Transition2
    public final boolean transition(Object model, Transition2.TransitionTarget target) {
        // The model must be a Drawable and the target a TransitionTargetView2 holding an
        // ImageView; other types throw ClassCastException.
        Drawable drawable = (Drawable) model;
        Drawable currentDrawable = ((ImageView) ((TransitionTargetView2) target).imageView).getDrawable();
        if (currentDrawable == null) {
            // With nothing shown yet, a transparent ColorDrawable (color 0) becomes the starting
            // layer, so the new image fades in from clear.
            currentDrawable = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{currentDrawable, drawable});
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        // Fades layer 0 to layer 1 over duration milliseconds; with crossFade false the first
        // layer stays drawn under the incoming one instead of fading out.
        transitionDrawable.startTransition(this.duration);
        ((ImageView) ((TransitionTargetView2) target).imageView).setImageDrawable(transitionDrawable);
        // True, unlike NoTransition's false, reports that this call put the drawable on the view.
        return true;
    }
}
