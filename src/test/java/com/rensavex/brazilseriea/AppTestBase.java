/*
 * Base for the Robolectric tests. One league server is started per JVM on a free port. Before each
 * test, the app's global API and feed URLs are pointed at that server, the cached globals are
 * cleared and a fixed device id is installed. Subclasses then drive the app and call waitFor,
 * which pumps the main looper while network answers arrive on other threads.
 */
package com.rensavex.brazilseriea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.rensavex.brazilseriea.configs.GlobalValue;

import java.io.File;
import java.util.function.BooleanSupplier;

import leagueserver.LeagueServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app in Robolectric against the stand-in league server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static LeagueServer server;
	protected Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		// The field is static and checked for null, so the first test class starts the server and
		// later classes in the same JVM reuse it. Port 0 lets the system pick a free port.
		if (server == null) {
			server = LeagueServer.start(0, new File("stubs/data"));
		}
	}

	@Before
	public void pointAppAtServer() {
		app = RuntimeEnvironment.getApplication();
		GlobalValue.apiUrl = server.baseUrl() + "league-bra/league/index.php/api/";
		GlobalValue.newsRssUrl = server.baseUrl() + "league-bra/news/rss.xml";
		// Cleared so that parsed data or preferences from one test cannot reach the next.
		GlobalValue.prefs = null;
		GlobalValue.arrRankClubs = null;
		GlobalValue.arrSchedule = null;
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	/**
	 * Lets the answers of a test's last requests land in that test, not in the next one.
	 */
	@After
	public void letRequestsEnd() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void goOffline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Runs the main looper until the condition holds; requests answer on their own threads.
	 */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 400 rounds of 25 ms, roughly ten seconds.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// One last idle runs callbacks posted after the final check, so the condition is judged
		// once more before the test fails.
		ShadowLooper.idleMainLooper();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
