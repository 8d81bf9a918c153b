/*
 * Bottom sheet that lists the topic's menu and hands choices back to its host. The host activity
 * becomes the listener in onAttach, and the topic comes from the fragment arguments in onCreate.
 * onCreateView finds the menu list, onViewCreated fills it, and onStart opens the sheet fully
 * expanded. Item clicks go through a MultiCallbackListener built with this fragment.
 */
package com.eltelor.presentation.topic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.adapter.SheetMenuAdapter;
import logging.Logger2;
import app.listeners2.MultiCallbackListener;
import app.model.MenuItem;
import app.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicMenuFragment
        extends BottomSheetDialogFragment {

    public static final int INITIAL_VALUE = 0;

    public TopicMenuListener listener;
    public Topic topic;
    public RecyclerView menuRecycler;

    /**
     * Implemented by the hosting activity. Each callback receives the dialog, so dismissing the
     * sheet is left to the implementer.
     */
    public interface TopicMenuListener {
        void onFollowToggle(TopicMenuFragment dialog, Topic topic);

        void onShareTopic(TopicMenuFragment dialog, Topic topic);

        /**
         * The menu's item 2 (share) as the sheet's click hub names it: the topic is shared.
         */
        default void onUnfollow(TopicMenuFragment dialog, Topic topic) {
            onShareTopic(dialog, topic);
        }
    }

    /** Shows the menu sheet; the tag is the one the topic screen uses. */
    public final void showSheet(androidx.fragment.app.FragmentManager fragmentManager) {
        show(fragmentManager, "bottom_sheet_menu");
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        Bundle args = getArguments();
        if (args != null) {
            // The key matches the one TopicActivity writes; without arguments, topic stays null.
            topic = (Topic) args.getSerializable("com.example.hmo.bns.KEY_TOPIC");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Item ids are 1 for unfollow, added only when the topic is followed, 2 for share and -1
        // for cancel, in that order. Example: for a topic that is not followed, the sheet shows
        // share then cancel.
        List<MenuItem> items = new ArrayList<>();

        if (topic.interest) {
            String title = getString(R.string.unfollow);
            String description = getString(R.string.menu_subtitle_unfollow);

            items.add(
                    new MenuItem(
                            title,
                            description,
                            1,
                            R.drawable.ic_unfollow
                    )
            );
        }

        String titleShare = getString(R.string.share);
        String descriptionShare = getString(R.string.menu_subtitle_share);

        items.add(
                new MenuItem(
                        titleShare,
                        descriptionShare,
                        2,
                        R.drawable.ic_share
                )
        );

        String cancelTitle = getString(R.string.menu_title_cancel);
        String cancelSubtitle = getString(R.string.menu_subtitle_cancel);

        items.add(
                new MenuItem(
                        cancelTitle,
                        cancelSubtitle,
                        -1,
                        R.drawable.ic_cancel
                )
        );

        MultiCallbackListener menuListener = new MultiCallbackListener(5, this);
        SheetMenuAdapter menuAdapter = new SheetMenuAdapter(new ArrayList<>(items), menuListener);

        menuRecycler.setLayoutManager(
                new LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                )
        );
        menuRecycler.setAdapter(menuAdapter);
    }

    @Override
    public final void onAttach(Context sign2) {
        super.onAttach(sign2);

        try {
            // A host that does not implement TopicMenuListener is logged and leaves listener null.
            listener = (TopicMenuListener) sign2;
        } catch (ClassCastException e) {
            Logger2.logError(e);
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater sign2, ViewGroup container,
            Bundle state) {
        View view =
                sign2.inflate(
                        R.layout.fragment_dialog_menu
                        , container, false);

        // Assigned here because onViewCreated, which runs next, fills this list.
        menuRecycler = view.findViewById(R.id.rvMenuChat);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The fragment's view sits inside the dialog's sheet container, which carries the
        // BottomSheetBehavior. Setting it to expanded on start opens the sheet at full height
        // instead of peek height.
        BottomSheetBehavior behavior =
                BottomSheetBehavior.from(
                        (View) requireView().getParent()
                );

        behavior.setState(
                BottomSheetBehavior.STATE_EXPANDED
        );
    }
}
