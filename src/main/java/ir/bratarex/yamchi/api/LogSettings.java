package ir.bratarex.yamchi.api;

// Settings for the application's logging.
public class LogSettings {

    // Whether server responses are also passed to Logger.logVerbose.
    public static boolean verbose = false;

}
