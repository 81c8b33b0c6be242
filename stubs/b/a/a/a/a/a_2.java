package b.a.a.a.a;

import java.io.InputStream;

import org.apache.commons.io.input.AutoCloseInputStream;

/**
 * Stand-in for the stream utility's input wrapper, handing on to commons-io: the stream closes
 * itself once read to its end.
 */
public class a_2 extends AutoCloseInputStream {
	@SuppressWarnings("deprecation")
	public a_2(InputStream in) {
		super(in);
	}
}
