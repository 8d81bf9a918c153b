package playback;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.utils.DisplayUtils;

/**
 * Outline with corners rounded by 8 dp, for a player view that clips to its outline.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int radius;

    public RoundedOutlineProvider(Context context) {
        radius = DisplayUtils.dpToPx(context, 8);
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
