/*
 * Collects the text of each element whose local name is "request_balance", ignoring case, into a
 * list in document order. SAX calls startDocument, then startElement, characters and endElement
 * for each element. These calls share m_szContent as a text buffer, which both element callbacks
 * clear. So text before an element's last child is dropped. For
 * <request_balance>5<x/>7</request_balance>, the entry is "7". Each callback also logs to standard
 * output. getList gives the list after parsing, and DebugAll prints it.
 */
package com.fendevex.netunit.http.callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class balanceXmlHandler extends DefaultHandler {
	private static final String XML_TAG = "request_balance";

	/**
	 * Null until startDocument, so reading it before any parse gives null.
	 */
	private List<String> m_list = null;
	private String tag;
	private String m_szContent;

	void PrintLog(String szValue) {
		System.out.println("TAG:" + szValue);

	}

	private String GetContext() {
		return m_szContent;
	}

	private void SetContext(String szText) {
		m_szContent = szText;
	}

	public List<String> getList() {
		return m_list;
	}

	@Override
	public void startDocument() throws SAXException {

		m_list = new ArrayList<String>();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		PrintLog("11 startElement  uri:[" + uri + "] TAG[" + localName
				+ "] qname [" + qName + "]");
		// Relies on the namespace-aware factory to fill localName; with qName alone a prefixed tag
		// would not match.
		if (XML_TAG.equalsIgnoreCase(localName)) {
			PrintLog("TAG[" + localName + "]");
			this.tag = qName;
		} else {
			PrintLog("Other TAG[" + localName + "]");
		}
		SetContext(null);

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String textdata = new String(ch, start, length);
		// The parser may hand one element's text over in several pieces.
		this.SetContext(GetContext() == null ? textdata : GetContext() + textdata);
		PrintLog("Context[" + textdata + "]");
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		PrintLog("33 endElement  url=[" + uri + "] TAG =[" + tag + "]qname ["
				+ qName + "]");
			// Other elements still clear the buffer below, so their text never leaks into a later
			// request_balance.
			if (XML_TAG.equalsIgnoreCase(localName)) {
			
				PrintLog("add Context[" + GetContext() + "]");

				// An empty element adds null.
				m_list.add(this.GetContext());
			} else {
				PrintLog("Other TAG[" + localName + "] qname [" + qName + "]");
				PrintLog("Other Tag  Context[" + GetContext() + "]");
			}
		

		SetContext(null);
		tag = null;
	}

	public void DebugAll() {
		boolean bHave = false;
		if (m_list != null) {
			if (m_list.size() > 0) {
				bHave = true;
				Iterator<String> iter = m_list.iterator();
				while (iter.hasNext()) {
					String szValue = iter.next();
					System.out.println(szValue);
				}
			}
		}
		// The same message covers both a missing list and an empty one.
		if (!bHave) {
			System.out.println(" size == null");
		}
	}
}
