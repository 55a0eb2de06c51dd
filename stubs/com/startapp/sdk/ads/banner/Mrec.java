// Stand-in for the StartApp in-app SDK (com.startapp:inapp-sdk), which is not served: a plain
// coloured 300x250 rectangle that fetches nothing.
package com.startapp.sdk.ads.banner;

import android.content.Context;

public class Mrec extends Banner {
    public Mrec(Context context) {
        super(context, 250);
    }
}
