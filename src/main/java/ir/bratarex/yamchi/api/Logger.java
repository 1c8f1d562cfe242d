/*
 * Every class in the app logs through these static calls. Their arguments, such as
 * response.toString() calls, are still evaluated before each call.
 */
package ir.bratarex.yamchi.api;

// Logging methods; their bodies are empty, so nothing is logged.
public class Logger {

    public static void logInt(int val)
    {
    }

    public static void logValues(Object ... values)
    {
    }

    public static void logException(Exception exp)
    {
    }

    public static void logMessage(String msg)
    {
    }

    public static void logVerbose(String msg)
    {
    }

}
