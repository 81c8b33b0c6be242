package b.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Stand-in for the stream-to-text utility, handing on to commons-io.
 */
public class c {
	public static String a(InputStream in, String encoding) throws IOException {
		return IOUtils.toString(in, encoding);
	}
}
