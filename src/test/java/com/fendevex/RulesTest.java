/*
 * Checks the pieces the jobs depend on, outside any activity: that the XML parsers return values
 * in document order or null, the exact bodies the parameter classes build, and that DBAdapter's
 * update touches one row under Robolectric's SQLite.
 */
package com.fendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendevex.api.SipProfile;
import com.fendevex.db.DBAdapter;
import com.fendevex.netunit.http.callback.BalanceResponseParserXml;
import com.fendevex.netunit.http.callback.UserSAXParserXml;
import com.fendevex.netunit.http.parameter.GetBalanceImpl;
import com.fendevex.netunit.http.parameter.callParamImpl;
import com.fendevex.netunit.http.parameter.smsFromPinImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

/** The rules that the jobs rest on: reply parsing, request bodies and the account store. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static ByteArrayInputStream xml(String text) {
		// getBytes uses the default charset, which is enough for these ASCII samples.
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void replyParsersKeepValuesInOrderSkipOtherElementsAndRejectMalformedXml() {
		// Values come back in document order and the <other> element is skipped. An unclosed
		// document gives null, not a partial list.
		assertEquals(Arrays.asList("1", "sip.example"), new UserSAXParserXml().getContextList(xml(
				"<ArrayOfString><other>x</other><string>1</string><string>sip.example</string></ArrayOfString>")));
		assertNull(new UserSAXParserXml().getContextList(xml("<ArrayOfString><string>1</string>")));
		assertEquals(Arrays.asList("12.50", "3"), new BalanceResponseParserXml().getContextList(xml(
				"<balance><other>9</other><request_balance>12.50</request_balance><request_balance>3</request_balance></balance>")));
		assertNull(new BalanceResponseParserXml().getContextList(xml("<balance><request_balance>")));
	}

	@Test
	public void requestBodies() {
		// The expected date is formatted with the same default DateFormat, so the check holds in
		// any locale.
		assertEquals("<ArrayOfString><string>0044123</string><string>"
				+ DateFormat.getDateInstance().format(new Date()) + "</string></ArrayOfString>",
				new callParamImpl().GetFormatParameter("0044123"));
		assertEquals("<ArrayOfString><string>0044123</string><string>12345</string></ArrayOfString>",
				new smsFromPinImpl().GetFormatParameter(new smsFromPinImpl.SmsPinInput("0044123", "12345")));
		// The balance body is the bare number, with no ArrayOfString wrapper.
		assertEquals("0044123", new GetBalanceImpl().GetFormatParameter("0044123"));
		// An input that is not a String gives null.
		assertNull(new callParamImpl().GetFormatParameter(Integer.valueOf(1)));
	}

	@Test
	public void updateAccountRewritesOnlyItsOwnRow() {
		DBAdapter database = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		SipProfile first = new SipProfile();
		first.username = "first";
		first.proxies = new String[] { "sip:a", "sip:b" };
		// insertAccount returns the new row id, which is cast to fit SipProfile.id.
		first.id = (int) database.insertAccount(first);
		SipProfile second = new SipProfile();
		second.username = "second";
		second.id = (int) database.insertAccount(second);
		database.setAccountActive(first.id, true);

		first.username = "renamed";
		assertEquals(1, database.updateAccount(first));
		second.id = -1;
		// Setting id to -1 makes the update match no row, so the second row keeps "second".
		assertEquals(0, database.updateAccount(second));
		database.close();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("sip_accounts.db").getPath(), null, 0);
		Cursor c = db.rawQuery("SELECT username, proxies, active FROM accounts ORDER BY id", null);
		c.moveToFirst();
		assertEquals("renamed", c.getString(0));
		// The two proxies were joined with "|" on insert.
		assertEquals("sip:a|sip:b", c.getString(1));
		// The flag stays 1 after the update, because updates never write active.
		assertEquals(1, c.getInt(2));
		c.moveToNext();
		assertEquals("second", c.getString(0));
		db.close();
	}
}
