/*
 * One click listener class for many list rows: the kind given at construction selects which branch
 * of onClick runs, and that branch casts the stored holder and data to its own types. Branches
 * update weather-day selection, open browsers and profiles, show post, settings and ticket-message
 * menus, start city or topic screens, and toggle topic follows. Any kind outside 0 to 9 falls to
 * the default branch, which treats the row as a support ticket message. The holder's type and the
 * data's type must match the chosen kind, or the casts throw.
 */
package app.weather;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostMenuListener;
import app.comment.ui.PostViewHolder;
import app.deeplink.AppHelper;
import app.dialog.BaseDialogFragment;
import app.dialog2.DeleteAccountDialog;
import app.dialog.SleepModeDialog;
import app.dialog.TextSizeDialog;
import app.dialog.ThemeDialogFragment;
import app.dispatch.CallbackDispatcher;
import app.explore.adapter.ExploreAdapter;
import app.feed3.FeedType;
import app.feed4.PostMenuFragment;
import app.friends.InviteFriendsDialogFragment;
import app.model.City;
import app.model.Comment;
import app.model.FollowData;
import app.model.Post2;
import app.model.Reminder;
import app.model.User;
import app.post.MediaAttachment;
import app.postdetail.MultiCallback;
import app.postdetail.PostDetailAdapter;
import app.postdetail.TagAdapter;
import app.settings.AppPreferences;
import app.settings.ui.SettingsAdapter;
import app.tasks.EventRunnable;
import app.tasks.NewsAdapter;
import app.model.ticket.TicketMessage;

import com.eltelor.R;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.city.weather.WeatherDayAdapter;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.settings.DetailsSettingsActivity;
import com.eltelor.presentation.settings.block.BlockedUserActivity;
import com.eltelor.presentation.settings.country.SettingCountriesActivity;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;
import com.eltelor.presentation.settings.topics.TopicAdapter;
import com.eltelor.presentation.support.ticket.MessageMenuHandler;
import com.eltelor.presentation.support.ticket.MessageMenuSheet;
import com.eltelor.presentation.support.ticket.TicketMessageAdapter;

import app.utils.AppUtils;

import androidx.core.content.res.ResourcesCompat;

import app.utils.DialogHelper;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Row the click came from; each branch reaches its adapter, activity or fragment manager
     * through it.
     */
    public final RecyclerView.ViewHolder holder;
    public final Object data; // Data bound to view

    @Override
    public final void onClick(View v) {
        // Each case casts holder and data for its own row type, so a mismatched kind fails with
        // ClassCastException at click time.
        switch (kind) {
            case 0:
                WeatherDayAdapter.DayViewHolder dayViewHolder = (WeatherDayAdapter.DayViewHolder) holder;
                WeatherDay day = (WeatherDay) data;
                dayViewHolder.outer.selectedDay = day;
                // The old selected row is rebound before the index is overwritten, so it redraws
                // as unselected. For example, with selectedIndex 2 and a tap on row 5, rows 2 and
                // 5 are both rebound and selectedIndex becomes 5.
                dayViewHolder.outer.notifyItemChanged(dayViewHolder.outer.selectedIndex);
                dayViewHolder.outer.notifyItemChanged(dayViewHolder.getAdapterPosition());
                dayViewHolder.outer.selectedIndex = dayViewHolder.getAdapterPosition();
                // The adapter listener must be a CallbackDispatcher whose host is the weather
                // activity, which then shows the tapped day.
                WeatherActivity weatherActivity = (WeatherActivity) ((CallbackDispatcher)dayViewHolder.outer.listener).host;
                weatherActivity.showDayDetails(day);
            break;
            case 1:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.holder;
                Comment comment = (Comment) data;
                // The comment's ago field is what is handed to the browser helper here.
                AppNavigator.openBrowser(commentViewHolder.activity, comment.ago);
                break;

            case 2:
                PostViewHolder postViewHolder = (PostViewHolder) holder;
                User user = (User) data;
                postViewHolder.openProfile(user);
                break;
            case 3:
                PostViewHolder postViewHolder1 = (PostViewHolder) holder;
                Post2 post2 = (Post2) data;

                // Without a listener on the holder, the tap does nothing.
                if (postViewHolder1.listener != null) {
                    PostMenuFragment postMenuFragment = new PostMenuFragment();
                    Bundle bundle = new Bundle();
                    // The post travels to the menu fragment as a serializable argument.
                    bundle.putSerializable("com.example.hmo.bns.KEY_POST", post2);
                    postMenuFragment.setArguments(bundle);
                    // The new menu fragment is kept on the holder, and its listener is bound to
                    // this holder and post.
                    postViewHolder1.menuHelper = postMenuFragment;
                    postViewHolder1.menuHelper.listener = new PostMenuListener(postViewHolder1, post2);
                    FragmentManager fragmentManager = postViewHolder1.fragmentManager;
                    PostMenuFragment postMenuFragment1 = postViewHolder1.menuHelper;

                    if (!postMenuFragment1.isAdded()) {
                        // The canonical class name serves as the fragment tag.
                        postMenuFragment1.show(fragmentManager, postMenuFragment1.getClass().getCanonicalName());
                    }
                }
                break;
            case 4:
                ExploreAdapter.UsersViewHolder usersViewHolder = (ExploreAdapter.UsersViewHolder) holder;
                User user1 = (User) data;
                AppNavigator.openProfileTarget(usersViewHolder.context, user1);
                break;
            case 5:
                NewsAdapter.MainViewHolder mainViewHolder = (NewsAdapter.MainViewHolder) this.holder;
                User user11 = (User) data;
                AppNavigator.openProfileTarget(mainViewHolder.outer.activity, user11);
                break;
            case 6:
                PostDetailAdapter.PostViewHolder postDetailActiviyPostViewHolder = (PostDetailAdapter.PostViewHolder) holder;
                Post2 post = (Post2) this.data;
                PostDetailAdapter postDetailActivityPostAdapter = postDetailActiviyPostViewHolder.outer;
                // Same dialog helper as in the callback handler, given the adapter's activity, its
                // fragment manager and an EventRunnable of kind 2 bound to this row and post.
                DialogHelper.runChecked(postDetailActivityPostAdapter.activity, postDetailActivityPostAdapter.fragmentManager, new EventRunnable(2, postDetailActiviyPostViewHolder, post));
                break;
            case 7:
                TagAdapter.TagViewHolder tagViewHolder = (TagAdapter.TagViewHolder) this.holder;
                MediaAttachment attachment = (MediaAttachment) data;
                // The tag adapter's listener must be a MultiCallback whose owner is a post-detail
                // row; the activity comes from that row's adapter.
                PostDetailAdapter.PostViewHolder owner = (PostDetailAdapter.PostViewHolder) ((MultiCallback) tagViewHolder.outer.listener).owner;
                Activity activity = owner.outer.activity;
                // The size field of the attachment picks the destination and its type field
                // supplies the id: size 4 opens a city with that id, and any other size opens a
                // topic.
                int n = attachment.size;
                try {
                    int q = attachment.type;

                    // City screens receive a fresh City carrying only the id.
                    if (n == 4) {
                        City c = new City();
                        c.id = q;
                        AppNavigator.startCity(activity, c);
                    } else {
                        // Map the attachment kind's ordinal to the topic target type
                        switch (n) {
                            // Values 1, 2 and 3 pass through unchanged; every other value (for
                            // example 0 or 7) becomes 4 before the topic screen is started.
                            case 1:
                                n = 1;
                                break;
                            case 2:
                                n = 2;
                                break;
                            case 3:
                                n = 3;
                                break;
                            default:
                                n = 4;
                                break;
                        }
                        AppNavigator.startTopicForResult(activity, q, n);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 8:
                SettingsAdapter.SettingHolder settingHolder = (SettingsAdapter.SettingHolder) this.holder;
                Reminder reminder = (Reminder) data;
                Bundle bundle = new Bundle();
                final Class<?> aClass;
                final Activity activity1;
                // The reminder itself always goes into the bundle, but only ids whose case breaks
                // out of the switch use that bundle.
                bundle.putSerializable("com.example.hmo.bns.KEY_SETTINGS", reminder);

                // Ids 1, 6 and 7 open the details settings screen, 2 the languages screen, 3 the
                // countries screen and 4 the explore screen. All other handled ids act inside the
                // switch and return, and unknown ids do nothing.
                switch (reminder.id) {
                    case 1:
                        aClass = DetailsSettingsActivity.class;
                        activity1 = settingHolder.outer.activity;
                        break;
                    case 2:
                        aClass = SettingLanguagesActivity.class;
                        activity1 = settingHolder.outer.activity;
                        break;
                    case 3:
                        aClass = SettingCountriesActivity.class;
                        activity1 = settingHolder.outer.activity;
                        break;
                    case 4:
                        // The explore screen is opened with an empty search query and the CITIES
                        // feed type.
                        String SEARCH_QUERY = "";
                        FeedType type = FeedType.CITIES;
                        bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", SEARCH_QUERY);
                        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", type);
                        aClass = ExploreMoreActivity.class;
                        activity1 = settingHolder.outer.activity;
                        break;
                    case 6:
                    case 7:
                        aClass = DetailsSettingsActivity.class;
                        activity1 = settingHolder.outer.activity;
                        break;
                    case 9:
                        // The FAQ page address gets the edition from app preferences appended as a
                        // query parameter.
                        AppNavigator.openBrowser(settingHolder.outer.activity, "https://news.example/faq/index.php?ed=" + AppPreferences.getInstance(settingHolder.outer.activity).getEdition());
                        return;
                    case 10:
                        AppPreferences.getInstance(settingHolder.outer.activity);
                        AppNavigator.openBrowser(settingHolder.outer.activity, "https://news.example/aboutus/");
                        return;
                    case 11:
                        AppPreferences.getInstance(settingHolder.outer.activity);
                        AppNavigator.openBrowser(settingHolder.outer.activity, "https://app.example/privacy/");
                        return;
                    case 12:
                        settingHolder.outer.new LogoutTask().execute();
                        return;
                    case 13:
                        DeleteAccountDialog d = new DeleteAccountDialog();
                        // The delete-account sheet is not shown once the activity is finishing.
                        if (!settingHolder.outer.activity.isFinishing()) {
                            d.showSheet(settingHolder.outer.fragmentManager);
                        }
                        return;
                    case 14:
                        new InviteFriendsDialogFragment().show(settingHolder.outer.fragmentManager);
                        return;
                    case 61:
                        BaseDialogFragment f = new TextSizeDialog();
                        f.show(settingHolder.outer.fragmentManager);
                        return;
                    case 62:
                        new ThemeDialogFragment().show(settingHolder.outer.fragmentManager);
                        return;
                    case 76:
                        BaseDialogFragment f1 = new SleepModeDialog();
                        f1.show(settingHolder.outer.fragmentManager);
                        return;
                    case 57:
                        if (!settingHolder.outer.activity.isFinishing()) {
                            AppNavigator.startActivityWithTransition(settingHolder.outer.activity, BlockedUserActivity.class);
                        }
                        return;
                    default:
                        return;
                }

                // Both final locals are assigned here, because every case that does not assign
                // them returns first.
                AppNavigator.startActivityWithBundle(activity1, aClass, bundle);
                break;

            case 9:
                TopicAdapter.TopicViewHolder topicViewHolder = (TopicAdapter.TopicViewHolder) this.holder;
                FollowData topic = (FollowData) data;

                // The branch is chosen by the current interest flag, before it is flipped below. A
                // topic with interest true becomes followed, is drawn red with a check icon, and
                // ends with interest false. A topic with interest false becomes unfollowed, goes
                // back to gray with no icon, and ends with interest true.
                if (topic.trackingTopicRoom.interest) {
                    topic.isFollowed = true;
                    topic.trackingTopicRoom.selected = true;
                    View rootView = topicViewHolder.rootView;
                    Resources resources = topicViewHolder.context.getResources();
                    rootView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_topic_red, null));
                    topicViewHolder.titleView.setTextColor(topicViewHolder.context.getResources().getColor(R.color.red));
                    topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                } else {
                    topic.isFollowed = false;
                    topic.trackingTopicRoom.selected = false;
                    View rootView = topicViewHolder.rootView;
                    Resources resources = topicViewHolder.context.getResources();
                    rootView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_topic, null));
                    topicViewHolder.titleView.setTextColor(AppUtils.getColor(topicViewHolder.context, R.color.gray));
                    topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // The flip comes after the branch, so the next tap takes the other branch.
                topic.trackingTopicRoom.interest = !topic.trackingTopicRoom.interest;
                // The new selected state is stored through the helper before the row is rebound
                // and the server task starts.
                AppHelper.setTopicFollowed(topic.trackingTopicRoom, topic.trackingTopicRoom.selected);
                topicViewHolder.outer.notifyItemChanged(topicViewHolder.getAdapterPosition());
                // The thread pool executor lets follow tasks run side by side instead of queuing
                // on AsyncTask's default serial executor.
                topicViewHolder.outer.new FollowTask(topic).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;
            default:
                TicketMessageAdapter.MessageViewHolder messageViewHolder = (TicketMessageAdapter.MessageViewHolder) this.holder;
                TicketMessage ticketMessage = (TicketMessage) data;

                // Only the message id goes into the menu's arguments; the delete handler keeps the
                // row holder for its work.
                int messageId = ticketMessage.id;

                MessageMenuSheet messageMenuSheet = new MessageMenuSheet();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("com.example.hmo.bns.KEY_TICKET_MESSAGE_BUNDLE", messageId);
                messageMenuSheet.setArguments(bundle1);

                messageMenuSheet.deleteTask = new MessageMenuHandler(messageViewHolder);
                FragmentManager fragmentManager = messageViewHolder.adapter.fragmentManager;
                // The sheet is shown with its canonical class name as the tag.
                if (!messageMenuSheet.isAdded()) {
                    messageMenuSheet.show(fragmentManager, MessageMenuSheet.class.getCanonicalName());
                }
                break;
        }
    }

    /**
     * Arguments come in the order holder, data, kind, unlike the field order.
     */
    public ClickListener(RecyclerView.ViewHolder holder, Object data, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.data = data;
    }
}
