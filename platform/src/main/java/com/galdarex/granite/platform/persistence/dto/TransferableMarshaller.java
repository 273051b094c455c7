package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.util.JsonMapper;
import com.galdarex.granite.platform.util.LengthLimitingWriter;

import java.beans.Introspector;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import org.slf4j.Logger;

/**
 * Writes transfer objects as XML (JAXB), for logs and messages. The JAXB context holds the
 * object's class and the model classes of the JAXB index files (see JsonMapper), so subtypes held
 * in its fields are known too.
 */
public final class TransferableMarshaller {

	private static final Logger log = org.slf4j.LoggerFactory.getLogger(TransferableMarshaller.class);

	private static final Map<Class<?>, JAXBContext> contexts = new ConcurrentHashMap<Class<?>, JAXBContext>();

	private TransferableMarshaller() {
	}

	/**
	 * The whole object as formatted XML.
	 */
	public static String toXml(Object obj) {
		return toXml(obj, -1, null);
	}

	/**
	 * The object as formatted XML, cut after maxLength characters (no limit when negative);
	 * trimmedMessage is appended when the text was cut.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static String toXml(Object obj, long maxLength, String trimmedMessage) {
		if (obj == null) {
			return "null";
		}
		StringWriter out = new StringWriter();
		LengthLimitingWriter writer = new LengthLimitingWriter(out, maxLength);
		try {
			JAXBContext context = getContext(obj.getClass());
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			Object root = obj;
			// A class without XmlRootElement is wrapped in an element named after the class.
			if (!context.createJAXBIntrospector().isElement(obj)) {
				root = new JAXBElement(new QName(Introspector.decapitalize(obj.getClass().getSimpleName())),
						obj.getClass(), obj);
			}
			marshaller.marshal(root, writer);
		} catch (Exception e) {
			// Used for logging, so a class JAXB cannot handle gives its plain text instead.
			log.debug("Could not write " + obj.getClass().getName() + " as XML", e);
			return String.valueOf(obj);
		}
		if (writer.isLimitExceeded() && trimmedMessage != null) {
			out.append(trimmedMessage);
		}
		return out.toString();
	}

	private static JAXBContext getContext(Class<?> cls) throws Exception {
		JAXBContext context = contexts.get(cls);
		if (context == null) {
			List<Class<?>> classes = new java.util.ArrayList<Class<?>>(Arrays.asList(JsonMapper.getJsonClasses()));
			classes.add(cls);
			context = JAXBContext.newInstance(classes.toArray(new Class<?>[classes.size()]));
			contexts.put(cls, context);
		}
		return context;
	}
}
