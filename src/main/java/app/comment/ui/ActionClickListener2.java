/*
 * Routes a view click to one of eight actions chosen by the int kind fixed at construction, and
 * casts target and payload to the types that kind expects. Kinds 0 to 7 open a comment reply
 * dialog, open the explore-more screen for suggested users or sources, forward a news item click,
 * switch the language edition, open a user profile from a post detail (by user or by post author),
 * confirm an action on a profile post, and forward a trend keyword. Construction does no checks,
 * so a kind paired with the wrong object types fails with a ClassCastException only when the click
 * happens.
 */
package app.comment.ui;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.explore.TrendAdapter;

import app.utils.DialogHelper;
import app.feed4.FeedAdapter;
import app.feed3.FeedType;
import languages.LanguagesAdapter;
import app.model.Comment;
import app.model.Credentials;
import app.model.Edition;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import app.analytics.AppNavigator;
import app.tasks.MultiTaskRunnable;
import app.tasks.NewsAdapter;
import app.postdetail.PostDetailAdapter;
import app.utils.AppUtils;

import java.util.List;

/**
 * All three fields are final, so an instance always performs the same action on the same objects
 * for its whole life.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;
    
    public ActionClickListener2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 0 to 7 falls through to the image-picker branch at the bottom.
        // That branch stands beside it as PickedImageClickListener, so here they do nothing.
        switch (kind) {
            case 0:
                ((CommentViewHolder)target).openReplyDialog((Comment) payload);
                break;
            case 1:
                // payload must be a List whose elements are User, because the first element is
                // cast below.
                final FeedAdapter.UsersHolder usersHolder = (FeedAdapter.UsersHolder)target;
                final List finalUsers = (List)payload;

                int viewType = FeedAdapter.UsersHolder.viewType;
                FeedType feedType = FeedType.USERS_TO_FOLLOW;
                // Only the first user decides the feed type: accountType 2 on element 0 selects
                // sources, and anything else keeps users. The isEmpty check keeps an empty list
                // away from get(0). Example: [accountType 2, accountType 1] opens sources, while
                // [accountType 1, accountType 2] opens users.
                if (!finalUsers.isEmpty() && ((User) finalUsers.get(0)).accountType == 2) {
                    feedType = FeedType.SOURCES_TO_FOLLOW;
                }
                AppNavigator.openExploreMore((Activity)usersHolder.context, feedType);
                break;
            case 2:
                NewsAdapter.MainViewHolder mainViewHolder = (NewsAdapter.MainViewHolder)target;
                Post2 post = (Post2) payload;

                int viewType2 = NewsAdapter.MainViewHolder.viewType;
                mainViewHolder.notifyItemClick(post, false);
                break;
            case 3:
                LanguagesAdapter.LanguageViewHolder languageViewHolder = (LanguagesAdapter.LanguageViewHolder)target;
                Edition edition = (Edition) payload;

                Pair selectedItem = languageViewHolder.adapter.selectedPair;
                // A switch runs only when an edition is already selected and its id differs from
                // the clicked one. With no selection (a null pair), or the same id, nothing is
                // switched, but the default-check task below still runs. selectedPair.second must
                // hold an Edition.
                if (selectedItem != null && edition.id != ((Edition) selectedItem.second).id) {
                    AppUtils.runSafely(new MultiTaskRunnable(2, languageViewHolder, edition));
                }
                languageViewHolder.adapter.new DefaultCheckTask().execute(new Void[0]);
                break;

            case 4:
                PostDetailAdapter.PostViewHolder viewHolder = (PostDetailAdapter.PostViewHolder)target;
                User user = (User) payload;

                final int defaultValue = PostDetailAdapter.PostViewHolder.defaultValue;
                // A null user makes the click do nothing.
                if (user != null) {
                    AppNavigator.openProfileTarget(viewHolder.adapter.context, user);
                }
                break;
            case 5:
                PostDetailAdapter.PostViewHolder viewHolder2 = (PostDetailAdapter.PostViewHolder)target;
                Post2 post2 = (Post2) payload;

                // Unlike kind 4, this case has no null check; post2.author is passed as it is.
                AppNavigator.openProfileTarget(viewHolder2.adapter.context, post2.author);
                break;
            case 6:
                final ProfileUserActivity profileUserActivity =(ProfileUserActivity)target;
                final Post profilePost = (Post) payload;

                final int requestNone = ProfileUserActivity.REQUEST_NONE;
                // The ActionRunnable with mode 2 is not run here. It is handed to
                // DialogHelper.showConfirmation, which decides when to invoke it.
                final ActionRunnable actionRunnable = new ActionRunnable(profileUserActivity, profilePost, 2);

                DialogHelper.showConfirmation(profileUserActivity, profileUserActivity.getSupportFragmentManager(), actionRunnable);
                break;
            case 7:
                TrendAdapter.TrendViewHolder trendViewHolder = (TrendAdapter.TrendViewHolder)target;
                Credentials credentials = (Credentials) payload;

                final TrendAdapter.OnKeywordClickListener onKeywordClickListener = trendViewHolder.adapter.listener;
                // The adapter's listener may be unset, in which case the tap is ignored. The
                // keyword passed is the credentials' firstName field.
                if (onKeywordClickListener != null) {
                    onKeywordClickListener.onKeywordClick(credentials.firstName);
                }
                break;
        }
    }
}
