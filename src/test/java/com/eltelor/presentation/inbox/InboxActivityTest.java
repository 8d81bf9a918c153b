/*
 * Robolectric test of the inbox and chat flow, driven both through the screens and through direct
 * backend API calls. A second account logs in through the API and seeds a message before the
 * signed-in account opens home, the inbox and then the conversation. Sends and deletes are
 * confirmed by reading the thread back from the other side with thread(). The await helper couples
 * main-looper idling with real sleeps so that background network work can finish.
 */
package com.eltelor.presentation.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.inbox.ConversationItem;

/**
 * Job 33: the bottom bar's messages item lists the conversations; a row opens the chat, which
 * shows the messages, sends a typed message or a sticker and deletes one of the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * The check may throw, so lambdas passed to await can call the backend directly, as thread()
     * does.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    /**
     * await makes at most 400 attempts with a 25 ms sleep after each, which is about 10 seconds of
     * wall time, and then fails with the given message. Idling the main looper before each check
     * applies any results that background work has posted to the UI.
     */
    private static void await(String what, Check check) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.holds()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError(what);
    }

    @Test
    public void aConversationOpensFromTheInboxAndSendsAndDeletesMessages() throws Exception {
        // The key returned by the API login serves as "me" in later API calls made as the second
        // account.
        String bruno = backendLogin("bruno@mail.example");
        // Sending to "ada" before the app opens guarantees that the inbox has a conversation to
        // list.
        backend.server().api().call("set_send_conversation_message", new JSONObject().put("me", bruno).put("he", "ada").put("message", "Hi Ada").toString());

        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        home.findViewById(R.id.page_messages).performClick();
        // getNextStartedActivity only records the intent the click started; the test builds the
        // activity from it itself.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), opened.getComponent().getClassName());

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, opened).setup().get();
        // The conversations load asynchronously, so rows are awaited before the first one is read.
        await("no conversation listed", () -> inbox.feedList.getChildCount() > 0);
        assertEquals("Bruno Writer", inbox.feedAdapter.conversations.get(0).user.name);
        inbox.feedList.getChildAt(0).performClick();
        Intent chat = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());

        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        await("the chat showed no message", () -> !screen.messageAdapter.messages.isEmpty());
        // Index 0 holds the seeded message, the earliest in the thread.
        assertEquals("Hi Ada", ((ConversationItem) screen.messageAdapter.messages.get(0)).title);

        screen.messageInput.setText("Hello Bruno");
        screen.sendButton.performClick();
        // The thread is read from the second account's side, so this passes only once the send has
        // reached the backend, not merely the local list.
        await("the message never reached the backend", () -> thread(bruno).contains("Hello Bruno"));

        // Delete: a long press selects the sent message, the toolbar's delete button removes it.
        await("the sent message has no id", () -> ((ConversationItem) screen.messageAdapter.messages.get(1)).id != 0);
        // Row 1 is the sent message, after the seeded one at row 0, and it is long-pressed only
        // after the wait above has seen its id become non-zero.
        screen.messagesList.getChildAt(1).performLongClick();
        screen.deleteButton.performClick();
        await("the message was not deleted", () -> !thread(bruno).contains("Hello Bruno"));
        // The seeded message must survive, which shows that only the selected message was deleted.
        assertTrue(thread(bruno).contains("Hi Ada"));
        assertEquals(1, screen.messageAdapter.messages.size());

        // Sticker: the stickers button lists the backend's stickers; tapping one sends it.
        screen.stickersButton.performClick();
        // The sticker list is filled after the button is pressed, so rows are awaited before the
        // first is tapped.
        await("no sticker listed", () -> screen.stickersRecycler.getChildCount() > 0);
        screen.stickersRecycler.getChildAt(0).performClick();
        // This is a substring test on the raw JSON of the thread, so any message containing
        // "sticker-" passes it.
        await("the sticker never reached the backend", () -> thread(bruno).contains("sticker-"));
    }

    /**
     * thread returns the raw JSON of the conversation between the given key and "ada"; callers
     * match substrings in it.
     */
    private String thread(String me) throws Exception {
        return backend.server().api().call("get_conversation_messages", new JSONObject().put("me", me).put("he", "ada").toString());
    }

    /**
     * backendLogin follows the email-code sign-in: it requests a code, reads the code the server
     * recorded with sentCode, exchanges it, and returns the privateKey field.
     */
    private String backendLogin(String email) throws Exception {
        backend.server().api().call("email_verification_send_code", new JSONObject().put("email", email).toString());
        return new JSONObject(backend.server().api().call("login_verification_check_code",
                new JSONObject().put("email", email).put("code", backend.server().api().sentCode(email)).toString())).getString("privateKey");
    }

}
