/*
 * Posts exactly as siphttp does and only passes its arguments on.
 */
package com.fendevex.netunit.http;

/**
 * The sender for the balance row.
 */
public class balancehttp extends siphttp {
	public balancehttp(HttpParam obj, String szServer, String szPath) {
		super(obj, szServer, szPath);
	}
}
