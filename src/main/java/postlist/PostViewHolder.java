package postlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.PostAudioHolder;

/**
 * A post row that carries an audio block; the list clears its player when the row leaves the
 * screen.
 */
public class PostViewHolder extends RecyclerView.ViewHolder {
    public PostAudioHolder audioHolder;

    public PostViewHolder(View itemView) {
        super(itemView);
    }
}
