/*
 * Runs each user job through real activities under Robolectric, against ProviderServer on a
 * loopback port. The server holds its accounts in memory for the whole class. Each test reads the
 * current PIN from it instead of assuming one, so the tests do not depend on their order.
 * validatePin and resetPin never request a PIN first, so they rely on MOBILE already having one
 * from the accounts file.
 */
package com.fendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendevex.netunit.http.callback.GetBalanceCallbackImpl;
import com.fendevex.netunit.http.callback.SimPinCallbackImpl;
import com.fendevex.netunit.ui.getBalance;
import com.fendevex.netunit.ui.getPinCode;
import com.fendevex.netunit.ui.sipRegester;
import com.fendevex.ui.SipHome;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import stubs.ProviderServer;

/** The jobs of shared/JOBS.md, each from its start, against the provider replacement. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private static final String SIP_HOST = "sip.test.example";
	private static final String MOBILE = "00931234";
	private static ProviderServer server;

	@BeforeClass
	public static void startProvider() throws Exception {
		// Port 0 lets the system pick a free port, and port() reads back the one chosen. The file
		// path is relative to the working directory.
		server = new ProviderServer(0, SIP_HOST, Path.of("stubs/accounts.txt"));
		// HttpURLConnection sends every plain http request through this proxy, so the app's
		// requests reach the replacement whatever host they name, and it answers them by path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopProvider() {
		server.stop();
	}

	private static sipRegester register(String pin, int button) {
		return register(MOBILE, pin, button);
	}

	/**
	 * setup() takes the activity through create, start and resume so its views exist. The caller's
	 * checks assume the click's request and reply are handled by the time performClick returns.
	 */
	private static sipRegester register(String mobile, String pin, int button) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), sipRegester.class)
				.putExtra("mobile", mobile);
		sipRegester activity = Robolectric.buildActivity(sipRegester.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.sim_pin)).setText(pin);
		activity.findViewById(button).performClick();
		return activity;
	}

	private static void assertToast(Activity activity, int text) {
		// Only the latest toast is compared, so each check must come right after the action that
		// raised it.
		assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestPin() {
		getPinCode activity = Robolectric.buildActivity(getPinCode.class).setup().get();
		((Spinner) activity.findViewById(R.id.county_sprinner)).setSelection(5); // France 33
		// Spinner reports a selection through a posted callback, so the looper must run before
		// country_code is filled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("33", ((TextView) activity.findViewById(R.id.country_code)).getText().toString());
		((EditText) activity.findViewById(R.id.phonenumber)).setText("612345678");
		activity.findViewById(R.id.call_connect).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(sipRegester.class.getName(), next.getComponent().getClassName());
		// "00" + "33" + "612345678" gives "0033612345678".
		assertEquals("0033612345678", next.getStringExtra("mobile"));
		// The replacement creates an account and PIN when setupac.php receives a new number, so a
		// PIN here shows the request was posted.
		assertNotNull(server.pin("0033612345678"));

		((EditText) activity.findViewById(R.id.phonenumber)).setText("6123a");
		activity.findViewById(R.id.call_connect).performClick();
		assertToast(activity, R.string.phone_number_illegal);
		// getNextStartedActivity consumes the intents it returns, so null means this second click
		// started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void validatePin() {
		String pin = server.pin(MOBILE);
		sipRegester activity = register(pin, R.id.bt_checkpin);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(SipHome.class.getName(), home.getComponent().getClassName());
		assertEquals(pin, home.getStringExtra("pin"));
		assertEquals(MOBILE, home.getStringExtra("mobile"));
		// SIP_HOST is the second value of the replacement's pinvalidate.php reply when the PIN
		// matches.
		assertEquals(SIP_HOST, home.getStringExtra("server_name"));
		Robolectric.buildActivity(SipHome.class, home).setup();
		// These checks read what the registration left behind: the sip.has.config preference and
		// exactly one account row.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("sip.has.config", false));
		// The file is opened directly, under the name DBAdapter uses; flags 0 is OPEN_READWRITE.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				activity.getDatabasePath("sip_accounts.db").getPath(), null, 0);
		Cursor c = db.rawQuery("SELECT acc_id, active FROM accounts", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("<sip:" + MOBILE + "@" + SIP_HOST + ">", c.getString(0));
		assertEquals(1, c.getInt(1));
		db.close();

		// The replacement's PINs run from 10000 to 99999, so "00000" never matches and gives the
		// failure toast. "1234" is turned away for its format and gives a different toast.
		assertToast(register("00000", R.id.bt_checkpin), R.string.pin_config_failure);
		assertToast(register("1234", R.id.bt_checkpin), R.string.pin_config_invalifromat);
		// A null reply makes the callback return false.
		assertFalse(new SimPinCallbackImpl().ProcessResponse(null));
	}

	@Test
	public void resetPin() {
		String pin = server.pin(MOBILE);
		register(pin, R.id.bt_resetpin);
		// For a value equal to a current PIN, the replacement gives that account a new PIN and
		// loops until it differs from the old one, so this holds every time.
		assertNotEquals(pin, server.pin(MOBILE));
	}

	@Test
	public void webRegistration() {
		// With an empty PIN, the web button opens a browser view with the number in the query.
		Intent web = shadowOf(register("", R.id.bt_webregest)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.registration.example/setupss.php?number=" + MOBILE + "&app=android",
				web.getDataString());
		web = shadowOf(register("+4412", "", R.id.bt_webregest)).getNextStartedActivity();
		// The "+" of "+4412" is percent-encoded as %2B.
		assertEquals("http://www.registration.example/setupss.php?number=%2B4412&app=android",
				web.getDataString());
	}

	@Test
	public void balance() {
		getBalance activity = Robolectric.buildActivity(getBalance.class).setup().get();
		activity.findViewById(R.id.getbalance).performClick();
		// "12.50" is the request_balance value of the replacement's balance.php reply, shown as
		// text.
		assertEquals("12.50", ((EditText) activity.findViewById(R.id.balance)).getText().toString());
		assertFalse(new GetBalanceCallbackImpl().ProcessResponse(null));
	}
}
