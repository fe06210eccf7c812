package com.alrimex.image.beauty;

import android.content.Context;

/**
 * Looks resources up by type and name at run time, so the plugin needs no R class of its own.
 */
public class FakeR {
    private final Context context;

    public FakeR(Context context) {
        this.context = context;
    }

    // 0 when the resource does not exist
    public int getId(String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
