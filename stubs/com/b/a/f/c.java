/*
 * Stand-in for the Kuaishou stats SDK's entry point (obfuscated com.b.a.f.c). The real SDK sends
 * each event to its server; this one logs it with the app id and channel it was initialised
 * with.
 */
package com.b.a.f;

import android.util.Log;

public class c {
    private static d sConfig = new d();

    /** init */
    public static void a(d config) {
        sConfig = config;
        report("init");
    }

    /** app active */
    public static void a() {
        report("appActive");
    }

    /** register */
    public static void b() {
        report("register");
    }

    /** page resume */
    public static void c() {
        report("pageResume");
    }

    /** page pause */
    public static void d() {
        report("pagePause");
    }

    /** purchase */
    public static void a(double amount) {
        report("purchase amount=" + amount);
    }

    private static void report(String event) {
        Log.i("KuaishouStats", event + " appId=" + sConfig.appId + " channel=" + sConfig.channel);
    }
}
