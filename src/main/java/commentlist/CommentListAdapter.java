package commentlist;

import android.app.Activity;

import common.PendingRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the requests pushed to it for its activity; counter counts every request pushed.
 */
public class CommentListAdapter {
    public final Activity activity;
    public final List<PendingRequest> items = new ArrayList<>();
    public final List<PendingRequest> attached = new ArrayList<>();
    public int counter;

    public CommentListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void attach(PendingRequest request) {
        attached.add(request);
    }
}
