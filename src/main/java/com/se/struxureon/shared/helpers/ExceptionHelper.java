/*
 * Renders a throwable's full printed stack trace into a String by writing it through a PrintWriter
 * onto an in-memory StringWriter.
 */
package com.se.struxureon.shared.helpers;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHelper
{
    public static String convertExceptionToString(Throwable e)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String sStackTrace = sw.toString();
        if (sStackTrace == null)
        {
            sStackTrace = "<no exception content>";
        }
        // The text is captured before closing, so a failure while closing is ignored.
        try
        {
            sw.close();
            pw.close();
        }
        catch (IOException ignored)
        {
        }

        return sStackTrace;
    }
}
