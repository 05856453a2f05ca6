/*
 * Stand-in for the OneWay SDK's device helper (obfuscated mobi.oneway.sdk.b.c.d).
 */
package mobi.oneway.sdk.b.c;

import android.content.Context;

public class d {

    /** The app's target SDK version. */
    public static int a(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
