/*
 * Bundles five unrelated UI jobs into one Runnable. The int kind chooses a branch in run(), and
 * that branch casts target to a view holder and argument to the data it needs. Kinds 0, 3 and 4
 * start Glide image loads into a holder's ImageView. Kind 1 toggles a like on a post and refreshes
 * its counters, and kind 2 toggles a language edition and keeps the adapter's default edition
 * consistent. Each task carries its own target and argument, and a kind outside 0 to 4 makes run()
 * do nothing.
 */
package app.tasks;

import android.util.Pair;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import app.models.HeadlineItem;

import java.util.ArrayList;

import languages.LanguagesAdapter;

import app.model.Edition;
import app.model.Post2;
import app.model.User;

import app.postdetail.PostDetailAdapter;

import repository.LanguageRepository;

import app.search.adapter.GridAdapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.utils.ViewUtils;
import logging.Logger;

/**
 * Single Runnable class representing multiple different Runnable tasks
 * @see NewsAdapter.BlockViewHolder
 * @see NewsAdapter.MainViewHolder
 * @see PostDetailAdapter.PostViewHolder
 * @see GridAdapter.ViewHolder
 * @see LanguagesAdapter.LanguageViewHolder
 * @see FirebaseMessaging
 */
public final class MultiTaskRunnable
        implements Runnable {
        
        /**
         * Branch selector for run(). Target and argument must have the types that branch casts to;
         * otherwise run() throws ClassCastException when it executes, not when the task is
         * constructed.
         */
        public final int kind;
        public final Object target;
        public final Object argument;
        
        @Override public final void run() {
                switch(kind) {
                        case 0:
                                {
                                        NewsAdapter.BlockViewHolder holder = (NewsAdapter.BlockViewHolder) this.target;
                                        HeadlineItem block = (HeadlineItem) this.argument;
                                        
                                        // The same placeholder drawable is used while loading and
                                        // on error, so a missing or failed icon still shows the
                                        // placeholder.
                                        Glide.with(holder.context)
                                                .load(block.icon)
                                                .centerCrop()
                                                .placeholder(R.drawable.ic_pic_placeholder)
                                                .error(R.drawable.ic_pic_placeholder)
                                                .into(holder.blockLogo);
                                }
                                break;
                        case 1:
                                {
                                        NewsAdapter.MainViewHolder holder = (NewsAdapter.MainViewHolder) this.target;
                                        Post2 post = (Post2) this.argument;
                                        // The like is toggled before the counters are read, so the
                                        // texts below show whatever values toggleLike leaves on
                                        // the post.
                                        holder.adapter
                                                .cardHelper
                                                .toggleLike(post);
                                        
                                        holder.dislikeText.setText(ViewUtils.formatCompactNumber(post.shareCount));
                                        int reactions = post.likeCount;
                                        holder.likeText.setText(ViewUtils.formatCount(reactions));
                                        holder.applyReactionStyle(post);
                                }
                                break;
                        case 2:
                                {
                                        LanguagesAdapter.LanguageViewHolder holder = (LanguagesAdapter.LanguageViewHolder) this.target;
                                        Edition dataSet = (Edition) this.argument;
                                        // Selection is flipped first, and the repository write and
                                        // the list membership changes below all follow the new
                                        // value.
                                        dataSet.isSelected = !dataSet.isSelected;
                                        LanguageRepository.update(dataSet);
                                        if (dataSet.isSelected) {
                                                // The contains check keeps defaults free of
                                                // duplicates when an edition that is already listed
                                                // is selected again.
                                                if (!holder.adapter.defaults.contains(dataSet)) {
                                                        holder.adapter
                                                                .defaults
                                                                .add(dataSet);
                                                }
                                        } else {
                                                holder.adapter
                                                        .defaults
                                                        .remove(dataSet);
                                                // The id is boxed so the removal matches it as an
                                                // element value rather than treating it as a list
                                                // index.
                                                holder.adapter
                                                        .defaultIds
                                                        .remove(Integer.valueOf(dataSet.id));
                                                
                                                LanguageRepository.update(dataSet);
                                        }
                                        // Redraws the toggled row at its current adapter position.
                                        int n = holder.getAdapterPosition();
                                        holder.adapter
                                                .notifyItemChanged(n);
                                        // When the toggled edition was the default, the default
                                        // role moves to the last edition in defaults. Example:
                                        // defaults is [A, B] and B is the default; deselecting B
                                        // removes it, leaving [A], so A becomes selected and
                                        // default, its id is saved to preferences, and its row is
                                        // redrawn. The isEmpty check keeps size() - 1 from
                                        // reaching index -1.
                                        if (dataSet.isDefault && !holder.adapter.defaults.isEmpty()) {
                                                dataSet.setIsDefault(false);
                                                ArrayList<Edition> languages = holder.adapter.defaults;
                                                Edition last = languages.get(languages.size() - 1);
                                                last.isSelected = true;
                                                last.setIsDefault(true);
                                                LanguageRepository.update(last);
                                                holder.adapter
                                                        .preferences
                                                        .setDefaultId(last.id);
                                                        
                                                // The new default's row is looked up by id because
                                                // its position is not the toggled holder's position.
                                                n = LanguagesAdapter.indexOfId(holder.adapter, last.id);
                                                
                                                // selectedPair records the new default's row index
                                                // together with the edition itself.
                                                holder.adapter
                                                        .selectedPair = new Pair<>(n, last);
                                                holder.adapter
                                                        .notifyItemChanged(n);
                                        }
                                }
                                break;
                        case 3:
                                {
                                        PostDetailAdapter.PostViewHolder holder = (PostDetailAdapter.PostViewHolder) this.target;
                                        String url = (String) this.argument;
                                        Glide.with(holder.context)
                                                .load(url)
                                                .transform(new CenterCrop(), new RoundedCorners(holder.iconSize))
                                                .into(holder.postPhoto);
                                }
                                break;
                        case 4:
                                {
                                        GridAdapter.ViewHolder holder = (GridAdapter.ViewHolder) this.target;
                                        User user = (User) this.argument;
                                        
                                        // Loads the user's photo with a placeholder shown while
                                        // loading; unlike kind 0, no separate error drawable is
                                        // set.
                                        Glide.with(holder.context)
                                                .load(user.photo)
                                                .centerCrop()
                                                .placeholder(R.drawable.ic_pic_placeholder)
                                                .into(holder.imageView);
                                }
                                break;
                }
        }
        
        /**
         * Stores the three values without checking them; kind and the types are only checked when
         * run() executes.
         */
        public MultiTaskRunnable(int kind, Object target, Object argument) {
                this.kind = kind;
                this.target = target;
                this.argument = argument;
        }
}
