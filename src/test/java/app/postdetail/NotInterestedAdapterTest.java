package app.postdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.feed2.PostViewHolder2$PostLayoutManager;
import app.model.post.PostTag;

/**
 * A post row's "not interested" tags (job 9), in their list as PostViewHolder2 sets it up: a row
 * that showed a hidden tag (type 4) shows the next tag it is given, and a list handed over in place
 * of the shown one replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotInterestedAdapterTest {

    @Test
    public void aNewListReplacesTheShownTagsAndEachOfItsTagsShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new PostViewHolder2$PostLayoutManager());
        NotInterestedAdapter adapter = new NotInterestedAdapter(activity, 0, false, null);
        list.setAdapter(adapter);

        // A post's tags, then the next post's in the same row, each bound as PostViewHolder2 does
        // it (the list emptied first): the old rows' holders, the hidden tag's among them, show the
        // new tags.
        List<PostTag> shown = tags("Storms", "Hidden", "Rivers");
        shown.get(1).postTagType = 4;
        bind(adapter, shown);
        layOut(list);
        bind(adapter, tags("Bridges", "Harbours", "Canals"));
        layOut(list);
        assertRows(list, adapter, 3);

        // Tags handed over while others show (ListAppendConsumer's fetched list) replace them.
        adapter.setItems(tags("Tides", "Dunes"));
        layOut(list);
        assertRows(list, adapter, 2);
    }

    private static void bind(NotInterestedAdapter adapter, List<PostTag> tags) {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        adapter.setItems(tags);
    }

    private static void assertRows(RecyclerView list, NotInterestedAdapter adapter, int count) {
        for (int i = 0; i < count; i++) {
            NotInterestedAdapter.NotInterestedViewHolder row = (NotInterestedAdapter.NotInterestedViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(View.VISIBLE, row.itemView.getVisibility());
            assertTrue(row.itemView.getHeight() > 0);
            assertTrue(row.topicText.getText().toString().endsWith(adapter.items.get(i).name));
        }
        assertNull(list.findViewHolderForAdapterPosition(count));
    }

    private static List<PostTag> tags(String... names) {
        List<PostTag> tags = new ArrayList<>();
        for (String name : names) {
            PostTag tag = new PostTag();
            tag.name = name;
            tags.add(tag);
        }
        return tags;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }
}
