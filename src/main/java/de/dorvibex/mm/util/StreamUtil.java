/*
 * Copies bytes between streams and files in 1024-byte chunks. Every file overload opens its file
 * streams and hands them to the stream-to-stream copy. copyTail first skips ahead so that only the
 * last tailByteSize bytes of the input file reach the output.
 */
package de.dorvibex.mm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[1024];
		// read returns -1 at end of stream, and that ends the loop; any other count is written as
		// is.
		int read = in.read(buf);

		while (read != -1) {
			out.write(buf, 0, read);

			read = in.read(buf);
		}
	}

	/**
	 * The FileOutputStream opened here is flushed and closed by this method; in is left open.
	 */
	public static void copy(InputStream in, File out) throws IOException {
		FileOutputStream outputStream = new FileOutputStream(out);
		try {
			copy(in, outputStream);
			outputStream.flush();
		} finally {
			outputStream.close();
		}
	}

	public static void copy(File in, File out) throws IOException {
		FileInputStream inputStream = new FileInputStream(in);
		FileOutputStream outputStream = new FileOutputStream(out);

		copy(inputStream, outputStream);

		outputStream.flush();

		inputStream.close();
		outputStream.close();
	}

	public static void copyTail(File in, File out, long tailByteSize) throws IOException {
		final long skipSize = in.length();

		FileInputStream inputStream = new FileInputStream(in);
		FileOutputStream outputStream = new FileOutputStream(out);

		// Example: a 5000-byte file with tailByteSize 1000 skips 4000 bytes; a file no longer than
		// the tail is copied whole.
		if (skipSize > tailByteSize) {
			inputStream.skip(skipSize - tailByteSize);
		}

		copy(inputStream, outputStream);

		outputStream.flush();

		inputStream.close();
		outputStream.close();
	}
}
