/*
 * Caches each row's child views by id so an OptionGridAdapter's convert can set text, colours,
 * visibility, images and tags without finding the views again. The adapter makes one holder per
 * inflated row, keeps it as the row's tag and sets position before each convert call, so a
 * recycled row keeps its cache while its position changes.
 */
package common.widget.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of an OptionGridAdapter: its position and its views, found once by id.
 */
public class ViewHolder {

    private final View convertView;

    private final SparseArray<View> views = new SparseArray<View>();

    int position;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that the row does not contain stores null, which reads back as a miss, so that id
        // is searched for again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so the caller's type must match the view or the caller's
        // assignment throws.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setBackgroundRes(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
    }

    /** The background colour of the whole row. */
    public void setBackgroundColor(int color) {
        convertView.setBackgroundColor(color);
    }

    public void setImageRes(int viewId, int drawableRes) {
        ((ImageView) getView(viewId)).setImageResource(drawableRes);
    }

    public void setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
    }
}
