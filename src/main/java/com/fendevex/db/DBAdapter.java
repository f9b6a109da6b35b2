/*
 * Stores SipProfile objects as rows of one table through an SQLiteOpenHelper. open() must be
 * called before any other data method, because it is the only place m_db is set. GetValues turns a
 * profile into column values for both insert and update. The active flag is written only by
 * setAccountActive, and close() closes the helper's database.
 */
package com.fendevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendevex.api.SipProfile;

/**
 * The SIP accounts, one row each, with an active flag. Proxies are stored joined by "|".
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "sip_accounts.db";
	private static final int DATABASE_VERSION = 1;
	private static final String ACCOUNTS_TABLE = "accounts";

	private final DatabaseHelper m_helper;
	private SQLiteDatabase m_db;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT hands out the row ids, and DEFAULT 0 makes every new row inactive
			// until setAccountActive is called for it.
			db.execSQL("CREATE TABLE " + ACCOUNTS_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " active INTEGER NOT NULL DEFAULT 0, wizard TEXT, display_name TEXT,"
					+ " acc_id TEXT, reg_uri TEXT, proxies TEXT, realm TEXT, username TEXT,"
					+ " data TEXT, scheme TEXT, datatype INTEGER, reg_timeout INTEGER,"
					+ " transport INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DBAdapter(Context context) {
		m_helper = new DatabaseHelper(context);
	}

	public DBAdapter open() {
		// On the first open, getWritableDatabase creates the file and runs onCreate.
		m_db = m_helper.getWritableDatabase();
		return this;
	}

	public void close() {
		m_helper.close();
	}

	public void removeAllAccounts() {
		// This deletes every row. With AUTOINCREMENT, SQLite still does not hand out ids that were
		// used before.
		m_db.delete(ACCOUNTS_TABLE, null, null);
	}

	/** Returns the new row id, or -1 on failure. */
	public long insertAccount(SipProfile account) {
		return m_db.insert(ACCOUNTS_TABLE, null, GetValues(account));
	}

	public void setAccountActive(int id, boolean active) {
		ContentValues values = new ContentValues();
		values.put("active", active ? 1 : 0);
		// The id goes in as a bound string argument, so an id that is not stored changes no row
		// and raises no error.
		m_db.update(ACCOUNTS_TABLE, values, "id=?", new String[] { String.valueOf(id) });
	}

	/** Rewrites the row of account.id and returns the number of rows changed. */
	public int updateAccount(SipProfile account) {
		// A profile whose id is still -1 matches no row, so this returns 0 and inserts nothing.
		return m_db.update(ACCOUNTS_TABLE, GetValues(account), "id=?",
				new String[] { String.valueOf(account.id) });
	}

	/**
	 * Neither id nor active is put here, so an insert lets SQLite fill both and an update leaves
	 * both as they are.
	 */
	private ContentValues GetValues(SipProfile account) {
		ContentValues values = new ContentValues();
		values.put("wizard", account.wizard);
		values.put("display_name", account.display_name);
		values.put("acc_id", account.acc_id);
		values.put("reg_uri", account.reg_uri);
		// For example, { "sip:a", "sip:b" } is stored as "sip:a|sip:b", and a null array stays SQL
		// NULL.
		values.put("proxies", account.proxies == null ? null : String.join("|", account.proxies));
		values.put("realm", account.realm);
		values.put("username", account.username);
		values.put("data", account.data);
		values.put("scheme", account.scheme);
		// The int fields are always written, as 0 when they were never set.
		values.put("datatype", account.datatype);
		values.put("reg_timeout", account.reg_timeout);
		values.put("transport", account.transport);
		return values;
	}
}
