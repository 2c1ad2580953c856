/*
 * Serializable holder of a type code, a title and an icon bitmap.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class ImageItem implements Serializable
{
    public int type;
    public String title;
    public Bitmap icon;
}
