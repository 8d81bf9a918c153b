/*
 * Shows a list of media attachments as tag rows. Each row's title is the attachment's path, and
 * its icon is chosen by the attachment's type. Callers fill the public items list, and each
 * element is cast back to MediaAttachment when it is bound. Every row shares one view type and the
 * item_tag layout.
 */
package app.postdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.post.MediaAttachment;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;

public final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list filled by callers. Each element must be a MediaAttachment, because onBindViewHolder
     * casts it before any type check. A change to the list only shows once the adapter is
     * notified.
     */
    public final ArrayList items = new ArrayList<>();
    public final TagListener listener;

    public TagAdapter(TagListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so onCreateViewHolder ignores viewType and always builds a
        // TagViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(ViewUtils.inflate(parent, R.layout.item_tag));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast runs before the holder check, so an element of another type throws
        // ClassCastException even for a foreign holder.
        MediaAttachment entity = (MediaAttachment) items.get(position);

        if (holder instanceof TagViewHolder) {
            TagViewHolder viewHolder = ((TagViewHolder) holder);
            viewHolder.titleText.setText(entity.path);
            // Only a type of exactly 4 (a city) gets the place icon. Every other value falls back to the
            // tag icon.
            if(entity.type == 4){
                viewHolder.iconView.setImageResource(R.drawable.ic_place_24);
            }else {
                viewHolder.iconView.setImageResource(R.drawable.ic_tag_24);
            }

            viewHolder.itemView.setOnClickListener(view -> {

            });
        }

    }

    public final class TagViewHolder extends RecyclerView.ViewHolder {
        // The enclosing TagAdapter, reached by the click and task classes under this name.
        public final TagAdapter outer = TagAdapter.this;
        public final TagAdapter adapter = TagAdapter.this;
        public final TextView titleText;
        public final ImageView iconView;

        public TagViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder, so rebinding a recycled row reuses them.
            titleText = view.findViewById(R.id.vTxtTopic);
            iconView = view.findViewById(R.id.vIcon);
        }
    }


    public interface TagListener {

    }
}
