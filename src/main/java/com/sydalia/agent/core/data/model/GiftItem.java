/*
 * Gift attached to a quoted product: original and preview image addresses plus an icon resource id
 * chosen from a numeric type, duplicated by a shallow clone.
 */
package com.sydalia.agent.core.data.model;

import java.io.Serializable;

/**
 * 投保赠品
 *
 */
@SuppressWarnings("serial")
public final class GiftItem implements Serializable, Cloneable {
    /**
     * 图标资源id
     */
    public int iconResId;
    /**
     * 原图
     */
    public String imageUrl;
    /**
     * 预览图
     */
    public String previewImageUrl;

    /**
     * 根据类型设置图标资源id
     */
    public void setIconForType(int type) {
        // Only types 1, 2 and 3 set the icon. Any other type leaves iconResId unchanged, which is
        // 0 for a new item.
        switch (type) {
            case 1:
                this.iconResId = 2130837793;
                break;
            case 2:
                this.iconResId = 2130837792;
                break;
            case 3:
                this.iconResId = 2130837794;
                break;
        }
    }

    public GiftItem copy() throws CloneNotSupportedException {
        return (GiftItem) super.clone();
    }

}
