/*
 * Runnable that acts on a target and a payload chosen by kind. Kind 1 flips an Edition's selection
 * from a LanguageAdapter row, stores it and keeps the adapter's pendingDefaults list in step. When
 * the flipped edition was the default, kind 1 also moves the default to the newest pending
 * edition. Every other kind casts target to ProfileUserActivity and payload to UserProfile.
 */
package app.feed5;

import android.util.Pair;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.core.EditionStore;
import app.model2.Edition;
import app.model2.UserProfile;
import app.ui.handlers.LanguageAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * kind decides how target and payload are cast. 0 loads a source photo, 1 toggles an edition, and
 * any other kind reloads a profile. A mismatched pair throws ClassCastException.
 * Kind 0, built only by the left-out For You copy's SourceAdapter, stands beside it as
 * SourcePhotoLoadRunnable.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                LanguageAdapter.LanguageViewHolder h = (LanguageAdapter.LanguageViewHolder) target;
                int i = LanguageAdapter.LanguageViewHolder.DEFAULT_TYPE;
                Edition item = (Edition) payload;
                h.getClass();
                item.isSelected = !item.isSelected;
                EditionStore.save(item);
                if (item.isSelected) {
                    LanguageAdapter adapter = h.adapter;
                    // Selecting adds the edition once, so a repeated select leaves pendingDefaults
                    // unchanged.
                    if (!adapter.pendingDefaults.contains(item)) {
                        adapter.pendingDefaults.add(item);
                    }
                } else {
                    h.adapter.pendingDefaults.remove(item);
                    // Integer.valueOf makes this remove the matching id object, not the element at
                    // index editionId.
                    h.adapter.pendingDefaultIds.remove(Integer.valueOf(item.editionId));
                    EditionStore.save(item);
                }
                h.adapter.notifyItemChanged(h.getBindingAdapterPosition());
                // Example: pendingDefaults holds A then B, and the default edition D is
                // deselected. D is unset as default, and B, the last entry, becomes the selected
                // default. B is saved and passed to store.selectDefault, and its row position goes
                // into selectedPair and is redrawn.
                if (item.isDefault && !h.adapter.pendingDefaults.isEmpty()) {
                    item.setDefault(false);
                    EditionStore.save(item);
                    LanguageAdapter adapter = h.adapter;
                    ArrayList list = adapter.pendingDefaults;
                    Edition chosen = (Edition) list.get(list.size() - 1);
                    chosen.isSelected = true;
                    chosen.setDefault(true);
                    EditionStore.save(chosen);
                    adapter.store.selectDefault(chosen.editionId);
                    int position = LanguageAdapter.indexOfLanguage(adapter, chosen.editionId);
                    adapter.selectedPair = new Pair(Integer.valueOf(position), chosen);
                    adapter.notifyItemChanged(position);
                }
                return;
            default:
                ProfileUserActivity activity = (ProfileUserActivity) target;
                int startType = ProfileUserActivity.DEFAULT_START_TYPE;
                UserProfile profile = (UserProfile) payload;
                activity.getClass();
                // A ProfileTask reload starts only for someone else's profile, and the user's own
                // profile is left alone.
                if (!profile.isMe) {
                    activity.new ProfileTask(profile, false).execute(new Void[0]);
                }
                return;
        }
    }

    public DispatchRunnable2(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
