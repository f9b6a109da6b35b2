/*
 * Holds one parsed line of the country file. GetCodeNumber gives the code alone, without the name.
 */
package com.fendevex.netunit.code;

/**
 * One country of the list: its name and its calling code in digits.
 */
public class ItemCountryCode {
	private String m_szName;
	private String m_szCode;

	public ItemCountryCode(String szName, String szCode) {
		m_szName = szName;
		m_szCode = szCode;
	}

	public String GetCodeNumber() {
		return m_szCode;
	}

	/** The spinner label, for example "France (33)". */
	public String toString() {
		return m_szName + " (" + m_szCode + ")";
	}
}
