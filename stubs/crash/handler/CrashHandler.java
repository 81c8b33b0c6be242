package crash.handler;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporter: installs a default uncaught-exception handler that logs the
 * crash and hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler previous;
	private String packageName;

	public void install(Context context) {
		packageName = context.getPackageName();
		previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof CrashHandler) previous = ((CrashHandler) previous).previous;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", packageName + " crashed in " + thread.getName(), ex);
		if (previous != null) previous.uncaughtException(thread, ex);
	}
}
