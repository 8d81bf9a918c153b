package app.dialog;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.adapter.GifAdapter;
import app.analytics.AppNavigator;
import app.comment3.CommentFormSheet;
import app.menu.UserTagAdapter;
import app.model.EmojiItem;
import app.model.TabsNavigation;
import app.model.Topic;
import app.model.User;
import app.search.tabs.SearchResultsFragment;
import app.searching.SearchCallback;
import app.util2.DialogFactory;
import app.util2.ImageUtils;
import app.util2.UiUtils;
import async.AwaitDefaults;
import async.TaskAwait;
import core.PlaybackState;
import core.PlayerEvents;
import core.PlayerImpl;
import core.StreamFormat;
import decoding.DecoderFactory;
import decoding.DecodingExtractor;
import droplog.DropLog;
import encoding.PayloadEncoding;
import eventstore.EventStore;
import extractor.BinarySeeker;
import extractor.StreamExtractor;
import extractor.StreamExtractorFactory;
import extractor.StreamInfo;
import mediasource.StreamSource;
import playback.PlaybackListener;
import playerutil.ListenerList;
import playerutil.MathUtil;
import scheduling.ContextScheduler;
import sync.SyncGuard;
import tasks.CompleteListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskResult;
import transport.EventContext;
import video.FrameSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shared callback object: each method casts target to the type it expects. A dispatcher must
 * therefore only be registered for the callback matching its target, or a ClassCastException is
 * thrown when it fires. kind selects a branch only in onTopicClick and invoke.
 */
public final class CallbackDispatcher implements ActivityResultCallback, GifAdapter.OnGifClickListener,
        UserTagAdapter.OnUserClickListener, TabLayoutMediator.TabConfigurationStrategy, CompleteListener,
        TopicAdapter.OnTopicClickListener, SuccessListener,
        SyncGuard.Block, EventStore.CursorFunction,
        ListenerList.Event, BinarySeeker.TimeConverter,
        StreamExtractorFactory, FailureListener
{
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onGifClick(EmojiItem item) {
        ConversationActivity activity = ((ConversationActivity) target);
        int defaultState = ConversationActivity.DEFAULT_STATE;

        String url = item.url;

        // An empty URL sends nothing.
        if (!url.isEmpty()) {
            // Clearing the text before setting the photo makes the built message a photo-only
            // message.
            activity.message.text = "";
            activity.message.photo = url;
            activity.new SendMessageTask(
                    activity.buildMessage()).execute();
        }
    }

    @Override public final void onUserClick(User user) {
        CommentFormSheet sheet = (CommentFormSheet) target;

        // The pending key is the character offset of the partial tag and the value is the typed
        // fragment. Together they span the text that "@name" replaces.
        if (sheet.pendingEntry != null) {
            int selectionStartPos = sheet.pendingEntry.getKey();

            String oldText = sheet.commentInput.getEditableText().toString();
            int countLength = sheet.pendingEntry.getValue().length();

            // Requires key plus fragment length to be at most the text length, or substring throws
            // StringIndexOutOfBoundsException. For example, with "hi @jo there", key 3 and
            // fragment length 3, the parts are "hi " and " there".
            String firstPart = oldText.substring(0, selectionStartPos);
            String secondPart = oldText.substring(selectionStartPos+countLength);

            // Spaces are removed from the name, so "John Doe" is inserted as "@JohnDoe", giving
            // "hi @JohnDoe there".
            String newText = String.format("%s@%s%s", firstPart,
                    user.getTrimmedName().replace(" ", ""), secondPart);

            sheet.taggedUsers.put(sheet.pendingEntry.getKey(), user);
            int position = sheet.pendingEntry.getKey();

            // The trailing space goes into the field, but the cursor is placed at
            // newText.length(), which is just before that space.
            sheet.commentInput.setText(newText + " ");

            // Positions and keys are copied and sorted before the loop, so the puts and removes
            // inside it do not disturb iteration.
            List<Integer> listOfPositions = new ArrayList<>(sheet.taggedUsers.keySet());
            Collections.sort(listOfPositions);
            List<Integer> listOfKeys = new ArrayList<>(sheet.userTags.keySet());
            Collections.sort(listOfKeys);

            // The i-th smallest tagged position is paired with the i-th smallest userTags key, and
            // any tag after the new one moves to that key. userTags needs at least as many keys as
            // taggedUsers, or get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < listOfPositions.size(); i++) {
                int declaredPosition = listOfPositions.get(i);
                if (declaredPosition > position) {
                    sheet.taggedUsers.put(listOfKeys.get(i), sheet.taggedUsers.get(declaredPosition));
                    sheet.taggedUsers.remove(declaredPosition);
                }
            }

            // With pendingEntry cleared, further clicks do nothing until a new partial tag is
            // pending.
            sheet.pendingEntry = null;
            sheet.commentInput.setSelection(newText.length());
        }
    }

    // click the topic and go to topic activity
    @Override public final void onTopicClick(Topic topic) {
        // kind 5 expects a TopicsViewHolder and kind 6 an ExploreMoreActivity. Any other value
        // expects a SearchResultsFragment.
        switch (kind) {
            case 5:
                SearchResultsAdapter.TopicsViewHolder holder =
                        (SearchResultsAdapter.TopicsViewHolder) target;
                AppNavigator.startTopicForResult(holder.adapter.activity, topic.id, topic.localState);
                break;
            case 6:
                ExploreMoreActivity activity = (ExploreMoreActivity) target;
                int initialOffset = ExploreMoreActivity.initialOffset;
                AppNavigator.startTopicForResult(activity, topic.id, topic.localState);
                break;
            default:
                SearchResultsFragment fragment = (SearchResultsFragment) target;
                int initialPage = SearchResultsFragment.INITIAL_PAGE;
                AppNavigator.startTopicForResult(fragment.j(), topic.id, topic.localState);
                break;
        }
    }

    // run a search for the received query
    @Override public final void onSuccess(Object query) {
        SearchExploreActivity activity = (SearchExploreActivity) target;
        int defaultState = SearchExploreActivity.DEFAULT_STATE;
        // query must be a String. A new SearchTask is started on every success.
        activity.new SearchTask((String) query,
                new SearchCallback(1, activity)).execute();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        // set text to tabs
        tab.b(((TabsNavigation) activity.pagerAdapter.tabs.get(position)).title);
        // remove any badge from the tab view
        TabLayout.TabView tabView = tab.h;
        if (tabView.x != null) {
            tabView.b();
        }
        tabView.y = null;
    }

    @Override public final void onFailure(Exception e) {
        // Any failure still leads on to LanguagesActivity, after the toast is shown.
        SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) target;
        DialogFactory.dismissDialog(activity.openNextScreen);
        UiUtils.showLongToast(activity, activity.getString(R.string.error_google_play));
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", com.facebook.login.o_2.d(2));
        AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
    }

    @Override public final void invoke(Object listener) {
        // kinds 11 and 12 need a PlayerEvents.Listener. Every other kind calls onEvent on a
        // PlaybackListener.
        switch (kind) {
            case 11: {
                PlaybackState state = (PlaybackState) target;
                PlayerEvents.Listener callback = (PlayerEvents.Listener) listener;
                int defaultState = PlayerImpl.DEFAULT_STATE;
                callback.onParametersChanged(state.parameters);
                break;
            }
            case 12: {
                FrameSize size = (FrameSize) target;
                ((PlayerEvents.Listener) listener).onFrameSizeChanged(size);
                break;
            }
            default:
                ((PlaybackListener) listener).onEvent();
        }
    }

    @Override public final void onActivityResult(Object result) {

        MultiImagePickerDialogFragment fragment = ((MultiImagePickerDialogFragment) target);

        // A null result, or a null listener, skips the whole block, so d0() is not called on that
        // path.
        if (result != null) {
            MultiImagePickerDialogFragment.ImagesSelectedListener listener =
                    fragment.imagesSelectedListener;
            if (listener != null) {
                try {
                    List<Uri> uriList = (List<Uri>) result;
                    ArrayList<Bitmap> bitmaps = ImageUtils.loadBitmaps(fragment.X(), uriList);
                    listener.onImagesSelected(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // d0() runs even when bitmap loading throws; an IOException is only printed.
                    fragment.d0();
                }
            }
        } else {
            int defaultFlag = MultiImagePickerDialogFragment.DEFAULT_FLAG;
        }
    }

    @Override public final StreamExtractor[] create(Uri uri, Map map) {
        // uri and map are ignored; the extractors depend only on target.
        return createExtractors();
    }

    /**
     * Always returns exactly one extractor. It is a decoding extractor when the default decoder
     * factory supports the format, otherwise an unknown-stream extractor.
     */
    public final StreamExtractor[] createExtractors() {
        StreamFormat extractorsFactory = (StreamFormat) target;
        return new StreamExtractor[]{
                DecoderFactory.DEFAULT.supports(extractorsFactory)
                        ? new DecodingExtractor(DecoderFactory.DEFAULT.create(extractorsFactory),
                        extractorsFactory)
                        :
                        new StreamSource.UnknownStreamExtractor(extractorsFactory)
        };
    }

    @Override public final long toTargetTime(long timeUs) {
        StreamInfo seekPoints = (StreamInfo) target;
        // Converts microseconds to a sample index clamped to [0, totalSamples - 1]. For example,
        // 1,500,000 µs at 44,100 Hz gives 66,150, and with 50,000 samples it clamps to 49,999.
        // Multiplying before dividing keeps precision; at 48,000 Hz the product overflows only
        // beyond about 1.9e14 µs.
        return MathUtil.constrain(timeUs * seekPoints.sampleRate / 1000000L, 0L,
                seekPoints.totalSamples - 1L);
    }

    @Override public final Object apply(Object cursor1) {
        EventStore operationStorage = (EventStore) target;
        Cursor cursor = (Cursor) cursor1;
        PayloadEncoding logger = EventStore.DEFAULT_ENCODING;
        String str;
        // Reads id from column 0 and a string from column 1. Every row is recorded as dropped with
        // MAX_RETRIES_REACHED.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            str = cursor.getString(1);
            DropLog.Reason operationStatus =
                    DropLog.Reason.MAX_RETRIES_REACHED;
            operationStorage.recordDrop(id,
                    operationStatus, str);
        }
        return null;
    }

    @Override public final Object execute() {
        ContextScheduler deleteOperationsOperator = (ContextScheduler) target;

        // Every stored context is rescheduled, each with the argument 1.
        for (EventContext op: (List<EventContext>) deleteOperationsOperator.store.loadAll()) {
            deleteOperationsOperator.scheduler.schedule(op, 1);
        }

        return null;
    }

    @Override public final void onComplete(TaskResult response) {
        final TaskAwait.Waiter runnable = (TaskAwait.Waiter) target;
        int mode = AwaitDefaults.MODE;
        // Resumes with null whatever the task's outcome; the response is not inspected.
        runnable.continuation.resume(null);
    }
}
