/*
 * A bare View subclass that adds no drawing and offers only the Context constructor.
 */
package com.dratavex.wlaa.view;

import android.content.Context;
import android.view.View;

public class FaceFrameView extends View {
    public FaceFrameView(Context context) {
        super(context);
    }
}
