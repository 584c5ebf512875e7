// Stand-in for play-services-ads' AdView (not served by any registry here): only its type is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
