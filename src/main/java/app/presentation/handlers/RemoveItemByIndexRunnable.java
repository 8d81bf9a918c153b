package app.presentation.handlers;

import com.eltelor.presentation.city.CityDetailAdapter;

/**
 * Removes one row by index. A value of -1, or an index past the end, leaves the list unchanged.
 */
public final class RemoveItemByIndexRunnable implements Runnable {
    public final CityDetailAdapter adapter;
    public final int position;

    public RemoveItemByIndexRunnable(CityDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        // 1. Kiểm tra xem vị trí có tồn tại trong danh sách không để tránh lỗi IndexOutOfBounds
        if (position >= 0 && adapter.items.size() > position) {

            // 2. Xóa khỏi nguồn dữ liệu
            adapter.items.remove(position);

            // 3. Thông báo cho RecyclerView biết item đã bị xóa
            adapter.j(position);
        }
    }
}
