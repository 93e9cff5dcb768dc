/*
 * Backs a list of Option items, one CheckedTextView row each, showing the option's name next to
 * the checkbox drawable.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.Option;

import java.util.List;

/**
 * 带勾选框的选项列表
 * 
 */
public class OptionAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public OptionAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View v = null;
       // New rows are built and styled only when the list has no view to recycle; a recycled row
       // keeps its size, padding and check mark, so only its text changes below.
       if (convertView == null) {
    	   convertView = new CheckedTextView(context);
    	   ((CheckedTextView)convertView).setTextSize(16);
    	   // Padding is in pixels: 12 left, 8 top, 4 right and bottom.
    	   convertView.setPadding(12, 8, 4, 4);
        	//下面两句设置TextView区域填满listview
    	   AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); 
    	   convertView.setLayoutParams(lp); 
    	   ((CheckedTextView)convertView).setCheckMarkDrawable(R.drawable.checkbox);
    	   v = convertView;
       }
       else {
    	   v = convertView;
       }
       
       // Items must be Option instances; the row's id is simply its position.
       Option o = (Option)items.get(position);
       ((CheckedTextView)v).setText(o.getName());
       
       return v;
    }
}
