/*
 * Stand-in for the Kuaishou stats SDK's config (obfuscated com.b.a.f.d) and its builder d.a: it
 * keeps the app id and channel that the stand-in reports with.
 */
package com.b.a.f;

import android.content.Context;

public class d {
    String appId;
    String channel;

    public static class a {
        private final d config = new d();

        public a a(Context context) {
            return this;
        }

        public a a(String appId) {
            config.appId = appId;
            return this;
        }

        public a b(String appKey) {
            return this;
        }

        public a c(String channel) {
            config.channel = channel;
            return this;
        }

        public a a(boolean debug) {
            return this;
        }

        public d a() {
            return config;
        }
    }
}
