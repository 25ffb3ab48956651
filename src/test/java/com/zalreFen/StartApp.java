/*
 * Launches the manifest's launcher activity under Robolectric and follows each activity it starts,
 * printing the visible text and edit fields of every screen. start() drives the loop: launch()
 * builds each activity from its intent, and print() and dump() walk its view tree. The base
 * class's typeLogin and waitFor fill in and submit the login form once. After the last screen
 * settles, it also prints the latest dialog if it is still showing.
 */
package com.zalreFen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the stub server, then the manifest's launcher activity under Robolectric as the host,
 * following the screens it opens and printing the text of each. With -Dstart.login=ID:PASSWORD it types them into
 * the login screen and taps Login. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = launch(launch);
        print(screen);
        // Runs delayed work posted by the first screen, such as a timed start of the next one,
        // before the loop looks for a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String login = System.getProperty("start.login", "");
        // Peeking does not consume the intent, so the loop ends on the first screen that started
        // nothing.
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = launch(next);
            // Typing happens only on the first screen that has the login ID field, because login
            // is cleared afterwards.
            if (!login.isEmpty() && screen.findViewById(R.id.edt_LoginID) != null) {
                print(screen);
                // The split limit of 2 keeps colons in the password: "a:b:c" gives ID "a" and
                // password "b:c".
                typeLogin(screen, login.split(":", 2)[0], login.split(":", 2)[1]);
                // The lambda needs an effectively final copy because screen is reassigned in the
                // loop.
                Activity typed = screen;
                // Stops at either outcome of the tap: a next activity (success) or a visible login
                // message (failure).
                waitFor(() -> shadowOf(typed).peekNextStartedActivity() != null || isShown(typed, R.id.tvLoginMsg));
                login = "";
            }
        }
        Activity last = screen;
        // The condition ignores the UI, so waitFor keeps polling for about three seconds of wall
        // time before the final print.
        long until = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > until);
        print(last);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog on top:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, and its class is loaded by name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so its views exist before
        // they are printed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // INVISIBLE and GONE both count as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View view, String indent) {
        // A hidden view hides its whole subtree, because the method returns before visiting its
        // children.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is tested first because it is a TextView subclass; it prints as "[hint: text]",
        // e.g. "[Login ID: ]" when empty.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + "[" + edit.getHint() + ": " + edit.getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the same indent, so the output is a flat list in tree order.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent);
        }
    }
}
