// No-op stand-in for the location SDK's StatusBarHelper, not served anywhere: it records nothing.
package location;

import android.content.Context;

public class StatusBarHelper {

    public static void update(Context context, boolean shown, boolean contains, Object info) {
    }

    public static void confirm(Context context, boolean agreed, Object info) {
    }

    public static void init(Context context, boolean shown, boolean contains, Object info) {
    }

    public static void enable(Context context, boolean agreed, Object info) {
    }
}
