/*
 * Carries one account's fields to DBAdapter, which writes each into the column of the same name
 * and joins proxies.
 */
package com.fendevex.api;

/**
 * One SIP account. id stays -1 until the account is stored.
 */
public class SipProfile {
	public int id = -1;
	public String wizard;
	public String display_name;
	public String acc_id;
	public String reg_uri;
	public String[] proxies;
	public String realm;
	public String username;
	public String data;
	public String scheme;
	public int datatype;
	public int reg_timeout;
	public int transport;
}
