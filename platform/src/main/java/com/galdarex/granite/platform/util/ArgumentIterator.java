package com.galdarex.granite.platform.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Equivalent of an Iterator over command line arguments
 *
 * Within a command line utility, you may use:
 *
 * For a foreach iteration:
 *
 * for (String arg:new ArgumentIterator(args)) {
 *    ..
 * }
 *
 * For an iterator iteration:
 *
 * Iterator<String> argIter = new ArgumentIterator(args);
 * while (argIter.hasNext()) {
 *   String arg = argIter.next();
 *   ...
 * }
 */
public class ArgumentIterator implements Iterable<String>, Iterator {

	public ArgumentIterator(String[] args) {
		this.args=args;
		if (args==null) {
			len=0;
		} else {
			len=args.length;
		}
	}

	public Iterator<String> iterator() {
		return this;
	}

	public boolean hasNext() {
		return (pos<len);
	}

	public String next() {
		if (pos<len) {
			return args[pos++];
		} else {
			throw new NoSuchElementException();
		}
	}

	public void remove() {
		throw new UnsupportedOperationException();
		}

	private int pos=0;
	private int len;
	String[] args;
}
