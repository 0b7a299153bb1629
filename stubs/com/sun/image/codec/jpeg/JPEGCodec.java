/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg codec, gone from current JDKs. The encoder
 * hands on to ImageIO's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
