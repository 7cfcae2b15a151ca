/*
 * Reports any uncaught exception. The stack trace is written to a string, printed to standard
 * error and the log, then passed as the "exception" extra to ExceptionHandlerActivity, which is
 * started in a fresh task before the current process is killed.
 */
package com.norroria.Exception;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norroria.app.ExceptionHandlerActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Context myContext;

	public MyExceptionHandler(Context context) {
		myContext = context;
	}

	public void uncaughtException(Thread thread, Throwable exception) {

		handleUncaughtException(thread, exception);

	}


	public void handleUncaughtException(Thread t, Throwable e) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		System.err.println(result);

        String finalError = result.toString();
		String string = e.getMessage();
		Log.i("MyExHandler",""+finalError);
		Log.i("MyExHandler","excep"+string);

		final Context context = myContext;

		Intent intent = new Intent(context, ExceptionHandlerActivity.class);
		// NEW_TASK lets the stored context start the activity even when it is not an activity
		// itself, and CLEAR_TASK removes the crashed task's existing activities.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("exception", finalError);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());



	}



	}
