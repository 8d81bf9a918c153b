/*
 * Shows picked bitmaps in rows inflated from item_photo_hori. A tap on a row passes that row's
 * bitmap to the listener.
 */
package attachments;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.PhotoPicker;

import com.eltelor.R;

import java.util.ArrayList;

/**
 * The pictures picked for a form, in a horizontal list; a tap hands the picture to the listener.
 */
public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    /**
     * Count and bind read this list directly and the adapter never notifies itself, so whoever
     * changes it must call a notify method for the rows to redraw.
     */
    public final ArrayList<Bitmap> items = new ArrayList<>();
    public final PhotoPicker.OnPhotoPickedListener listener;

    public AttachmentAdapter(PhotoPicker.OnPhotoPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_hori, parent, false));
    }

    @Override
    public final void onBindViewHolder(AttachmentViewHolder holder, int position) {
        final Bitmap bitmap = items.get(position);
        holder.image.setImageBitmap(bitmap);
        // The bitmap is captured at bind time, so a tap sends the picture the row shows. Nothing
        // happens when the listener is null.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPhotoPicked(bitmap);
            }
        });
    }

    public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public final AttachmentAdapter adapter = AttachmentAdapter.this;
        public final Context context;
        public final ImageView image;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            // The layout must contain imageView; otherwise image is null and binding fails.
            image = itemView.findViewById(R.id.imageView);
        }
    }
}
