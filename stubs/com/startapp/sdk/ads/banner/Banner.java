// Stand-in for the StartApp in-app SDK (com.startapp:inapp-sdk), which is not served: a plain
// coloured banner that fetches nothing.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        this(context, 50);
    }

    Banner(Context context, int heightDp) {
        super(context);
        setText("StartApp ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFEF6C00);
        setMinHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
    }
}
