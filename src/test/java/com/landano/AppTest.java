package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.content.FileProvider;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.activity.FrenchMainActivity;
import com.landano.activity.HomeActivity;
import com.landano.activity.LoginActivity;
import com.landano.activity.MainActivity;
import com.landano.activity.VerifyDeviceActivity;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.landano.stubserver.AppServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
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
        // FileProvider keeps the first test's file roots in a static cache: each test has its own
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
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
        return signInMember(MEMBER, MEMBER_PASSWORD);
    }

    protected MainActivity signInMember(String login, String password) throws Exception {
        prefs.setDeviceToken(KNOWN_DEVICE);
        submitLogin(openLogin(false), login, password);
        return next(MainActivity.class);
    }

    /** The screen shown in MainActivity's fragment frame. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_frame_home);
    }

    /** Taps a bottom tab of MainActivity (some screens reuse the tabs' ids). */
    protected static void tab(MainActivity main, int id) {
        View tab = outsideFrame(main.getWindow().getDecorView(), id, main.findViewById(R.id.layout_frame_home));
        assertNotNull(tab);
        assertTrue(tab.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View outsideFrame(View view, int id, View frame) {
        if (view == frame) return null;
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = outsideFrame(((ViewGroup) view).getChildAt(i), id, frame);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the More tab and taps the menu child with this title. */
    protected static Fragment openMore(MainActivity main, String title) {
        tab(main, R.id.ll_more);
        ExpandableListView menu = main.findViewById(R.id.lstview_expand);
        ExpandableListAdapter items = menu.getExpandableListAdapter();
        for (int g = 0; g < items.getGroupCount(); g++) {
            for (int c = 0; c < items.getChildrenCount(g); c++) {
                if (((MoreChildData) items.getChild(g, c)).getTitle().equals(title)) {
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(menu.getAdapter().getView(flat, null, menu), flat, 0);
                    shadowOf(Looper.getMainLooper()).idle();
                    return shown(main);
                }
            }
        }
        throw new AssertionError("no More child " + title);
    }

    /** Taps the item at this position of a grid or list. */
    protected static void tapItem(Activity a, int listId, int position) {
        tapItem((AdapterView<?>) a.findViewById(listId), position);
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, position));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view with this id in the list's row at this position. */
    protected static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Pulls a pull-to-refresh list up from its end, as a finger would, so that it loads its next page. */
    protected static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        idle();
        if (list.getChildCount() > 0)
            list.scrollListBy(Math.max(0, list.getChildAt(list.getChildCount() - 1).getBottom() - list.getHeight()));
        idle();
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 5;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }

    /** In the open attach dialog (custom_attach_dialog), picks the gallery or the camera and answers it. */
    protected void pickImage(Activity a, boolean camera) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog attach = ShadowDialog.getLatestDialog();
        assertTrue(attach.findViewById(camera ? R.id.txt_take_pic_atch : R.id.txt_open_gal_atch).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        answerImage(a);
    }

    /** Answers the gallery or camera request that the screen just started with a small JPEG. */
    protected void answerImage(Activity a) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no gallery or camera request", asked);
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction());
        File file = camera ? Utility.camera : new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void submitLogin(LoginActivity login, String id, String password) {
        type(login, R.id.edt_iba_id, id);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.txt_login);
    }

    /** A franchise signed in with its mobile and OTP, on FrenchMainActivity. */
    protected FrenchMainActivity signInFranchise() throws Exception {
        LoginActivity login = openLogin(true);
        type(login, R.id.edt_iba_mob, FRANCHISE_MOBILE);
        submitLogin(login, FRANCHISE, FRANCHISE_PASSWORD);
        VerifyDeviceActivity verify = next(VerifyDeviceActivity.class);
        type(verify, R.id.edt_enter_otp, server.otpFor(FRANCHISE));
        click(verify, R.id.txt_retry);
        return next(FrenchMainActivity.class);
    }
}
