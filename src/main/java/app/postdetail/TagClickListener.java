/*
 * Opens the screen for a tapped post tag. The tag adapter's listener leads to a PostViewHolder,
 * whose activity is used for navigation. Type 4 opens a city with the tag id, type 5 opens a
 * keyword search by name, and every other type opens a tag page whose kind comes from
 * TagTypes.ordinal. Failures while navigating are logged, not thrown.
 */
package app.postdetail;

import android.app.Activity;
import android.view.View;

import app.comment2.ConversationListener;
import app.feed.PostViewHolder;
import app.log.Logger2;
import app.model.post.PostTag;
import app.model2.City;
import app.navigation.Navigator;
import app.tags.TagTypes;

public final class TagClickListener implements View.OnClickListener {
    public final TagAdapter.TagViewHolder holder;
    public final PostTag item;

    @Override
    public final void onClick(View view) {
        final TagAdapter.OnTagClickListener l = holder.adapter.listener;
        if (l != null) {
            // Expects the listener to be a ConversationListener whose target is a PostViewHolder.
            PostViewHolder postViewHolder = (PostViewHolder) ((ConversationListener) l).target;
            try {
                int type = item.postTagType;
                // Default kind when the ordinal is not 1, 2 or 3. For example, ordinal 2 gives
                // kind 2, and ordinal 7 keeps 4.
                int tagKind = 4;
                if (type == 4) {
                    Activity activity = postViewHolder.activity;
                    int id = (int) item.id;
                    // Only the city id is set before navigating.
                    City city = new City();
                    city.id = id;
                    Navigator.openCity(activity, city);
                } else if (type == 5) {
                    Navigator.openKeyword(postViewHolder.activity, item.name);
                } else {
                    Activity activity = postViewHolder.activity;
                    int id = (int) item.id;
                    // Ordinals 1 to 3 pass through; anything else falls back to 4
                    int ordinal = TagTypes.ordinal(type);
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                tagKind = 3;
                            }
                        } else {
                            tagKind = 2;
                        }
                    } else {
                        tagKind = 1;
                    }
                    Navigator.openTag(activity, id, tagKind);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public TagClickListener(TagAdapter.TagViewHolder holder, PostTag item) {
        this.holder = holder;
        this.item = item;
    }
}
