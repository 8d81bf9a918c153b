package app.presentation.handlers;

import com.eltelor.presentation.city.CityDetailAdapter;

/**
 * Removes only the first post whose id matches. If no post matches, nothing changes.
 */
public final class RemoveItemByIdRunnable implements Runnable {
    public final CityDetailAdapter adapter;
    public final long postId;

    public RemoveItemByIdRunnable(CityDetailAdapter adapter, long postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public final void run() {
        // Tìm vị trí của bài viết cần xóa dựa trên ID
        for (int i = 0; i < adapter.items.size(); i++) {
            // An exception on one item is ignored, and the scan continues with the next index.
            try {
                if (adapter.items.get(i).id == postId) {
                    // 1. Xóa khỏi nguồn dữ liệu
                    adapter.items.remove(i);

                    // 2. Thông báo cho RecyclerView cập nhật
                    adapter.j(i);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
