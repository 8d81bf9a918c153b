/*
 * Serves as one listener object for many unrelated screens: the constructor stores a target, and
 * each interface method casts that target to the one type it handles, then acts on that object's
 * fields and methods or starts another activity. An instance is therefore usable only for the
 * callback matching its target's type; any other call fails the cast. The kind field is read only
 * by dispatch.
 */
package app.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import app.analytics.AppNavigator;

import app.adapter.SheetMenuAdapter;
import commentlist.CommentListAdapter;
import app.comment2.CommentFormFragment;
import app.comment3.CommentFormSheet;
import dialog.PickerDialog;
import app.feed3.FeedType;
import app.feed4.DispatchTask;
import app.feed4.ForYouFragment;
import app.menu.UserTagAdapter;
import app.model.Edition;
import app.model.MenuItem;
import app.model.TabsNavigation;
import app.model.User;
import app.util2.DialogFactory;
import app.util2.LocaleUtils;
import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.settings.language.LanguageAdapter;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import alerts.DialogHelper;

import items.DataHolder;
import items.ItemsView;

import refresh.Refreshable;

import logging.Logger2;



import common.PendingRequest;

import events.Dispatcher;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Shared callback whose behavior depends on the target object it was created with.
 */
public final class ActionCallback
        implements UserTagAdapter.OnUserClickListener,
                callbacks.ExploreMoreHandler,
                SheetMenuAdapter.OnSheetMenuClickListener,
                HomeActivity.Callback,
                TabLayoutMediator.TabConfigurationStrategy,
                FragmentResultListener,
                SearchResultsAdapter.SearchListener,
                LanguageAdapter.LanguageActionListener,
                Dispatcher,
                OnFailureListener,
                OnSuccessListener {

    /**
     * Selector read only in dispatch; 12 routes to the item-loading branch, any other value to
     * refresh.
     */
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAction() {
        ForYouFragment fragment = (ForYouFragment) target;

        try {
            // The isAdded check keeps requireActivity from being reached on a detached fragment,
            // where it would throw.
            if (fragment.isAdded()) {
                DialogHelper.show(fragment.requireActivity(), fragment.getParentFragmentManager(), new DispatchTask(0, fragment));
            }

        } catch (Exception ignored) {
            // failures are ignored
        }
    }

    @Override
    public final void onFragmentResult(String key, Bundle result) {
        CommentFormSheet sheet = (CommentFormSheet) target;
        // Bundle.getBoolean yields false for a missing key, so a result without the retry flag
        // submits nothing.
        if (result.getBoolean("com.example.hmo.bns.KEY_RETRY")) {
            sheet.submitPost();
        }
    }

    @Override
    public final void dispatch(Object event) {
        switch (this.kind) {
            case 12:
                {
                    DataHolder holder = (DataHolder) target;
                    ItemsView.Listener listener = (ItemsView.Listener) event;
                    listener.onItemsLoaded(holder.items);
                    return;
                }
            default:
                ((Refreshable) event).refresh();
                return;
        }
    }

    public final void onLanguageSelected(Edition edition) {
        SettingLanguagesActivity activity = (SettingLanguagesActivity) target;
        // Applies the chosen edition's locale, then finishes and relaunches this same screen with
        // the change flag so it redraws in the new language; zero transition animations make the
        // swap appear instant.
        LocaleUtils.applyLocale(activity, edition.id);
        activity.finish();
        Intent intent = new Intent(activity, SettingLanguagesActivity.class);
        intent.putExtra("change", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onUserClick(User user) {
        CommentFormFragment fragment = (CommentFormFragment) target;
        // Logs the pending tag, which prints as null when none is pending; everything else runs
        // only while a typed tag awaits completion.
        StringBuilder builder = new StringBuilder("currentTag");
        builder.append(fragment.pendingEntry);
        Logger2.log(builder.toString());
        if (fragment.pendingEntry != null) {
            // pendingEntry pairs the tag's start index with the typed tag text, and that span
            // becomes @ plus the user's name: for "hi @jo there", entry (3, "@jo") and name
            // "JohnD", "hi " plus "@JohnD" plus the rest from index 6 gives "hi @JohnD there".
            String text = fragment.commentInput.getEditableText().toString();
            builder = new StringBuilder();
            builder.append("@");
            builder.append(user.getNameWithoutSpaces());
            text = text.substring(0, (Integer) fragment.pendingEntry.getKey()) + builder.toString() + text.substring((Integer) fragment.pendingEntry.getKey() + ((String) fragment.pendingEntry.getValue()).length());
            // The chosen user is stored under the tag's start index before positions are rebuilt,
            // so the loop below sees it but never moves it, since only positions greater than
            // insertedAt move.
            fragment.mentionUsersByPos.put((Integer) fragment.pendingEntry.getKey(), user);
            int insertedAt = (Integer) fragment.pendingEntry.getKey();
            fragment.commentInput.setText(text + " ");
            // Both key sets are sorted so the i-th mention position pairs with the i-th name
            // position; mentionNames needs at least as many keys whenever a mention lies after the
            // insertion.
            ArrayList mentionPositions = new ArrayList(fragment.mentionUsersByPos.keySet());
            Collections.sort(mentionPositions);
            ArrayList namePositions = new ArrayList(fragment.mentionNames.keySet());
            Collections.sort(namePositions);

            // move mentions after the inserted one to their updated positions
            // The moved users are put back only after every old position is removed, so a new
            // position that equals an old one loses no user.
            HashMap<Integer, User> moved = new HashMap<>();
            for (int index = 0; index < mentionPositions.size(); ++index) {
                int position = (Integer) mentionPositions.get(index);
                // Mentions at or before insertedAt keep their keys; later ones take the name
                // position of the same rank, e.g. mentions [3, 10] and names [3, 13] move the user
                // at 10 to 13.
                if (position > insertedAt) {
                    moved.put((Integer) namePositions.get(index), (User) fragment.mentionUsersByPos.get(position));
                    fragment.mentionUsersByPos.remove(position);
                }
            }
            fragment.mentionUsersByPos.putAll(moved);

            fragment.pendingEntry = null;
            // The cursor goes after the appended space, so further typing starts a new word.
            text += " ";
            fragment.commentInput.setSelection(text.length());
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        NotificationsActivity activity = (NotificationsActivity) target;
        // Each tab's label comes from the pager adapter's key at the same position, and any badge
        // is cleared whenever the tab is configured.
        tab.setText(((TabsNavigation) activity.pagerAdapter.fragmentKeys.get(position)).title);
        tab.removeBadge();
    }

    @Override
    public final void onFailure(Exception e) {
        SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) target;
        // The progress dialog is closed and an error toast shown, then the flow still reaches the
        // languages screen with the same auth action value onSuccess sends.
        DialogFactory.dismissDialog(activity.progressDialog);
        AppUtils.showLongToast(activity, activity.getString(R.string.error_google_play));
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
        AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
    }

    @Override
    public final void onSheetMenuClick(MenuItem menuItem) {
        PickerDialog dialog = (PickerDialog) target;
        int type = menuItem.type;
        // Type -1 only dismisses; type 1 dismisses and then notifies the listener if one is set;
        // any other type leaves the dialog open and does nothing.
        if (type != -1) {
            if (type == 1) {
                dialog.dismiss();
                PickerDialog.Listener listener = dialog.listener;
                if (listener != null) {
                    listener.onSelected();
                }
            }
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public final void openExploreMore(FeedType type) {
        SearchExploreActivity activity = (SearchExploreActivity) target;
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", activity.searchQuery);
        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", type);
        AppNavigator.startActivityWithBundle(activity, ExploreMoreActivity.class, bundle);
    }

    @Override
    public final void pushRequest(PendingRequest request) {
        CommentListAdapter adapter = (CommentListAdapter) target;
        // Removing the head before adding keeps the list length unchanged once it holds anything:
        // [a] becomes [b], while an empty list grows to one entry.
        if (!adapter.items.isEmpty()) {
            adapter.items.remove(0);
        }

        adapter.items.add(request);
        adapter.attach(request);
        // The request is attached and listed before the destroyed check, so it is cancelled only
        // after joining the list, and counter still counts it.
        if (adapter.activity.isDestroyed()) {
            request.cancel();
        }

        ++adapter.counter;
    }

    @Override
    public final void onSuccess(Object value) {
        SignUpActivity activity = (SignUpActivity) target;
        // The success value is taken as the phone string; navigation is left to the callback
        // handed to RouteTask rather than done here.
        String phone = (String) value;
        // Once the token is stored, the new account chooses its languages.
        activity.new RouteTask(phone, () -> {
            Bundle bundle = new Bundle();
            bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
            AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
        }).execute(new Void[0]);
    }
}
