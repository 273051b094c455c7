package com.galdarex.granite.platform.transform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Toolbox of functions for working with XML entities
 * 
 * 
 */
public class DomToolbox
{
	/**
	 * Retrieves an element based on a xpath expression given a respective xml document
	 * 
	 * @param xpathExpression
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public Element evalutateXpath(String xpathExpression, Document document) throws Exception
	{
		InputStream inputStream = null;
		XPathFactory xpathFactory = null;
		XPath xpath = null;
		Object node = null;
		Element result = null;
		
		// The document is serialized and parsed again, so the returned element belongs to a new
		// tree; changing it does not change the document passed in.
		inputStream = new ByteArrayInputStream(toByteArray(document));	
		xpathFactory = XPathFactory.newInstance();
		xpath = xpathFactory.newXPath();
		node = xpath.evaluate(xpathExpression, new InputSource(inputStream), XPathConstants.NODE);
		// Returns null when nothing matches. If the expression selects an attribute or text node,
		// this cast throws ClassCastException.
		result = (Element) node;	
		
		inputStream.close();
		
		return result;
	}
	
	/**
	 * Converts a document object to a byte array
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public byte[] toByteArray(Document document) throws Exception
	{
		ByteArrayOutputStream out = null;
		byte[] b = null;
		Transformer transformer = null;
		
		// This transformer has no stylesheet, so it copies the tree unchanged. Encoding and XML
		// declaration come from the transformer defaults.
		transformer = createTransformer();
		// The 1024 is only the starting capacity; the buffer grows to fit the output.
		out = new ByteArrayOutputStream(1024);
		transformer.transform(new DOMSource(document), new StreamResult(out));
		b = out.toByteArray();
		out.close();
		
		return b;
	}
	
	/**
	 * Converts a document object to a string
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public String toXmlString(Document document) throws Exception
	{
		String result = "";
		StringWriter writer = null;
		Transformer transformer = null;
		
		// Same identity copy as toByteArray, but written to characters, so no byte encoding is
		// applied here.
		transformer = createTransformer();
		writer = new StringWriter(1024);
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		result = writer.getBuffer().toString();
		
		writer.close();
		
		return result;
	}
	
	/**
	 * Creates an XML transformer
	 * 
	 * @return
	 * @throws TransformerConfigurationException
	 */
	private Transformer createTransformer() throws TransformerConfigurationException
	{
		TransformerFactory transformerFactory = null; 
		Transformer transformer = null;
		
		transformerFactory = TransformerFactory.newInstance();
		// A new factory and transformer are built on every call. Transformer instances are not
		// thread-safe, so one instance of this toolbox can serve several threads.
		transformer = transformerFactory.newTransformer();
		
		return transformer;
	}
	
	/**
	 * Creates a document object based on a source
	 * 
	 * @param source
	 * @return
	 * @throws Exception
	 */
	public Document toDocument(Source source) throws Exception
	{
		Document document = null;
		Transformer transformer = null;
		DOMResult result = null;
		
		// The target document comes from the same factory settings as parsing. The identity
		// transform then copies the source into it.
		document = createDocument();
		
		transformer = createTransformer();
		
		result = new DOMResult(document);
		transformer.transform(source, result);
		
		return document;
	}
	
	/**
	 * Creates a document object
	 * 
	 * @return
	 */
	public Document createDocument()
	{
	   DocumentBuilderFactory factory = null;
	   Document document = null;
	   DocumentBuilder builder = null;

	   factory = createFactory();
	   
   	   // Fails with RuntimeException rather than a checked exception if no builder can be
   	   // configured.
   	   builder = createBuilder(factory);
   	   document = builder.newDocument();
   	   
	   return document;
	}
	
	/**
	 * Parse a document from the input stream
	 * 
	 * @param in
	 * @return
	 */
	public Document parseDocument(InputStream in) {
		// SAX and IO failures are rethrown unchecked, so callers need no throws clause. The
		// original exception is kept as the cause.
		try {
			DocumentBuilderFactory factory = createFactory();

			DocumentBuilder builder = createBuilder(factory);
			Document doc = builder.parse(in);

			return doc;
		} catch (SAXException e) {
			throw new RuntimeException("Something broke during parsing.", e);
		} catch (IOException e) {
			throw new RuntimeException("Something broke during parsing.", e);
		}
	}
	
	/**
	 * Creates a document builder based on the factory
	 * 
	 * @param factory
	 * @return
	 */
	private DocumentBuilder createBuilder(DocumentBuilderFactory factory)
	{
		DocumentBuilder builder = null;
		
		try
		{
			builder = factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			throw new RuntimeException("Something broke creating a parser.", e);
		}
		
		return builder;
	}
	
	/**
	 * Creates a document builder factory object
	 * @return
	 */
	private DocumentBuilderFactory createFactory()
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness keeps namespace URIs on parsed nodes, which createElementNS and
		// namespaced lookups rely on.
		factory.setValidating(false);
		factory.setNamespaceAware(true);

		// Do not resolve external entities or external DTDs
		try
		{
			// All three settings share one try block. If one setting is rejected, the ones after
			// it are not applied.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException e)
		{
			// feature not supported by this parser implementation
		}
		// With XInclude off, include elements stay in the tree as ordinary elements instead of
		// being fetched.
		factory.setXIncludeAware(false);

		return factory;
	}	
		
	   /*
     * Creates and returns a DOM element with the passed in
     *   namespace, element name and node to attach it to.
     *   The node is created, given text content and
     *   is then added to the passed in parent node.
     */
    public Element createTextElement( 
        Document document,
        String namespace,
        String elementName, 
        String textValue, 
        Node parentNode )
    {
      // The element is attached to the parent before its text is added. The return value is the
      // new child, not the parent.
      Element title = createElement(document, namespace, elementName, parentNode);
   
      title.appendChild(document.createTextNode(textValue));
      return (title);
    }

    public Element createElement( 
            Document document,
            String namespace,
            String elementName, 
            Node parentNode )
        {
          // A null namespace gives an element with no namespace. A prefixed name such as "p:item"
          // is allowed. The parent must belong to the same document, or appendChild throws
          // WRONG_DOCUMENT_ERR.
          Element newElement = document.createElementNS(namespace, elementName);
       
          parentNode.appendChild(newElement);
          return (newElement);
        }
   
    public Element createElement( 
            Document document,
            String namespace,
            String elementName)
        {
          // The element is detached; the caller must append it somewhere.
          return document.createElementNS(namespace, elementName);
        }
	
	
	
	
    public void setNamespace(String namespace, Element element)
    {
    	// This adds a plain attribute. The element's namespace URI is fixed when it is created and
    	// is not changed by this call.
    	element.setAttribute("xmlns", namespace);
    }

}
