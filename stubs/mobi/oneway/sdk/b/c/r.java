/*
 * Stand-in for the OneWay SDK's logger (obfuscated mobi.oneway.sdk.b.c.r).
 */
package mobi.oneway.sdk.b.c;

import android.util.Log;

public class r {

    public static void c(String message) {
        Log.e("OneWaySdk", message);
    }
}
