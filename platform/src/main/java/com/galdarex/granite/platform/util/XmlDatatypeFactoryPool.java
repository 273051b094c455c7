/*
 * Keeps a process-wide, unbounded, lock-free pool of reusable DatatypeFactory instances; callers
 * pair borrowObject with returnObject, and a factory that is not returned is simply not reused.
 */
package com.galdarex.granite.platform.util;

import com.google.common.base.Throwables;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class XmlDatatypeFactoryPool {

	private static final XmlDatatypeFactoryPool instance = new XmlDatatypeFactoryPool();
	 
	public static XmlDatatypeFactoryPool getInstance() {
		return instance;
	}

	private final Deque<DatatypeFactory> objects = new ConcurrentLinkedDeque<>();
	
	public DatatypeFactory borrowObject() {
		// An empty pool never blocks: a new factory is created instead, and a configuration
		// failure is rethrown unchecked.
		DatatypeFactory pooledObject = objects.pollFirst();
		if (pooledObject != null) {
			return pooledObject;
		}
		
		try {
			return DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw Throwables.propagate(e);
		}
	}
	
	public void returnObject(DatatypeFactory datatypeFactory) {
		objects.addLast(datatypeFactory);
	}
}
