/*
 * Robolectric test of AdViewHolder. Rows built over one shared list of native ads take their ad
 * out of that list, and a row hides when the list is empty. A rebind keeps the row's current ad,
 * and the row's menu passes the shown ad to a report listener.
 */
package app.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.eltelor.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewHolderTest {

    /**
     * Anonymous NativeAd with fixed text getters and null icon and media, so a bind has text to
     * show and no image to load.
     */
    private static NativeAd ad(String headline) {
        return new NativeAd() {
            @Override public String getHeadline() { return headline; }
            @Override public String getBody() { return "body"; }
            @Override public String getCallToAction() { return "Open"; }
            @Override public String getAdvertiser() { return "advertiser"; }
            @Override public Image getIcon() { return null; }
            @Override public MediaContent getMediaContent() { return null; }
            @Override public void destroy() { }
        };
    }

    /**
     * Each row inflates its own item_comment_ad view under the app theme, and its report lambda
     * records every call as an {ad, position} pair in the shared reports list.
     */
    private static AdViewHolder holder(Activity activity, List<NativeAd> pool, List<Object[]> reports) {
        activity.setTheme(R.style.AppTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_comment_ad, new FrameLayout(activity), false);
        return new AdViewHolder(activity, pool, "unit", null, (ad, position) -> reports.add(new Object[]{ad, position}), view);
    }

    @Test
    public void rowsShareThePoolAndEachAdIsShownOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NativeAd> pool = new ArrayList<>();
        NativeAd first = ad("first");
        pool.add(first);
        List<Object[]> reports = new ArrayList<>();
        AdViewHolder row1 = holder(activity, pool, reports);
        AdViewHolder row2 = holder(activity, pool, reports);

        // The order matters: row1 binds first, so it takes the single ad and row2 finds nothing.
        row1.bind();
        row2.bind();
        // The first row took the only ad; the second finds the pool empty and hides.
        assertTrue(pool.isEmpty());
        assertEquals(View.VISIBLE, row1.itemView.getVisibility());
        assertEquals("first", row1.headlineView.getText().toString());
        assertEquals(View.GONE, row2.itemView.getVisibility());

        // A rebind keeps the row's ad instead of taking another one.
        pool.add(ad("second"));
        row1.bind();
        // The pool still holds exactly the "second" ad, so the rebind took nothing from it.
        assertEquals(1, pool.size());
        assertEquals("first", row1.headlineView.getText().toString());

        // The menu hands the shown ad to the listener to be reported.
        row1.menuView.performClick();
        assertEquals(1, reports.size());
        // assertSame checks identity: the listener receives the very object that was bound, not an
        // equal one.
        assertSame(first, reports.get(0)[0]);
    }
}
