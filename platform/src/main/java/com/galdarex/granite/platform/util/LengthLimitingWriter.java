package com.galdarex.granite.platform.util;

import java.io.IOException;
import java.io.Writer;

/**
 * Wrapper Writer implementation that limits the number of total characters written to length <code>maxLength</code>
 */
public class LengthLimitingWriter extends Writer
{
	private final Writer delegate;
	private final long maxLength;
	private long curLength = 0;
	private boolean limitExceeded = false;

	public LengthLimitingWriter(Writer delegate, long maxLength)
	{
		this.delegate = delegate;
		this.maxLength = maxLength;
	}
	
	public boolean isLimitExceeded()
	{
		return this.limitExceeded;
	}
	
	@Override
	public void write(char[] cbuf, int off, int len) throws IOException
	{
		// if we've not set a limit, then write the characters, regardless of length of characters
		if (maxLength < 0)
		{
			delegate.write(cbuf, off, len);
			return;
		}
		
		// if we've already reached the limit, then just return
		if (curLength >= maxLength)
		{
			// indicate that the whole write didn't complete
			limitExceeded = true;
			return;
		}
		
		// calc out how much space we have left until we'd exceed the limit
		long remainingLength = maxLength - this.curLength;
		
		// output only up to the limit
		int numOfCharactersToOutput;
		if (remainingLength < len)
		{
			numOfCharactersToOutput = (int) remainingLength;
			
			// indicate that the whole write didn't complete
			limitExceeded = true;
		}
		else
		{
			numOfCharactersToOutput = len;
		}
	
		// write the characters out to the delegated writer
		delegate.write(cbuf, off, numOfCharactersToOutput);
		
		// increment the current length
		this.curLength += numOfCharactersToOutput;
	}

	@Override
	public void flush() throws IOException
	{
		delegate.flush();
	}

	@Override
	public void close() throws IOException
	{
		delegate.close();
	}
}
