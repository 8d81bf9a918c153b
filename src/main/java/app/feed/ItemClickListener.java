/*
 * Click listener on a RecyclerView holder that acts by kind. Kind 0 puts the holder's videoPlayer
 * in MyApplication.cache under the post id and opens reels for the post. Any other kind runs a
 * SettingLanguageRunnable of kind 0 for an Edition through SignOutHelper.runIfSignedIn, using the
 * language adapter's activity and fragment manager.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.MyApplication;
import com.eltelor.presentation.settings.language.LanguageAdapter;

import java.io.Serializable;

import app.model2.Edition;
import app.model2.Post;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.ui.settings.SettingLanguageRunnable;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;

    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public ItemClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PostViewHolder viewHolder = (PostViewHolder) holder;
                Post post = (Post) payload;

                // The player is stored under post.id before openReels is called, so the entry
                // already exists when navigation starts.
                MyApplication.cache.put(
                        post.id, viewHolder.videoPlayer);

                Navigator.openReels(viewHolder.activity, post);
                break;
            default:
                LanguageAdapter.LanguageViewHolder languageHolder = (LanguageAdapter.LanguageViewHolder) holder;

                Edition edition = (Edition) payload;
                // Only reads the static field; the value is not used.
                int marker = LanguageAdapter.LanguageViewHolder.INIT_MARKER;
                SignOutHelper.runIfSignedIn(
                        languageHolder.adapter.activity,
                        languageHolder.adapter.fragmentManager,
                        new SettingLanguageRunnable(languageHolder, 0, edition));
        }
    }
}
