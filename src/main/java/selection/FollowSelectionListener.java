package selection;

import com.eltelor.presentation.signup.follow.topics.FollowItemsAdapter;

/**
 * The screen that hosts the topics-and-cities follow list.
 */
public interface FollowSelectionListener extends FollowItemsAdapter.FollowListener {
}
