// Stand-in for io.fabric.sdk.android.Fabric (Fabric crash-reporting SDK): with() only starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Object... kits) {
        return INSTANCE;
    }
}
