/*
 * Lists collections as single-choice radio rows, and when one is picked it files the current post
 * under it in local storage. The adapter holds the items and selectedPosition. Both radio taps and
 * row taps reach CollectionViewHolder.selectCollection, which updates the checked rows and calls
 * deletePostFromCollections for the post. For NEWS and POST types it then caches the post with its
 * why, link and first-comment rows, links the post to the collection, and tells the fragment's
 * callback. The host is reached by casting it to CollectionSelectHost, so any other SelectionHost
 * fails there.
 */
package app.collections;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.collection.Collection2;
import app.core.DatabaseHelper;
import app.model2.Comment;
import app.model2.PostLink;
import app.model2.PostType;
import app.model2.PostWhy;
import app.model2.Post;
import app.utils.ViewUtils;
import comments.SocialCommentDatabase;
import data.posts.PostDao;
import logging.Logger2;
import social.SocialLinkDatabase;
import social.SocialWhyDatabase;
import users.UserIdHelper;

import java.util.ArrayList;
import java.util.Calendar;

public final class CollectionSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds Collection2 items filled by CollectionsObserver; selectedPosition indexes into this
     * list.
     */
    public final ArrayList items = new ArrayList();
    public final SelectionHost host;
    /**
     * Starts at 0, so the first collection shows as checked until the user picks another;
     * selectCollection reads items.get(selectedPosition), which needs at least one item.
     */
    public int selectedPosition = 0;

    /**
     * An empty interface; selectCollection casts it to CollectionSelectHost to reach the fragment.
     */
    public interface SelectionHost {
    }

    public final class CollectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RadioButton checkBox;

        public CollectionViewHolder(View view) {
            super(view);
            view.getContext();
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            checkBox = (RadioButton) view.findViewById(R.id.vCheckbox);
        }

        public final void selectCollection(Collection2 collection) {
            ArrayList arrayList = CollectionSelectAdapter.this.items;
            Collection2 oldCollection = (Collection2) arrayList.get(selectedPosition);
            // When a different row is tapped, the old row is marked changed. selectedPosition is
            // updated below before the rebind runs in a later layout pass, so the old row rebinds
            // unchecked.
            if (getAdapterPosition() != CollectionSelectAdapter.this.selectedPosition) {
                oldCollection.getClass();
                checkBox.setChecked(false);
                CollectionSelectAdapter collectionSelectAdapter = CollectionSelectAdapter.this;
                collectionSelectAdapter.notifyItemChanged(collectionSelectAdapter.selectedPosition);
                collection.getClass();
                checkBox.setChecked(true);
            }
            // Tapping the row that is already selected skips the UI changes above but still runs
            // the whole save again.
            CollectionSelectAdapter.this.selectedPosition = getAdapterPosition();
            CollectionsFormFragment fragment = ((CollectionSelectHost) CollectionSelectAdapter.this.host).fragment;
            Logger2.log("newCol: " + collection);
            Logger2.log("post: " + fragment.post);
            Post post = fragment.post;
            // The deletion runs before any insert, even when the collection is null or has id 0;
            // in those cases it is followed only by the callback.
            DatabaseHelper.deletePostFromCollections(post.id);
            // A collectionId of 0 is treated as not stored, so no link row is written for it.
            if (collection != null && collection.collectionId != 0) {
                PostType type = post.postType;
                // Only news and regular posts are cached locally before being linked to the collection
                if (type == PostType.NEWS || type == PostType.POST) {
                    ContentValues values = new ContentValues();
                    values.put("postId", Long.valueOf(post.id));
                    values.put("post_type", Integer.valueOf(post.postType.getValue()));
                    values.put("post_photo", post.getPhoto());
                    values.put("post_text", post.getText());
                    values.put("post_time", Long.valueOf(post.time));
                    values.put("isBreaking", Integer.valueOf(post.breaking));
                    values.put("isLive", Integer.valueOf(post.live));
                    values.put("post_likes", Integer.valueOf(post.likes));
                    values.put("post_dislikes", Integer.valueOf(post.dislikes));
                    values.put("post_currentuser_likes", Integer.valueOf(post.currentUserLiked ? 1 : 0));
                    values.put("post_currentuser_dislikes", Integer.valueOf(post.currentUserDisliked ? 1 : 0));
                    values.put("post_shares", Integer.valueOf(post.shares));
                    values.put("post_comments", Integer.valueOf(post.comments));
                    // post_createdAt records when the post was saved here, separately from
                    // post.time.
                    values.put("post_createdAt", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
                    values.put("userId", Long.valueOf(UserIdHelper.getUserId(post.user)));
                    PostWhy why = post.why;
                    // When a part is absent, linkId and whyId stay -1 and firstCommentId stays 0,
                    // and these sentinels are stored in the post row as its references.
                    long linkId = -1L;
                    long whyId;
                    if (why != null) {
                        ContentValues whyValues = new ContentValues();
                        whyValues.put("toFollowId", Integer.valueOf(why.id));
                        whyValues.put("why_message", why.message);
                        // The row id returned by this insert becomes why_id; a failed insert also
                        // gives -1.
                        whyId = SocialWhyDatabase.db.insertWithOnConflict("social_post_why", null, whyValues, 5);
                    } else {
                        whyId = -1L;
                    }
                    values.put("why_id", Long.valueOf(whyId));
                    PostLink link = post.link;
                    if (link != null) {
                        ContentValues linkValues = new ContentValues();
                        linkValues.put("link_title", link.title);
                        linkValues.put("link_url", link.url);
                        linkValues.put("link_image", link.image);
                        linkValues.put("link_domain", link.domain);
                        linkId = SocialLinkDatabase.db.insertWithOnConflict("social_post_link", null, linkValues, 5);
                    }
                    values.put("link_id", Long.valueOf(linkId));
                    Comment firstComment = post.firstComment;
                    long firstCommentId = 0L;
                    // A first comment with id 0 is not cached. The comment's own id, not the
                    // insert's row id, is what the post row references.
                    if (firstComment != null && firstComment.id != 0L) {
                        ContentValues commentValues = new ContentValues();
                        commentValues.put("comment_id", Long.valueOf(firstComment.id));
                        commentValues.put("comment_type", Integer.valueOf(firstComment.type));
                        commentValues.put("comment_text", firstComment.comment);
                        commentValues.put("comment_link_title", firstComment.linkTitle);
                        commentValues.put("comment_link_image", firstComment.linkPhoto);
                        commentValues.put("comment_link_url", firstComment.linkUrl);
                        commentValues.put("comment_time", Long.valueOf(firstComment.time));
                        commentValues.put("comment_likes", Integer.valueOf(firstComment.likes));
                        commentValues.put("comment_dislikes", Integer.valueOf(firstComment.dislikes));
                        commentValues.put("comment_subcomments", Integer.valueOf(firstComment.subCommentsCount));
                        commentValues.put("comment_user_id", Long.valueOf(UserIdHelper.getUserId(firstComment.user)));
                        SocialCommentDatabase.db.insertWithOnConflict("social_comment", null, commentValues, 5);
                        firstCommentId = firstComment.id;
                    }
                    values.put("first_comment_id", Long.valueOf(firstCommentId));
                    // The post row is written last, after its why, link and comment rows exist, so
                    // their ids are already known.
                    PostDao.db.insertWithOnConflict("social_post", null, values, 5);
                }
                ContentValues values = new ContentValues();
                values.put("post_id", Long.valueOf(post.id));
                values.put("collection_id", Integer.valueOf(collection.collectionId));
                values.put("created_at", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
                // One row joins post_id to collection_id, with the save time.
                app.database.DatabaseHelper.database.insertWithOnConflict("collections_posts", null, values, 5);
            }
            // Reached on every path that doesn't throw, including a null collection, so the
            // fragment is told even when nothing was linked.
            fragment.callback.onPostSaved();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Collection2 collection = (Collection2) items.get(position);
        if (viewHolder instanceof CollectionViewHolder) {
            CollectionViewHolder collectionViewHolder = (CollectionViewHolder) viewHolder;
            collectionViewHolder.titleView.setText(collection.title);
            // The checked state comes from selectedPosition rather than from the collection, so
            // after rebinding at most one radio is checked.
            collectionViewHolder.checkBox.setChecked(collectionViewHolder.getAdapterPosition() == selectedPosition);
            // Listeners are created again on each bind so they carry the collection now at this
            // position; kind 0 makes SwitchClickListener also call selectCollection.
            collectionViewHolder.checkBox.setOnClickListener(new SwitchClickListener(collectionViewHolder, collection, 0));
            collectionViewHolder.itemView.setOnClickListener(new CollectionClickListener(collectionViewHolder, collection));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CollectionViewHolder(ViewUtils.inflateView(viewGroup, R.layout.item_collection_select));
    }

    public CollectionSelectAdapter(CollectionSelectHost host) {
        this.host = host;
    }
}
