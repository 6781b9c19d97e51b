package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.landano.activity.HomeActivity;
import com.landano.activity.LoginActivity;
import com.landano.activity.MainActivity;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.landano.stubserver.AppServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Runs the app against the server's stand-in: helpers to drive screens as a user would. */
public abstract class AppTest {
    protected static final String MEMBER = "LN100001", MEMBER_PASSWORD = "Member@123";
    protected static final String FRANCHISE = "FR2001", FRANCHISE_PASSWORD = "Franch@123", FRANCHISE_MOBILE = "9123456780";
    protected static final String KNOWN_DEVICE = "known-device-token";

    protected AppServer server;
    protected LandaNoPrefrece prefs;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = new LandaNoPrefrece(app);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (server replies arrive on it). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits for the next started activity, checks its class and builds it from that intent. */
    protected <T extends Activity> T next(Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        // permission requests are started as intents without a component: skip them
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog lastDialog;

    /** Waits for a new message dialog and returns its message. */
    protected String dialogMessage() throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != lastDialog);
        lastDialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(lastDialog).getMessage().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the login screen from HomeActivity, as a member or as a franchise. */
    protected LoginActivity openLogin(boolean french) throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        click(home, french ? R.id.txt_franchise_login : R.id.txt_member_login);
        return next(LoginActivity.class);
    }

    /** A member signed in on a known device, on MainActivity. */
    protected MainActivity signInMember() throws Exception {
        prefs.setDeviceToken(KNOWN_DEVICE);
        submitLogin(openLogin(false), MEMBER, MEMBER_PASSWORD);
        return next(MainActivity.class);
    }

    protected static void submitLogin(LoginActivity login, String id, String password) {
        type(login, R.id.edt_iba_id, id);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.txt_login);
    }
}
