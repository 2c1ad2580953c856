package common.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The app's list and grid adapter: each row is the item layout, filled by convert.
 */
public abstract class OptionGridAdapter<T> extends BaseAdapter {

    private final Context context;

    private final int itemLayoutId;

    private List<T> items;

    public OptionGridAdapter(Context context, List<T> items, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /** Fills the row at holder.getPosition() with the item. */
    public abstract void convert(ViewHolder holder, T item);

    public Context getContext() {
        return context;
    }

    /** The rows' items; after changing them, give them back to setItems. */
    public List<T> getItems() {
        return items;
    }

    /** Shows these items instead of the current ones. */
    public void setItems(Collection<? extends T> items) {
        this.items = new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        convert(holder, getItem(position));
        return convertView;
    }
}
