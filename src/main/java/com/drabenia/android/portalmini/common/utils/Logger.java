/*
 * Gives callers logging entry points keyed by the tag strings below. The varargs methods verbose,
 * warn, info, debug and error each pass a log priority to the private print, whose body is empty,
 * so none of them writes output. The Text and WithThrowable variants have empty bodies as well.
 * buildMessage is the only method that computes anything: it joins plain arguments with spaces and
 * collects Intent details and Throwable stack traces into a block placed after them.
 */
package com.drabenia.android.portalmini.common.utils;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    public static final boolean DEBUG = false;
    /**
     * Tag strings for callers to pass as the tag argument.
     */
    public static final String TAG_APP = "NatePortalMini";
    public static final String TAG_XML = "XmlData";
    public static final String TAG_NOTI = "NOTI";
    public static final String TAG_MY = "My";
    public static final String TAG_LOGIN = "Loging";
    public static final String TAG_LOCATION = "Location";
    public static final String TAG_PERFORMANCE = "PerformanceCheck";
    public static final String TAG_TEMP = "TEMP";
    public static final String TAG_BROWSER = "NateBrowser";
    public static final String TAG_NOTIFICATION_DATA = "NotificationData";
    public static final String TAG_STAT_CLICK = "StatClick";
    public static final String TAG_BILLING = "BillingModule";


    public static void verbose(final String tag, final Object... args) {
        print(Log.VERBOSE, tag, args);
    }


    /**
     * Like the other Text and WithThrowable methods, this body is empty, so the caller still
     * evaluates its arguments, including any string concatenation, before they are discarded.
     */
    public static void verboseText(final String tag, final String text) {
    }



    public static void warn(final String tag, final Object... args) {
        print(Log.WARN, tag, args);
    }



    public static void warnText(final String tag, final String text) {
    }



    public static void warnWithThrowable(final String tag, final String text, final Throwable throwable) {
    }



    public static void info(final String tag, final Object... args) {
        print(Log.INFO, tag, args);
    }


    public static void infoText(final String tag, final String text) {
    }


    public static void infoWithThrowable(final String tag, final String text, final Throwable throwable) {
    }



    public static void debug(final String tag, final Object... args) {
        print(Log.DEBUG, tag, args);
    }


    public static void debugText(final String tag, final String text) {
    }

    public static void debugWithThrowable(final String tag, final String text, final Throwable throwable) {
    }


    public static void error(final String tag, final Object... args) {
        print(Log.ERROR, tag, args);
    }

    public static void errorText(final String tag, final String text) {
    }


    // 릴리스 빌드에서는 출력하지 않음
    private static void print(int priority, final String tag, final Object... objects) {
    }


    /**
     * Returns one string and writes it nowhere. Plain values are joined with single spaces in
     * argument order, while Intents and Throwables go to a second buffer appended after a newline,
     * so ("load", 3, ex) gives "load 3", a line break, then the stack trace of ex.
     */
    public static String buildMessage(int priority, final String tag, final Object... objects) {
        if (null != objects && objects.length > 0) {
            final StringBuffer stringBuffer = new StringBuffer();
            StringBuffer exception = null;

            for (final Object object : objects) {
                // A null element prints as the word null in its own place, so ("a", null, "b")
                // gives "a null b".
                if (object == null) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(' ');
                    }
                    stringBuffer.append("null");
                    continue;
                }

                // Intent details go to the trailing block as action, type and data on separate
                // lines, then every extra as key=>value on a single line; consecutive Intents and
                // Throwables are joined with no separator between them.
                if (object instanceof Intent) {
                    if (null == exception) {
                        exception = new StringBuffer();
                    }

                    final Intent intent = (Intent) object;
                    exception.append("Intent action:" + intent.getAction());
                    exception.append("\n   type:" + intent.getType());
                    exception.append("\n   data:" + intent.getData());

                    final BaseBundle extras = intent.getExtras();
                    exception.append("\n   extra:");
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            exception.append(" " + key + "=>" + extras.get(key));
                        }
                    }

                    continue;
                }

                if (object instanceof Throwable) {
                    final Throwable throwable = (Throwable) object;
                    final StringWriter sw = new StringWriter();
                    final PrintWriter pw = new PrintWriter(sw);
                    // printStackTrace writes the type, message, frames and causes line by line, so
                    // the captured text ends with a line separator.
                    throwable.printStackTrace(pw);

                    if (null == exception) {
                        exception = new StringBuffer();
                    }

                    exception.append(sw.toString());
                    continue;
                }

                if (stringBuffer.length() > 0) {
                    stringBuffer.append(' ');
                }

                stringBuffer.append(object.toString());
            }

            // When only Intents or Throwables were passed, the plain buffer is empty and the
            // result starts with this newline.
            if (null != exception) {
                stringBuffer.append('\n');
                stringBuffer.append(exception);
            }

            return stringBuffer.toString();
        }

        // Reached for a null or zero-length array; a bare null in the varargs position arrives as
        // a null array and ends up here, while (Object) null gives "null".
        return "---- no log";
    }
}
