package com.renriza.pub.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Callback to provide an input stream to some content
 * 
 */
public interface StreamProvider {
	/**
	 * Each call is expected to supply a stream for the caller to read and close.
	 */
	public InputStream getInputStream() throws IOException;
}
