/*
 * Generic list adapter that inflates one row layout per item and leaves filling the row to
 * subclasses. getView reuses a recycled row when it gets one and keeps a ViewHolder in the row's
 * tag, so each view is looked up once and then read from a cache keyed by id. Subclasses implement
 * onFillComponentData, pass data to setListData and then call notifyDataSetChanged.
 */
package com.melverex.kangliadmin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a List<T>, one row layout per item. Subclasses fill a row in
 * onFillComponentData through the row's ViewHolder, which finds and keeps the row's views.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    private List<T> listData;

    public AbsBaseAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public Context getContext() {
        return context;
    }

    /** The list itself is kept (not a copy); call notifyDataSetChanged to show it. Null shows nothing. */
    public void setListData(List<T> list) {
        listData = list;
    }

    public List<T> getListData() {
        return listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached; the list adds the row
            // itself.
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every recycled row was inflated above, so its tag holds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        onFillComponentData(holder, getItem(position), position);
        return convertView;
    }

    protected abstract void onFillComponentData(ViewHolder holder, T entity, int position);

    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getComponentById(int id) {
            View view = views.get(id);
            // An id not found in the row stores null, so it is looked up again on the next call.
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked: asking for the wrong view type fails with ClassCastException
            // at the caller's assignment.
            return (V) view;
        }
    }
}
