/*
 * Handles clicks for several row types through one listener, with kind choosing the branch. Kind 0
 * opens a post, 1 opens a user's profile, 4 opens a city, and 2 shows the reaction sheet when the
 * post has shares. Every other kind, including 3 and 5, toggles a follow topic. The toggle updates
 * the item, the topic, the row's look and the adapter's selected set, stores the choice, starts
 * background tasks and sets the continue button.
 */
package app.comment.ui;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.eltelor.presentation.signup.follow.topics.FollowAdapter;

/**
 * One click listener shared by several view holders. kind picks the branch and fixes the runtime
 * types that owner and data must have, or the casts throw ClassCastException. Any kind other than
 * 0 to 5 falls through to the topic toggle in default.
 * Kind 3 stands beside it as ProfileReportMenuClickListener, kind 5 as FeedItemClickListener.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Only 0, 1, 2 and 4 have their own cases, and any other value takes the topic branch in
     * default.
     */
    public final int kind;
    public final Object owner;
    public final Object data;

    public ClickDispatcher(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0: ((app.comment.ui.PostViewHolder) owner).openPost((app.model.Post2) data, true); break;
            case 4: {
                        app.search.adapter.CityAdapter.CityViewHolder owner = (app.search.adapter.CityAdapter.CityViewHolder) this.owner;
                        app.model.City City = (app.model.City) data;
                        app.analytics.AppNavigator.startCity(owner.adapter.activity, City);
                    }
                    break;
            case 1: {
                        app.tasks.NewsAdapter.MainViewHolder owner = (app.tasks.NewsAdapter.MainViewHolder) this.owner;
                        app.model.User user = (app.model.User) data;
                        app.analytics.AppNavigator.openProfileTarget(owner.adapter.activity, user);
                    }
                    break;
            case 2: {
                        app.postdetail.PostDetailAdapter.PostViewHolder owner = (app.postdetail.PostDetailAdapter.PostViewHolder) this.owner;
                            // Show reactions list
                            app.model.Post2  post = (app.model.Post2) data;
                            // With shareCount 0 the click does nothing; with 3 the sheet opens.
                            if (post.shareCount > 0) {
                                final app.reactions.ReactionSheet sheet = new app.reactions.ReactionSheet();
                                Bundle b = new Bundle();
                                b.putSerializable("com.example.hmo.bns.KEY_POST", post);
                                // The reaction argument is whatever mapState returns for 2, and
                                // the sheet reads the post and this value from its arguments.
                                b.putInt("com.example.hmo.bns.KEY_REACTION", app.model.ResultHelper.mapState(2));
                                sheet.setArguments(b);
                                sheet.show(owner.adapter.fragmentManager);
                            }
                        }
                        break;
            default: {
                        final FollowAdapter.TopicViewHolder owner = (FollowAdapter.TopicViewHolder) this.owner;
                        final app.model.FollowData item = (app.model.FollowData) data;
                        app.model.Topic topic = item.trackingTopicRoom;
                        // The toggle direction comes from membership in adapter.selectedTopics,
                        // not from item.isFollowed. Both branches keep item.isFollowed, topic.selected
                        // and the set in step, so a change to one branch must be mirrored in the
                        // other.
                        if (!owner.adapter.selectedTopics.contains(topic)) {
                            // Following sets the flag, topic and set together, with a red
                            // background, red title and check icon.
                            item.isFollowed = true;
                            topic.selected = true;
                            View container = owner.container;
                            Resources resources = owner.context.getResources();
                            container.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.bg_topic_red, null));
                            owner.title.setTextColor(owner.context.getResources().getColor(R.color.red));
                            owner.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                            owner.adapter.selectedTopics.add(topic);
                        } else {
                            // Unfollowing reverses each of those steps, restoring the plain
                            // background, the surface text colour and no icon.
                            item.isFollowed = false;
                            topic.selected = false;
                            View container = owner.container;
                            Resources resources = owner.context.getResources();
                            container.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.bg_topic, null));
                            owner.title.setTextColor(app.utils.AppUtils.getColor(owner.context, R.color.colorOnSurface));
                            owner.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            owner.adapter.selectedTopics.remove(topic);
                        }
                        app.model.Topic savedTopic = item.trackingTopicRoom;
                        // This runs after the branch, so the stored value always matches the
                        // direction just taken.
                        app.deeplink.AppHelper.setTopicFollowed(savedTopic, savedTopic.selected);
                        // THREAD_POOL_EXECUTOR lets this task run alongside others instead of
                        // waiting in a single serial queue.
                        owner.adapter.new ToggleTopicTask(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        // Newly followed topics are also followed on the server, by their type
                        if (topic.selected && !item.isHidden) {
                            // Ordinal 0 refreshes the section at this row and 1 expands it, while
                            // any other value starts no task.
                            int ordinal = app.util.Ordinals.of(topic.type);
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    // getAdapterPosition is read at click time and can be
                                    // RecyclerView.NO_POSITION (-1) if the row is leaving the
                                    // list.
                                    owner.adapter.new ExpandSectionTask(item, owner.getAdapterPosition())
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                }
                            } else {
                                owner.adapter.new RefreshSectionTask(item, owner.getAdapterPosition())
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            }
                        }
                        // selectionCallback must be a SelectionHandler whose activity is a
                        // FollowActivity, or these casts throw ClassCastException.
                        FollowActivity activity = (FollowActivity) ((selection.SelectionHandler) owner.adapter.selectionCallback).activity;
                        // Removing the last selected topic disables the button, and adding any
                        // topic enables it again.
                        activity.continueButton.setEnabled(!activity.adapter.selectedTopics.isEmpty());
                    }
                    break;
        }
    }
}
