package com.project.mbmatka;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.project.mbmatka.datamodel.UserDetail;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in with the shipped data file, points the app at it and stores the
 * signed-in user, as a sign-in would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    private HttpServer errorServer;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(new File("stubs/backend/data.json"), 0);
        System.setProperty("mbmatka.api", "http://127.0.0.1:" + backend.getPort() + "/");
        signIn("101");
    }

    @After
    public void stopBackend() {
        System.clearProperty("mbmatka.api");
        backend.stop();
        if (errorServer != null) {
            errorServer.stop(0);
        }
    }

    /** Points the API clients built from now on at a server that answers every call with HTTP 500. */
    protected void answerWithErrors() throws IOException {
        errorServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        errorServer.start();
        System.setProperty("mbmatka.api", "http://127.0.0.1:" + errorServer.getAddress().getPort() + "/");
    }

    protected static void signIn(String userId) {
        UserDetail user = UserDetail.getUser() == null ? new UserDetail() : UserDetail.getUser();
        user.user_id = userId;
        user.save();
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntilLoaded(activity);
        return activity;
    }

    /** Taps the drawer entry and waits until its screen has loaded. */
    protected static void openDrawerEntry(MainActivity activity, int position) {
        rows((RecyclerView) activity.findViewById(R.id.recycler_view_navigation)).get(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntilLoaded(activity);
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitUntilLoaded(final BaseActivity activity) {
        waitFor(() -> activity.progressDialog == null || !activity.progressDialog.isShowing());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views of a list, after it has been laid out. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The message of the last message dialog still showing, or null. */
    protected static String shownMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(R.id.msg_txt) != null) {
                return ((TextView) dialogs.get(i).findViewById(R.id.msg_txt)).getText().toString();
            }
        }
        return null;
    }
}
