/*
 * Parses the country file into a static list on the first call and hands the same list object to
 * every later call.
 */
package com.fendevex.netunit.code;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The country list, read once from a classpath file with one country a line: its name, then its
 * calling code after the last space.
 */
public class CountryCode {
	private static ArrayList<ItemCountryCode> m_list = null;

	public static ArrayList<ItemCountryCode> GetInstance(String szFile) {
		// Only the first call reads a file; the szFile of any later call is ignored.
		if (null == m_list) {
			m_list = new ArrayList<ItemCountryCode>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					CountryCode.class.getResourceAsStream(szFile), "UTF-8"))) {
				String szLine;
				while ((szLine = reader.readLine()) != null) {
					szLine = szLine.trim();
					// For "United Kingdom 44", the name is "United Kingdom" and the code is "44".
					// A line with no space is skipped.
					int nSpace = szLine.lastIndexOf(' ');
					if (nSpace > 0) {
						m_list.add(new ItemCountryCode(szLine.substring(0, nSpace).trim(),
								szLine.substring(nSpace + 1)));
					}
				}
			} catch (Exception e) {
				// The list is no longer null after a failure, so it keeps whatever lines were read
				// and the file is never read again.
				Log.e("CountryCode", "can not read [" + szFile + "]", e);
			}
		}
		return m_list;
	}
}
