/*
 * Runs one of three separate actions, chosen by kind, and casts target and payload to the types
 * that branch expects. Kind 0 loads a PostLink image into a PostViewHolder's userLinkPoster. Kind
 * 1 toggles an Edition in a language list, saves it, and moves the default edition when needed.
 * Any other kind works on a yh.c_2 and a CountDownLatch and counts the latch down at the end. A
 * target or payload of the wrong type for its kind fails with ClassCastException.
 */
package app.feed;

import android.database.SQLException;
import android.util.Log;
import android.util.Pair;

import app.core.DatabaseHelper;
import app.model2.Edition;
import app.model2.PostLink;

import com.eltelor.presentation.settings.language.LanguageAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.concurrent.CountDownLatch;

import uh.b0_2;

public final class BackgroundTaskRunnable implements Runnable {

    /**
     * Values 0 and 1 have their own branches, and every other value falls to the default branch.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    public BackgroundTaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder) target;
                PostLink link = (PostLink) payload;

                ((RequestBuilder) Glide.e(holder.context)
                        .k(link.image)
                        .x(
                                new l7.i_2(), new l7.s_2(0.0F, holder.padding, holder.padding, 0.0F)))
                        .H(n7.d_2.c(150))
                        .z(new PostViewHolder.NewsImageListener(holder))
                        .D(holder.userLinkPoster);
                break;
            case 1:
                LanguageAdapter.LanguageViewHolder languageHolder = (LanguageAdapter.LanguageViewHolder) target;
                Edition edition = (Edition) payload;
                // Only reads the static field; the value is not used.
                int marker = LanguageAdapter.LanguageViewHolder.INIT_MARKER;

                // The flag is flipped before saving, so DatabaseHelper.saveLanguage stores the new
                // selection state.
                edition.isSelected = !edition.isSelected;
                DatabaseHelper.saveLanguage(edition);
                if (edition.isSelected) {
                    // The contains check stops defaultLanguages from holding the same edition
                    // twice when it is selected again.
                    if (!languageHolder.adapter.defaultLanguages.contains(edition)) {
                        languageHolder.adapter.defaultLanguages.add(edition);
                    }
                } else {
                    languageHolder.adapter.defaultLanguages.remove(edition);
                    // Boxing with Integer.valueOf makes remove treat the id as an element; on a
                    // List, a plain int argument would be taken as an index.
                    languageHolder.adapter.selectedLanguages.remove(Integer.valueOf(edition.editionId));

                    DatabaseHelper.saveLanguage(edition);
                }

                languageHolder.adapter.g(languageHolder.q());
                // If the toggled edition was the default and defaultLanguages still has entries,
                // the default moves to the last entry. That entry is marked selected, saved,
                // stored in preferences and recorded in selectedPair. Example: deselecting default
                // edition A while the list holds [B, C] makes C the new default.
                if (edition.isDefault && !languageHolder.adapter.defaultLanguages.isEmpty()) {
                    edition.setDefault(false);
                    DatabaseHelper.saveLanguage(edition);

                    Edition lastEdition = (Edition) languageHolder.adapter.defaultLanguages
                            .get(languageHolder.adapter.defaultLanguages.size() - 1);

                    lastEdition.isSelected = true;
                    lastEdition.setDefault(true);
                    DatabaseHelper.saveLanguage(lastEdition);
                    languageHolder.adapter.preferences.saveDefaultEdition(lastEdition.editionId);
                    // The index found for lastEdition is used both in selectedPair and in the
                    // second adapter g call.
                    int index = LanguageAdapter.indexOfLanguage(
                            languageHolder.adapter, lastEdition.editionId);

                    languageHolder.adapter.selectedPair = new Pair<>(index, lastEdition);
                    languageHolder.adapter.g(index);
                }
                break;
            default:
                // Only a forcedSender that is an m9.v_2 goes on to the HIGHEST-priority call. Any
                // other type only logs a warning, and only when the tag is loggable at level 5,
                // which is Log.WARN.
                yh.c_2 transportRuntime = (yh.c_2) target;
                CountDownLatch latch = (CountDownLatch) payload;

                try {
                    j9.f_2<b0_2> forcedSender = transportRuntime.g;
                    j9.d_2 priority = j9.d_2.HIGHEST;
                    if (forcedSender instanceof m9.v_2) {
                        m9.j_2 jobInfo = ((m9.v_2) forcedSender).a.e(priority);
                        m9.x_2.a().d.a(jobInfo, 1);
                    } else {
                        String tag = q9.a_2.c("ForcedSender");
                        if (Log.isLoggable(
                                tag, 5)) {
                            Log.w(
                                    tag,
                                    String.format(
                                            "Expected instance of `TransportImpl`, got `%s`.",
                                            forcedSender));
                        }
                    }
                } catch (SQLException e) {
                }

                // countDown comes after the try, so a thread waiting on the latch is released both
                // when the block completes and when SQLException is caught.
                latch.countDown();
                break;
        }
    }
}
