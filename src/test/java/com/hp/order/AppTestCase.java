package com.hp.order;

import android.content.Context;
import android.os.Looper;

import com.hp.order.model.UserInfo;
import com.hp.order.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one backend replacement for the test JVM, the app pointed at it, its state back to the seed
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The seeded user's name and password. */
    protected static final String USER = "demo";
    protected static final String PASSWORD = "123456";

    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        StubServer s = StubServer.start(0);
        System.setProperty("hp.api.url", s.apiUrl());
        System.setProperty("hp.translate.url", s.translateUrl());
        return s;
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the user in on the server and saves the answer on the phone, as LoaddingActivity does. */
    protected static void loggedInAs(String userName) {
        UserInfo info = new UserInfo();
        info.setUserName(userName);
        info.setMobileToken(server.login(userName));
        info.setUserCode(server.account(userName).profile.get("user_code").getAsString());
        Utils.saveUserInfo(context(), info);
    }

    /** Runs the main looper until the condition holds, e.g. until the server's answer has arrived. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
