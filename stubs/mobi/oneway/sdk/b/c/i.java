/*
 * Stand-in for the OneWay SDK's context helper (obfuscated mobi.oneway.sdk.b.c.i). Nothing hands
 * it a context, so it finds the running application itself.
 */
package mobi.oneway.sdk.b.c;

import android.app.ActivityThread;
import android.content.Context;

public class i {

    /** The application Context. */
    public static Context c() {
        return ActivityThread.currentApplication();
    }

    /** The application's system service of that name. */
    public static Object b(String name) {
        return c().getSystemService(name);
    }
}
