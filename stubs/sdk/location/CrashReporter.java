// No-op stand-in for the location SDK's CrashReporter, not served anywhere: no SDK info, reports nothing.
package location;

public class CrashReporter {

    public static Object current() {
        return null;
    }

    public static Object getSdkInfo() {
        return null;
    }

    public static void report(Throwable t, String tag, String code) {
    }
}
