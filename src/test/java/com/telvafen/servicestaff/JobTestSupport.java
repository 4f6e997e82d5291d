package com.telvafen.servicestaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ApkBeanResult;
import com.telvafen.servicestaff.bean.Information;
import com.telvafen.servicestaff.bean.LogineEntity;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.common.AppConfig;
import com.telvafen.servicestaff.login.presenter.LoginContract;
import com.telvafen.servicestaff.login.presenter.LoginPresenter;
import com.telvafen.servicestaff.main.presenter.MineContract;
import com.telvafen.servicestaff.main.presenter.MinePresenter;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.MyLocation;
import com.zhy.http.okhttp.OkHttpUtils;

import backend.BackendStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.Dispatcher;

/**
 * Shared setup of the job tests: the backend stand-in in-process on a free port with the app's
 * server address pointed at it, a signed-in staff member, and waiting for the server's replies.
 */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** Starts a fresh backend (seed reloaded) and points AppConfig.HTTP_URL at it. */
    public static BackendStandIn startBackend() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        AppConfig.HTTP_URL = "http://localhost:" + backend.start(0) + "/test/";
        signedOut();
        return backend;
    }

    /**
     * The app as just installed: nobody signed in, nothing counted. These statics outlive a test
     * (one JVM runs them all), so a test that waits for a token would otherwise see the last one.
     */
    private static void signedOut() {
        BaseApplication.token = null;
        BaseApplication.entity = null;
        BaseApplication.userinfo = null;
        BaseApplication.msgNumber = 0;
        BaseApplication.receiveNumber = 0;
        BaseApplication.isServiceOrderChange = false;
        BaseApplication.isToOrder = false;
        BaseApplication.toOrderTime = null;
    }

    /**
     * Starts a backend on a copy of the seed changed by seedEdit (e.g. an extra order, a voice on an
     * order), for jobs whose starting data the shared seed lacks.
     */
    public static BackendStandIn startBackend(Consumer<JsonObject> seedEdit) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get(BackendStandIn.DEFAULT_SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        seedEdit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        BackendStandIn backend = new BackendStandIn(file.getPath());
        AppConfig.HTTP_URL = "http://localhost:" + backend.start(0) + "/test/";
        signedOut();
        return backend;
    }

    /**
     * The backend stand-in as a test rule: a fresh one (seed reloaded, changed by the seed edit if
     * one is given) before each test, the staff member signed in if asked, and stopped after.
     * A test class's own @Before runs after it, on the started backend.
     */
    public static final class Backend extends ExternalResource {

        private final Consumer<JsonObject> seedEdit;
        private final boolean signIn;
        private BackendStandIn backend;

        private Backend(Consumer<JsonObject> seedEdit, boolean signIn) {
            this.seedEdit = seedEdit;
            this.signIn = signIn;
        }

        /** A backend on the shared seed, nobody signed in. */
        public static Backend signedOut() {
            return new Backend(null, false);
        }

        /** A backend on the shared seed, the staff member signed in. */
        public static Backend signedIn() {
            return new Backend(null, true);
        }

        /** A backend on a copy of the seed changed by seedEdit, the staff member signed in. */
        public static Backend signedIn(Consumer<JsonObject> seedEdit) {
            return new Backend(seedEdit, true);
        }

        @Override
        protected void before() throws IOException {
            start(seedEdit);
        }

        @Override
        protected void after() {
            stop();
        }

        /**
         * Stops the backend and starts one on a copy of the seed changed by seedEdit, signed in
         * again if the rule signs in, for a test whose starting data the class's seed lacks.
         */
        public void restart(Consumer<JsonObject> seedEdit) throws IOException {
            stop();
            start(seedEdit);
        }

        /**
         * Stops the backend once no request of the app is queued or running (at most ten
         * seconds), without handling the replies: a reply still on its way would otherwise be
         * posted to the main looper of the next test and run there (a toast, a count, a login
         * screen), or a request cut off by the stop would report its error there.
         */
        private void stop() {
            Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            long end = System.currentTimeMillis() + 10000;
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            backend.stop();
        }

        private void start(Consumer<JsonObject> edit) throws IOException {
            backend = edit == null ? startBackend() : startBackend(edit);
            if (signIn) {
                signIn();
            }
        }
    }

    /**
     * Adds that many copies, under new ids, of the seed's third customer (李桂兰, one of the staff
     * member's favourites), for the customer lists to page through.
     */
    public static void copyCustomer(JsonObject seed, int copies) {
        JsonArray customers = seed.getAsJsonArray("customers");
        for (int i = 0; i < copies; i++) {
            JsonObject copy = customers.get(2).getAsJsonObject().deepCopy();
            copy.addProperty("Id", 2100 + i);
            customers.add(copy);
        }
    }

    /** Signs in through the app's LoginPresenter and keeps the token and entity as the login screen does. */
    public static void signIn() {
        final LogineEntity[] signedIn = new LogineEntity[1];
        LoginPresenter presenter = new LoginPresenter(null, new LoginContract.View() {
            @Override
            public void signInSuccess(LogineEntity s, String userString, String passString) {
                signedIn[0] = s;
            }

            @Override
            public void signInFailure(LogineEntity s) {
                fail("sign-in refused: " + s.getMessage());
            }

            @Override
            public void displayPrompt(String msg) {
            }

            @Override
            public void showErrorToast(Exception e) {
                fail("sign-in failed: " + e);
            }

            @Override
            public void loginAgain() {
                fail("sign-in asked to log in again");
            }

            @Override
            public void setPresenter(LoginContract.Presenter presenter) {
            }
        });
        presenter.signIn("staff", "secret", "registration", "", "");
        waitFor(() -> signedIn[0] != null);
        BaseApplication.token = signedIn[0].getEntity().getToken();
        BaseApplication.entity = signedIn[0];
    }

    /**
     * Loads the signed-in staff member's profile through the app's MinePresenter, as the main
     * screen does after sign-in, so BaseApplication.userinfo (name, singleProject) is set.
     */
    public static void loadUserInfo() {
        BaseApplication.userinfo = null;
        new MinePresenter(BaseApplication.token, null, new MineContract.View() {
            @Override
            public void displayPrompt(String msg) {
            }

            @Override
            public void setUserInformation(Information.EntityBean userinfo) {
            }

            @Override
            public void refreshUserMsgNumber(MessageNumber message) {
            }

            @Override
            public void showErrorToast(Exception e) {
                fail("profile load failed: " + e);
            }

            @Override
            public void updateSuccess(ApkBeanResult.AppversionBean appversion) {
            }

            @Override
            public void loginAgain() {
                fail("profile load asked to log in again");
            }

            @Override
            public void setPresenter(MineContract.Presenter presenter) {
            }
        }).start();
        waitFor(() -> BaseApplication.userinfo != null);
    }

    /**
     * Puts the staff member's phone at a position: grants location, sets the location stand-in's
     * fix (standin_latitude / standin_longitude) and has the app's MyLocation take one fix, so the
     * geocoder stand-in, which answers with the last fix, places addresses there too. MyLocation's
     * single instance is dropped first: it keeps the Application of the test that made it, whose
     * settings a later test's fix would not reach.
     */
    public static void setPosition(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("standin_latitude", String.valueOf(latitude))
                .putString("standin_longitude", String.valueOf(longitude)).commit();
        try {
            Field instance = MyLocation.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        final BDLocation[] fix = new BDLocation[1];
        MyLocation.getInstance().setMyLocationListener(location -> fix[0] = location).startLocation();
        waitFor(() -> fix[0] != null);
        MyLocation.getInstance().setMyLocationListener(null);
    }

    /**
     * Grants the camera and storage permissions the photo screens ask for, and drops FileProvider's
     * cached folders: they hold the storage folder of the test that first asked for a photo Uri,
     * while every test gets a fresh one, so a later test's photo path would be refused.
     */
    public static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Plays the camera for a camera intent the app started: writes a small JPEG where the intent's
     * EXTRA_OUTPUT (a FileProvider Uri into FilesUtil's photo folder) asks the photo to go.
     */
    public static void takePhoto(Intent camera) throws IOException {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String name = output.getLastPathSegment();
        File file = new File(FilesUtil.getPhotoFileAbsolutePath(name.substring(0, name.length() - ".jpg".length())));
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 20, 30);
        ImageIO.write(image, "jpg", file);
    }

    /** The text the TextView of that id on a screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text the TextView of that id within a view (a row, a dialog's window) shows. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Creates and binds the row at position through the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Waits until the screen starts another, and asserts it is that one. */
    public static void assertOpened(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks a view and runs the main looper: ButterKnife's click listeners share one static flag
     * that only re-enables clicks from a main-looper task, so an un-idled click would silence every
     * later ButterKnife click in the same test run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs action with the network failing: the server's address points at a closed local port
     * until the app has told the user that the server could not be reached.
     */
    public static void offline(Runnable action) {
        String server = AppConfig.HTTP_URL;
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.HTTP_URL = "http://localhost:" + closed.getLocalPort() + "/test/";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ShadowToast.reset();
        try {
            action.run();
            waitFor(() -> "网络好像走丢了,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.HTTP_URL = server;
        }
    }

    /** Pulls a list's footer once with the network failing, then once more with it back. */
    public static void loadMoreAfterAFailedPull(SmartRefreshLayout refresh) {
        offline(refresh::autoLoadMore);
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
    }

    /**
     * Waits until every request the app has sent is answered and its reply handled, for a reply
     * that leaves nothing on the screen to wait for (e.g. a call whose callbacks are empty).
     */
    public static void waitForReplies() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds. The looper's clock
     * moves on 10 ms a round, so delayed tasks and animations (e.g. SmartRefreshLayout's
     * autoRefresh, which starts the refresh after a delay and an animation) run as they would.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
