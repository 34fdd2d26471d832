// Stand-in for io.fabric.sdk.android.Fabric (crash/analytics kit loader, not rebuilt): accepts calls, keeps nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return INSTANCE;
    }
}
