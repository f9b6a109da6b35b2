/*
 * Parses an XML response from a stream into the texts of its string elements with XmlHandler,
 * printing them as it goes. It returns null on any failure.
 */
package com.fendevex.netunit.http.callback;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UserSAXParserXml
{
	XmlHandler m_handler;
	public  List<String>  getContextList(InputStream is)
	{
		List<String>	list=null;
		try
		{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try
		{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception fe)
		{
			// parser does not support these features
		}
		SAXParser parse = factory.newSAXParser();
		// A new handler is made for each call, so m_handler only holds the state of the most
		// recent parse.
		m_handler = new XmlHandler();

		parse.parse(is, m_handler);
	
		System.out.println("==============Start Print All infomation ======");
		m_handler.DebugAll();
		System.out.println("==============End Print All infomation ======");
		 list=m_handler.getList();
		 
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			// Callers get null, not an empty list, when the stream cannot be parsed.
			list=null;
		}
		 return list;
	}
}
