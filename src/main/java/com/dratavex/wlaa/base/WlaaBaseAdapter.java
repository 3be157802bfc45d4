package com.dratavex.wlaa.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T; subclasses only write getView.
 */
public abstract class WlaaBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> datas = new ArrayList<>();

    public WlaaBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows and refreshes.
     */
    public void setData(List<T> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the rows; the caller refreshes.
     */
    public void addData(List<T> list) {
        datas.addAll(list);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
