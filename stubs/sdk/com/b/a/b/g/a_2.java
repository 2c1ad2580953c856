package com.b.a.b.g;

import android.graphics.Bitmap;

/**
 * Stand-in for an image loader's bitmap processor, kept under the name the code uses: it turns a
 * loaded image into the one shown (see com.b.a.b.e_2).
 */
public interface a_2 {

    Bitmap a(Bitmap bitmap);
}
