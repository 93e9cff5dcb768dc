/*
 * Shows a list of IdNameBean entries as CheckedTextView rows, each row showing the bean's name
 * beside a checkbox check-mark drawable. Rows are built once and then reused: a recycled view only
 * gets its text changed.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.IdNameBean;

import java.util.List;

/**
 * 选中框的Adapter
 */
public class CheckedTypeAdapter extends BaseAdapter{
    private Context context;
    /**
     * Each element must be an IdNameBean, because getBean casts every entry it reads.
     */
    private List items;
    
    public CheckedTypeAdapter(Context context, List items){
        this.context = context;
        this.items = items;
    }
    
    public IdNameBean getBean(int position){
        return (IdNameBean) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView v = null;
        // A new row is built only when there is no recycled view, so the size, padding, layout
        // params and check mark are set once per view.
        if (convertView == null) {
            v = new CheckedTextView(context);
            v.setTextSize(16f);
            v.setPadding(12, 8, 4, 4);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
            v.setCheckMarkDrawable(R.drawable.checkbox);
            convertView = v;
        } else {
            v = (CheckedTextView) convertView;
        }
        IdNameBean bean = getBean(position);
        v.setText(bean.getName());
        return v;
    }

}
