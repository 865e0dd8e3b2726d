// Stand-in for PhotoView 2.x, which is not served here: the zooming is handed on to the served
// PhotoView library 1.2.4 (com.github.chrisbanes.photoview:library).
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    /**
     * Lacks PhotoView 2.x's AttributeSet constructors, so XML inflation fails.
     */
    public PhotoView(Context context) {
        super(context);
    }
}
