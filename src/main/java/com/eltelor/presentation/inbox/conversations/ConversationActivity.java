/*
 * Shows one chat thread. onCreate reads a conversation or a peer key from the intent and binds the
 * views and click handlers. LoadConversationTask then fetches page 0 into ChatMessageAdapter, and
 * ScrollPaginationListener later starts LoadOlderMessagesTask to put earlier pages in front. Both
 * load tasks and the scroll listener share the page counter, the isLoading flag and
 * failedLoadCount. Sending builds an item from the shared messageContent, shows it at once and
 * writes the server id back on reply. Selected messages drive the tools toolbar and
 * DeleteConversationsTask, while GIF, big-emoji and sticker panels share one GifAdapter filled by
 * LoadMessagesTask.
 */
package com.eltelor.presentation.inbox.conversations;

import analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AppNavigator;
import app.adapter.GifAdapter;
import app.dialog.CallbackDispatcher;
import dialogs.IndexedClickListener;
import app.dialog.ReportClickListener;
import app.dialog.SleepModeClickListener;
import app.dispatch.ClickActionHandler;
import app.dispatch.ClickDispatcher;
import app.dispatch.ViewClickDispatcher;
import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;
import app.comment2.ToolbarClickListener;
import app.feed4.TaskRunnable;
import app.listeners2.SecondaryClickListener;
import app.model.ElteLorResponse;
import app.model.User;
import app.notification2.NotificationDisplay;
import app.ui.inbox.ConfigurableTextWatcher;
import app.ui.inbox.ConversationData;
import app.ui.inbox.ConversationItem;
import app.ui.inbox.MessageContent;
import app.ui.inbox.MessageFormResponse;
import app.ui.inbox.SendButtonWatcher;
import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.inbox.InboxActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model.UserState;

import refresh.ActivityResultCallback;

import logging.Logger2;

import api.SocialApi;

import constants.ConstantsList;

import app.ui.BaseActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import results.ResultCodes;

public class ConversationActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int DEFAULT_STATE = 0;

    public static final int NO_FLAGS = 0;
    /**
     * Index of the last conversation page requested. A value of -1 means none yet, so the first
     * increment in a load task asks for page 0, and each older-page load then asks for the next
     * one.
     */
    public int page = -1;
    /**
     * Counts older-page loads that returned null. ScrollPaginationListener starts no more loads
     * once it passes 3, and in this code only onCreate sets it back to 0.
     */
    public int failedLoadCount = 0;
    public int mediaType = 2;
    /**
     * Written true on the worker thread in doInBackground and false on the main thread in
     * onPostExecute, and read on the main thread by the scroll listener, which is why it is
     * atomic.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public View parentEmojisLayout, gifsLayout, stickersLayout, bigEmojisLayout, gifsStatusText;
    public View titleLayout, mainToolbar, toolsToolbar, disableSelectButton;
    public View backButton, closeGifsButton, closeBigEmojisButton, closeStickersButton;
    public ImageView userPhoto, sendButton, gifButton, emojiButton, stickersButton,
        deleteButton, copyButton;
    public RecyclerView messagesList, gifsRecycler, bigEmojisRecycler, stickersRecycler;
    public ProgressBar progressBar;
    public androidx.appcompat.app.AlertDialog deleteDialog;
    public TextView heTitle, lastConnectedText, selectedCountText;
    public View messageInputLayout,
        openEmojisButton;
    public EditText messageInput;
    public TextInputEditText gifSearchInput;
    public SwipeRefreshLayout swipeRefresh;
    public ChatMessageAdapter messageAdapter;
    public GifAdapter gifAdapter;
    public UserState conversation;
    public String userPublicKey;
    public boolean fromNotification;

    /**
     * Draft shared by every send. onCreate stores the peer key in thumbnail, createMessageItem
     * copies its text and photo into the list item, and SendMessageTask posts the whole object.
     */
    public final MessageContent messageContent = new MessageContent();

    /** The message rows' selection clicks refresh the toolbar under this name. */
    public static void updateSelection(ConversationActivity conversationActivity) {
        updateSelectionToolbar(conversationActivity);
    }

    /**
     * Swaps the main toolbar for the tools toolbar while the adapter has a selection, and swaps
     * back when it has none. The delete button shows only while selectionActive is also set. The
     * counter shows the size of selectedMessages, so three selected rows show 3. The listener on
     * disableSelectButton is set again on each call that has a selection.
     */
    public static void updateSelectionToolbar(ConversationActivity conversationActivity) {
        if (conversationActivity.messageAdapter.hasSelection) {
            ViewUtils.hide(conversationActivity.mainToolbar);
            ViewUtils.show(conversationActivity.toolsToolbar);
            if (conversationActivity.messageAdapter.selectionActive) {
                ViewUtils.show(conversationActivity.deleteButton);
            } else {
                ViewUtils.hide(conversationActivity.deleteButton);
            }
            conversationActivity.selectedCountText.setText(ViewUtils.e(conversationActivity.messageAdapter.selectedMessages.size()));
            conversationActivity.disableSelectButton.setOnClickListener(new ViewClickDispatcher(5, conversationActivity));
        } else {
            ViewUtils.hide(conversationActivity.toolsToolbar);
            ViewUtils.show(conversationActivity.mainToolbar);
        }
    }

    /** The message rows' long clicks refresh the toolbar under this name. */
    public static void refreshSelectionMode(ConversationActivity conversationActivity) {
        updateSelectionToolbar(conversationActivity);
    }


    /**
     * Builds the local item for an outgoing message before the server answers, so no id is set
     * here. The timestamp is the device's current time in milliseconds.
     */
    public final ConversationItem createMessageItem() {
        final ConversationItem msgItem = new ConversationItem();
        msgItem.title = messageContent.text;
        msgItem.body = messageContent.photo;
        msgItem.selected = true;
        msgItem.pinned = false;
        msgItem.timestamp = Calendar.getInstance().getTimeInMillis();

        return msgItem;
    }

    /** The name the GIF picker's send (app.dialog.CallbackDispatcher) calls. */
    public final ConversationItem buildMessage() {
        return createMessageItem();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation);

        final Intent intent = getIntent();
        // The intent carries either a whole conversation or just a peer key. When the extra is
        // absent, conversation stays null and the code below falls back to userPublicKey.
        conversation = (UserState) intent.getSerializableExtra("com.example.hmo.bns.KEY_CONVERSATION");
        userPublicKey = intent.getStringExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY");
        fromNotification = intent.getBooleanExtra("com.example.hmo.bns.KEY_FROM_NOTIF_POST", false);

        // Opening from a notification empties NotificationDisplay.pendingNotifs. The same flag
        // changes what onBackPressed does.
        if (fromNotification) {
            NotificationDisplay.pendingNotifs.clear();
        }

        // Prefers the conversation's user key over the bare extra. Both load tasks pick their key
        // the same way, and this one is put in the shared draft before any send.
        final String publicKey = conversation == null ? userPublicKey : conversation.user.publicKey;
        messageContent.thumbnail = publicKey;

        userPhoto = findViewById(R.id.vImgUserPhoto);
        messageInputLayout = findViewById(R.id.vMessageInput);
        messagesList = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progressBar);
        heTitle = findViewById(R.id.vTxtHe);
        lastConnectedText = findViewById(R.id.vTxtHeLastConnected);
        sendButton = findViewById(R.id.imageViewSend);
        parentEmojisLayout = findViewById(R.id.layoutParentEmojis);
        gifsLayout = findViewById(R.id.layoutGifs);
        stickersLayout = findViewById(R.id.layoutStickers);
        bigEmojisLayout = findViewById(R.id.layoutBigEmojis);
        gifsStatusText = findViewById(R.id.textViewStatusGifs);
        gifsRecycler = findViewById(R.id.rvChatMessageGifs);
        bigEmojisRecycler = findViewById(R.id.rvChatMessageBigEmojis);
        stickersRecycler = findViewById(R.id.rvChatMessageStickers);
        gifButton = findViewById(R.id.imgGif);
        emojiButton = findViewById(R.id.imgEmoji);
        stickersButton = findViewById(R.id.imgStickers);
        gifSearchInput = findViewById(R.id.editTextGifsSearch);
        closeGifsButton = findViewById(R.id.imageViewCloseGifs);
        closeStickersButton = findViewById(R.id.imageViewCloseStickers);
        closeBigEmojisButton = findViewById(R.id.imageViewCloseBigEmojis);
        openEmojisButton = findViewById(R.id.vOpenEmojis);
        messageInput = ((TextInputLayout) findViewById(R.id.vLayoutMsg)).getEditText();
        backButton = findViewById(R.id.imageViewBack);
        swipeRefresh = findViewById(R.id.swipe);
        titleLayout = findViewById(R.id.lTitle);
        mainToolbar = findViewById(R.id.vToolbarMain);
        toolsToolbar = findViewById(R.id.vToolbarTools);
        selectedCountText = findViewById(R.id.vTxtNumberOfSelected);
        deleteButton = findViewById(R.id.vImgDeleteMessage);
        copyButton = findViewById(R.id.vImgCopyMessage);
        disableSelectButton = findViewById(R.id.vSelectModeDisable);
        // The deleting dialog is built once here, and DeleteConversationsTask shows and dismisses
        // it.
        deleteDialog = DialogFactory.createProgressDialog(this, getString(R.string.deleting));
        swipeRefresh.setOnRefreshListener(new ActivityResultCallback(1, this));
        backButton.setOnClickListener(new SecondaryClickListener(2, this));
        userPhoto.setOnClickListener(new SleepModeClickListener(2, this));
        titleLayout.setOnClickListener(new ClickHandler(4, this));
        sendButton.setOnClickListener(new MultiClickListener(4, this));
        openEmojisButton.setOnClickListener(new comments.ActionClickListener(2, this));
        gifSearchInput.addTextChangedListener(new ConfigurableTextWatcher(this, 0));
        gifButton.setOnClickListener(new ClickDispatcher(6, this));
        emojiButton.setOnClickListener(new actions.ActionClickListener(5, this));
        stickersButton.setOnClickListener(new ToolbarClickListener(3, this));
        closeGifsButton.setOnClickListener(new IndexedClickListener(1, this));
        closeBigEmojisButton.setOnClickListener(new dialogs.ActionClickListener(2, this));
        closeStickersButton.setOnClickListener(new ReportClickListener(2, this));

        messageInput.addTextChangedListener(new SendButtonWatcher(this));
        deleteButton.setOnClickListener(new ClickActionHandler(4, this));
        copyButton.setOnClickListener(new app.listeners2.ActionClickListener(3, this));

        messageAdapter = new ChatMessageAdapter(new ConversationActivityListener(this));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills rows from the bottom up, so the newest items sit next to the
        // input field.
        layoutManager.setStackFromEnd(true);
        messagesList.setLayoutManager(layoutManager);
        messagesList.setAdapter(messageAdapter);

        // A single GifAdapter backs the GIF, big-emoji and sticker rows, so each LoadMessagesTask
        // result replaces what all three rows show.
        gifAdapter = new GifAdapter(new CallbackDispatcher(1, this));
        final RecyclerView recyclerView = gifsRecycler;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(gifAdapter);
        final RecyclerView recyclerView2 = bigEmojisRecycler;
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setAdapter(gifAdapter);
        final RecyclerView recyclerView3 = stickersRecycler;
        recyclerView3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView3.setAdapter(gifAdapter);
        // The pull must travel 400 pixels before the refresh listener fires.
        swipeRefresh.setDistanceToTriggerSync(400);
        messagesList.addOnScrollListener(new ScrollPaginationListener(this));
        // Load state is reset before the first fetch. The scroll listener then sees no load in
        // progress and no failures, and the first increment gives page 0.
        isLoading.set(false);
        page = -1;
        failedLoadCount = 0;
        new LoadConversationTask().execute();
    }

    public final void loadMessages(int i) {
        // Runs on the thread pool rather than the serial executor that execute() uses, so this
        // panel load does not queue behind the conversation tasks. The type is passed as i with an
        // empty query.
        new LoadMessagesTask(i, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onBackPressed() {
        // From a notification, back starts InboxActivity and finishes this screen; otherwise the
        // default back handling runs. AppNavigator.d is called after either path.
        if (fromNotification) {
            AppNavigator.o(this, InboxActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }

        AppNavigator.d(this);
    }

    /**
     * Deletes the selected messages. onPreExecute removes them from the list and shows the
     * progress dialog, doInBackground sends one delete request per selected item, and
     * onPostExecute dismisses the dialog and clears the selection.
     */
    public final class DeleteConversationsTask
        extends AsyncTask<Void, Void, ElteLorResponse<Object>> {
        @Override
        public final ElteLorResponse<Object> doInBackground(Void[] voidArr) {
            final HashMap messages = messageAdapter.selectedMessages;

            // The try wraps the whole loop, so an exception from one delete skips the remaining
            // ones. The same empty response is returned either way, and onPostExecute does not
            // read it.
            try {
                for (final Integer key : (Set<Integer>) messages.keySet()) {
                    final ConversationItem item = (ConversationItem) messages.get(key);

                    if (item != null) {
                        SocialApi.deleteMessage(ConversationActivity.this, item.id);
                    }
                }
                return new ElteLorResponse<>();
            } catch (Exception e) {
                e.printStackTrace();
                return new ElteLorResponse<>();
            }
        }

        @Override
        public final void onPostExecute(ElteLorResponse<Object> response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(deleteDialog);
            messageAdapter.clearSelection();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            final HashMap messages = messageAdapter.selectedMessages;

            for (final Integer key : (Set<Integer>) messages.keySet()) {
                final ConversationItem item = (ConversationItem) messages.get(key);

                if (item != null) {
                    // remove the first message with this id from the list
                    final ChatMessageAdapter adapter = messageAdapter;
                    final long id = item.id;
                    for (int i = 0; i < adapter.messages.size(); i++) {
                        if (((ConversationItem) adapter.messages.get(i)).id == id) {
                            adapter.messages.remove(i);
                            // Reporting the exact index lets RecyclerView remove a single row. The
                            // break stops at the first match, so when ids repeat only the earliest
                            // row goes.
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }

            // The toolbars are switched directly here because the selection stays in the adapter
            // until onPostExecute clears it.
            ViewUtils.show(mainToolbar);
            ViewUtils.hide(toolsToolbar);
            DialogFactory.showDialog(deleteDialog);
        }
    }

    /**
     * Fetches the items for the GIF, big-emoji and sticker panels through SocialApi.getStickers,
     * using the given type and query.
     */
    public final class LoadMessagesTask
        extends AsyncTask<Void, Void, List> {
        public final int type;
        public final String query;

        public LoadMessagesTask(int i, String str) {
            type = i;
            query = str;
        }

        @Override
        public final List doInBackground(Void[] voidArr) {
            return SocialApi.getStickers(type, query);
        }

        @Override
        public final void onPostExecute(List list) {
            super.onPostExecute(list);
            // A non-empty result replaces the shared adapter's items and shows the GIF row. An
            // empty one shows the status text instead and leaves the old items in the adapter.
            if (!list.isEmpty()) {
                ViewUtils.hide(gifsStatusText);
                ViewUtils.show(gifsRecycler);
                gifAdapter.setItems(list);
            } else {
                ViewUtils.show(gifsStatusText);
                ViewUtils.hide(gifsRecycler);
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * The message is added in onPreExecute before the request, and its position is recorded there.
     * On success the server id is written back at that position.
     * The position is looked up again first, as older messages may have been put before it since.
     */
    public final class SendMessageTask
        extends AsyncTask<Void, Void, ElteLorResponse<MessageFormResponse>> {
        /**
         * The item placed in the list by onPreExecute. onPostExecute sets its id once the server
         * replies.
         */
        public final ConversationItem message;
        public int position;

        public SendMessageTask(ConversationItem conversationItem) {
            message = conversationItem;
        }

        @Override
        public final ElteLorResponse<MessageFormResponse> doInBackground(Void[] voidArr) {
            // The request carries the shared messageContent rather than the list item, so it sends
            // whatever the draft holds when this background step runs.
            return SocialApi.sendConversationMessage(ConversationActivity.this, messageContent);
        }

        @Override
        public final void onPostExecute(ElteLorResponse<MessageFormResponse> elteLorResponse) {
            super.onPostExecute(elteLorResponse);
            if (elteLorResponse != null) {
                final int status = elteLorResponse.status;
                // Status 0 is left untouched. Only codes whose ordinal is 0 or 2
                // apply the server id.
                if (status != 0) {
                    int b = ConstantsList.ordinal(status);

                    if (b == 0 || b == 2) {
                        // An accepted send closes the emoji panel and brings the text input back.
                        ViewUtils.hide(parentEmojisLayout);
                        ViewUtils.show(messageInputLayout);
                        final MessageFormResponse messageFormResponse = elteLorResponse.data;

                        message.id = messageFormResponse.id;
                        final ChatMessageAdapter messageAdapter = ConversationActivity.this.messageAdapter;
                        try {
                            // The fresh lookup replaces the position stored in onPreExecute. Any
                            // exception from the lookup or the update is printed, and the row is
                            // left as it was.
                            position = messageAdapter.messages.indexOf(message);
                            ((ConversationItem) messageAdapter.messages.get(position)).id = message.id;
                            messageAdapter.notifyItemChanged(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // With 10 rows, for example, the new item goes to index 10, which becomes the recorded
            // position and the scroll target. The input field is cleared afterwards.
            messageAdapter.messages.add(message);
            messageAdapter.notifyItemInserted(messageAdapter.messages.size() - 1);
            position = messageAdapter.getItemCount() - 1;
            messagesList.scrollToPosition(messageAdapter.getItemCount() - 1);
            messageInput.setText("");
        }
    }

    /**
     * Prepends the next older page of the conversation. ScrollPaginationListener starts it.
     */
    public final class LoadOlderMessagesTask
        extends AsyncTask<Void, Void, ConversationData> {
        public String userKey = "";

        public LoadOlderMessagesTask() {
            final UserState conversation = ConversationActivity.this.conversation;
            // The key is fixed when the task is built, with the same fallback to userPublicKey
            // that onCreate uses.
            userKey = conversation == null ? userPublicKey : conversation.user.publicKey;
        }

        @Override
        public final ConversationData doInBackground(Void[] voidArr) {
            ++page;
            isLoading.set(true);
            return SocialApi.getConversationMessages(ConversationActivity.this, userKey, page);
        }

        @Override
        public final void onPostExecute(ConversationData conversationData) {
            super.onPostExecute(conversationData);
            isLoading.set(false);
            if (conversationData != null) {
                final ChatMessageAdapter messageAdapter = ConversationActivity.this.messageAdapter;
                final List<ConversationItem> items = conversationData.items;
                // A page of [c, b, a], for example, becomes [a, b, c] and is put before the
                // current rows, so the page's last server item ends up at index 0.
                Collections.reverse(items);
                messageAdapter.messages.addAll(0, items);
                messageAdapter.notifyItemRangeInserted(0, items.size());
                Logger2.debug("append, " + messageAdapter.messages);
            } else {
                // page is rolled back, so the next attempt asks for the same page again.
                --page;
                // The fourth failure brings the count to 4, and from then on the scroll listener
                // starts no more loads.
                ++failedLoadCount;
            }
        }
    }

    /**
     * Loads the first page and replaces whatever the list held. It also fills the header with the
     * peer's name and last-seen text.
     */
    public final class LoadConversationTask
        extends AsyncTask<Void, Void, ConversationData> {
        public final ConversationActivity activity = ConversationActivity.this;
        public LoadConversationTask() {
            final UserState conversation = ConversationActivity.this.conversation;
            if (conversation != null) {
                final String publicKey = conversation.user.publicKey;
            }
        }

        @Override
        public final ConversationData doInBackground(Void[] voidArr) {
            // onPreExecute has reset page to -1, so this requests page 0.
            ++page;
            isLoading.set(true);
            return SocialApi.getConversationMessages(ConversationActivity.this, conversation == null ? userPublicKey : conversation.user.publicKey, page);
        }

        @Override
        public final void onPostExecute(ConversationData conversationData) {
            super.onPostExecute(conversationData);
            isLoading.set(false);
            ViewUtils.hide(progressBar);
            ViewUtils.show(messagesList);
            // Sending is re-enabled whether or not data arrived. A null result leaves the list
            // rows as they were.
            sendButton.setEnabled(true);
            if (conversationData != null) {
                final ChatMessageAdapter messageAdapter = ConversationActivity.this.messageAdapter;
                final List<ConversationItem> items = conversationData.items;
                Collections.reverse(items);
                // Clearing first makes a repeat run replace the rows instead of adding a second
                // copy. The reversed page then fills the list from index 0.
                messageAdapter.messages.clear();
                messageAdapter.notifyDataSetChanged();
                messageAdapter.messages.addAll(items);
                messageAdapter.notifyItemRangeInserted(0, messageAdapter.messages.size());

                final User user = conversationData.user;

                if (user != null) {
                    heTitle.setText(user.getTrimmedName());
                    lastConnectedText.setText(AnalyticsTracker.o(user.lastSeen, ConversationActivity.this, Boolean.FALSE));
                    AppUtils.runSafely(new TaskRunnable(2, this, user));
                }

                // Scrolls to the last index, which holds the final item of the reversed page.
                messagesList.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Resetting page here makes every run of this task start again from page 0, even after
            // older pages were loaded.
            page = -1;
            isLoading.set(false);
            ViewUtils.hide(messagesList);
            ViewUtils.show(progressBar);
            // Sending stays disabled until the first page has come back.
            sendButton.setEnabled(false);
        }
    }
}
