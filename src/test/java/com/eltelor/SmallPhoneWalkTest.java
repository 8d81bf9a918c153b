package com.eltelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app on a phone of 360 by 740 dp, followed by touch from its first screen: sign-in, the home
 * tabs, a post's menu, the quick post form, a post, the drawer and settings, and the bottom bar's
 * screens. On each screen every
 * control the code listens to and every text it shows has a size, lies on the screen, and a touch at
 * its centre reaches the control (what a list scrolls out of view is left for its scroll).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest {

    private static final String EMAIL = "ada@mail.example";

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class,
                AppStart.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup().get();
        SignUpActivity signUp = usable(Robolectric.buildActivity(SignUpActivity.class, AppStart.nextStarted(main)).setup().get());
        usable(next(signUp, signUp.phoneButton));
        SignUpEmailActivity email = (SignUpEmailActivity) usable(next(signUp, signUp.emailButton));
        email.emailLayout.getEditText().setText(EMAIL);
        SignUpEmailVerificationActivity verify = (SignUpEmailVerificationActivity) usable(next(email, email.continueButton));
        AppHost.idleUntil(() -> backend.server().api().sentCode(EMAIL) != null);
        verify.fillCodeFields(backend.server().api().sentCode(EMAIL));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AppStart.nextStarted(verify)).setup().get();

        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tap(tabs.getTabAt(i).view);
            idle(1000);
            AppHost.idleUntil(() -> shown(AppHost.currentTab(home).requireView()));
            usable(home);
        }
        RecyclerView feed = AppHost.currentTab(home).requireView().findViewById(R.id.rv);
        usable(sheet(feed.getChildAt(0).findViewById(R.id.viewMenu)), "the post menu");
        usable(sheet(home.findViewById(R.id.vPost)), "the quick post form");
        usable(next(home, feed.getChildAt(0).findViewById(R.id.textViewNewsDesc)));

        tap(home.profileImage);
        frames(home.getWindow().getDecorView());
        usable(home.drawerLayout.getChildAt(1), "the drawer");
        usable(next(home, AppHost.showing(home.drawerLayout.getChildAt(1), home.getString(R.string.settings))));
        // A tap beside the open drawer closes it.
        View screen = home.getWindow().getDecorView();
        touch(screen, screen.getWidth() - 20, screen.getHeight() / 2, MotionEvent.ACTION_DOWN);
        touch(screen, screen.getWidth() - 20, screen.getHeight() / 2, MotionEvent.ACTION_UP);
        frames(screen);

        // Each bottom-bar item opens its screen in place of the one the user is on.
        Activity at = home;
        for (int id : new int[] {R.id.page_search, R.id.page_notif, R.id.page_messages, R.id.page_activities}) {
            at = usable(next(at, at.findViewById(id)));
        }
    }

    /** Taps the view and builds the screen the tap starts. */
    private static Activity next(Activity from, View view) throws InterruptedException {
        AppHost.dropStarted(from);
        tap(view);
        Intent started = AppStart.nextStarted(from);
        try {
            return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and gives the sheet (a dialog) the tap opens. */
    private static Dialog sheet(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(view);
        Dialog opened = ShadowDialog.getLatestDialog();
        if (opened == before || !opened.isShowing()) {
            throw new AssertionError(name(view) + " opened no sheet");
        }
        idle(500);
        return opened;
    }

    /** A user's tap at the view's centre, through the window as a finger's would go. */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        idle(200);
        touch(view, MotionEvent.ACTION_UP);
        idle(200);
    }

    private static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, action);
    }

    private static void touch(View window, int x, int y, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A second of frames, drawn as a screen draws them: what moves on draw (a drawer's slide) gets there. */
    private static void frames(View root) {
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            idle(16);
            root.draw(new Canvas(frame));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the page's list has rows or the page says it has none. */
    private static boolean shown(View page) {
        if (page instanceof RecyclerView && ((RecyclerView) page).getChildCount() > 0) {
            return true;
        }
        if (page.getId() == R.id.vEmpty && page.isShown()) {
            return true;
        }
        if (page instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
                if (shown(((ViewGroup) page).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <A extends Activity> A usable(A screen) {
        idle(500);
        usable(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        return screen;
    }

    /** Checks the sheet, then closes it. */
    private static void usable(Dialog sheet, String name) {
        usable(sheet.getWindow().getDecorView(), name);
        sheet.dismiss();
        idle(500);
    }

    private static void usable(View root, String screen) {
        List<String> faults = new ArrayList<>();
        check(root, false, faults);
        assertEquals(screen + " on a 360x740 dp phone", new ArrayList<String>(), faults);
    }

    private static void check(View view, boolean inList, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.hasOnClickListeners() || view instanceof EditText;
        if (control || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            Rect seen = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px");
            } else if (!view.getGlobalVisibleRect(seen) || seen.width() < view.getWidth() || seen.height() < view.getHeight()) {
                if (!inList) {
                    faults.add(name(view) + " is off the screen");
                }
            } else if (control && !fillsItsWindow(view) && !reached(view)) {
                faults.add(name(view) + " is not reached by a touch");
            }
        }
        if (view instanceof ViewGroup) {
            boolean list = inList || view instanceof RecyclerView || view instanceof android.widget.HorizontalScrollView
                    || view instanceof android.widget.ScrollView || view instanceof androidx.core.widget.NestedScrollView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), list, faults);
            }
        }
    }

    /** A view under the whole window (a sheet's touch-outside catcher) lies under the sheet by design. */
    private static boolean fillsItsWindow(View view) {
        return view.getWidth() == view.getRootView().getWidth() && view.getHeight() == view.getRootView().getHeight();
    }

    /** A finger put down at the view's centre presses it (or a control inside it); then it lifts off elsewhere. */
    private static boolean reached(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        idle(200);
        boolean pressed = pressed(view);
        touch(view, MotionEvent.ACTION_CANCEL);
        return pressed;
    }

    private static boolean pressed(View view) {
        if (view.isPressed() || view.isFocused() && view instanceof EditText) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressed(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        String id = view.getClass().getSimpleName();
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            // a view the code made, or one with no id
        }
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }
}
