/*
 * Compiles the transform body as an XSLT stylesheet on every call, passes each parameter to the
 * stylesheet, and writes the result tree into a fresh empty DOM document that is returned. Any
 * failure, including a stylesheet that does not compile, is wrapped in a PlatformException with a
 * localized transform error naming this transform.
 */
package com.galdarex.granite.platform.transform;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformTransform;

import java.io.StringReader;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * XSLT transform
 * 
 * 
 */
public class XSLTTransform extends BaseTransform implements Transform
{

	public XSLTTransform(String name, String body)
	{
		super(name, TransformType.XSLT, body);
	}

	@Override
	public Document transform(Document doc) throws PlatformException
	{
		try
		{
	        TransformerFactory tfactory = null;
	        Transformer transformer = null;
	        DOMSource dsource = null;
	        Document out = null;
	        
	        tfactory = TransformerFactory.newInstance();
	        transformer = tfactory.newTransformer(new StreamSource(new StringReader(getBody())));

	        Map<String, Object> params = getParameters();
			
			if (params != null)
			{
				for (Map.Entry<String, Object> entry : params.entrySet())
				{
					// Keys are used as stylesheet parameter names and values are passed as given;
					// a null parameter map skips this step.
					transformer.setParameter(entry.getKey(), entry.getValue());
				}
			}
	        
	        dsource = new DOMSource(doc);
	        
            // A DOMResult on an empty Document makes the transformer append the result tree as
            // that document's children, so each call gets its own output document.
            out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            transformer.transform(dsource, new DOMResult(out));
            
            return out;
	
		}
		catch (Exception e)
		{
			LocalizedMessage lm = PlatformTransform.TRANSFORM_ERROR(getLocale(), getName());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

}
