/*
 * Runs the transform body as an XQuery through Saxon's XQJ data source, with the incoming DOM
 * document bound as the context item and each parameter bound as an external variable. Only the
 * first item of the result sequence is used: it is serialized to a string and parsed into a new
 * DOM document, which is returned. Any failure in preparing, binding, running or reparsing is
 * wrapped in a PlatformException carrying a localized transform error naming this transform, and
 * the connection is closed in the finally block whenever it was opened.
 */
package com.galdarex.granite.platform.transform;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformTransform;

import java.io.StringReader;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQConstants;
import javax.xml.xquery.XQDataSource;
import javax.xml.xquery.XQException;
import javax.xml.xquery.XQItem;
import javax.xml.xquery.XQPreparedExpression;
import javax.xml.xquery.XQResultSequence;

import net.sf.saxon.xqj.SaxonXQDataSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * XQuery transform
 * 
 * 
 */
public class XQueryTransform extends BaseTransform implements Transform
{
	public XQueryTransform(String name, String body)
	{
		super(name, TransformType.XQUERY, body);
	}

	@Override
	public Document transform(Document doc) throws PlatformException
	{
		XQConnection conn = null;
		try
		{
			XQDataSource ds = null;
			XQPreparedExpression exp = null;
			XQItem input = null;
			DocumentBuilderFactory dbf = null;
			DocumentBuilder db = null;
			Document output = null;
			XQItem item = null;
			XQResultSequence seq = null;
			
			ds = new SaxonXQDataSource();
			conn = ds.getConnection();

			exp = conn.prepareExpression(getBody());
			input = conn.createItemFromDocument(new DOMSource(doc), null);
			exp.bindItem(XQConstants.CONTEXT_ITEM, input);
			
			Map<String, Object> params = getParameters();
			
			if (params != null)
			{
				for (Map.Entry<String, Object> entry : params.entrySet())
				{
					// Each key becomes a QName with no namespace, so it has to match an external
					// variable name declared in the query; a null type lets XQJ choose the XQuery
					// type from the Java value.
					exp.bindObject(new QName(entry.getKey()), entry.getValue(), null);
				}
			}
	
			seq = exp.executeQuery();
	
			if (seq.next())
			{
				item = seq.getItem();
	
				dbf = DocumentBuilderFactory.newInstance();
				db = dbf.newDocumentBuilder();
				// The item's default string serialization is parsed again with a default factory;
				// if the first item is an atomic value such as 42 rather than a node, the string
				// is not XML and parsing fails into the catch below.
				output = db.parse(new InputSource(new StringReader(item.getItemAsString(null))));
				
				return output;
			}
		}
		catch (Exception e)
		{
			LocalizedMessage lm = PlatformTransform.TRANSFORM_ERROR(getLocale(), getName());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
		finally
		{
			// Closing the connection also closes its prepared expression and result sequence.
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (XQException e)
				{
					// Nothing more can be done if closing fails.
				}
			}
		}
		
		// Reached only when the query yields an empty sequence, so callers get null instead of a
		// document.
		return null;
	}
}
