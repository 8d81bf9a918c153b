package pager.state;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import snapshot.SnapshotEntry;

/**
 * Holds either a pager with its helper and recycler view (kind 0), or an entry,
 * its copy and a list of further entries (kind 1).
 */
public final class PagerSnapshot {
    /**
     * Selects which constructor filled the items (0 or 1) and decides how clone() copies them.
     */
    public final int kind;
    public Object item1;
    public Object item2;
    public final Object item3;

    public PagerSnapshot() {
        kind = 1;
        item1 = new SnapshotEntry("", 0L, null);
        item2 = new SnapshotEntry("", 0L, null);
        item3 = new ArrayList<>();
    }

    public PagerSnapshot(ViewPager2 mViewPager, androidx.viewpager2.widget.c_2 mOnPageChangeListener, RecyclerView mRecyclerView) {
        this.kind = 0;
        this.item1 = mViewPager;
        this.item2 = mOnPageChangeListener;
        this.item3 = mRecyclerView;
    }

    public PagerSnapshot(SnapshotEntry entry) {
        kind = 1;
        this.item1 = entry;
        // item2 starts as a clone of the entry rather than the same reference as item1.
        item2 = entry.clone();
        item3 = new ArrayList<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object clone() throws CloneNotSupportedException {
        switch (kind) {
            case 1:
                {
                    // Deep copy: the entry and every listed entry are cloned
                    PagerSnapshot copy = new PagerSnapshot(((SnapshotEntry) item1).clone());
                    for (SnapshotEntry entry : (List<SnapshotEntry>) item3) {
                        ((List<SnapshotEntry>) copy.item3).add(entry.clone());
                    }
                    return copy;
                }
            default:
                return super.clone();
        }
    }
}
