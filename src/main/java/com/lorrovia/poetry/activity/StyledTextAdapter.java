/*
 * Renders a list of TextItemBean entries as HTML-formatted text rows whose look depends on each
 * item's id; isEnabled returns false for every row, so no row responds to clicks.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.poetry.bean.TextItemBean;

import java.util.List;

public class StyledTextAdapter extends BaseAdapter
{
    private Context context;
    private List items;
    private Typeface typeface;

    public StyledTextAdapter(Context context, List items)
    {
    	super();
        this.context = context;
        this.items = items;
        // The custom typeface is loaded once here from the asset file fonts/simkai.jpg and shared
        // by every row with id 1 or 2.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/simkai.jpg");
    }

    @Override
    public boolean isEnabled(int position)
    {
        return false;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;
        // Only layout params are set on a new row; size, gravity and typeface are set per item
        // below because a recycled row still carries the previous item's style.
        if (convertView == null)
        {
            TextView textView = new TextView(context);
            // 下面两句设置TextView区域填满listview
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            v = textView;
        }
        else
        {
            v = convertView;
        }

        // Ids 0, 1 and 2 each set all three style properties; any other id keeps whatever the
        // reused view had. Example: a row that showed an id 1 item (22 sp, centered, custom font)
        // and is reused for an id 0 item becomes 14 sp, centered, default font.
        TextItemBean o = (TextItemBean)items.get(position);
        ((TextView) v).setText(Html.fromHtml(o.getText()));

        // 按条目类型设置字号、对齐方式和字体
        if (o.getId() == 0)
        {
            ((TextView) v).setTextSize(14);
            ((TextView) v).setGravity(Gravity.CENTER);
            ((TextView) v).setTypeface(Typeface.DEFAULT);
        }
        else if (o.getId() == 1)
        {
            ((TextView) v).setTextSize(22);
            ((TextView) v).setGravity(Gravity.CENTER);
            ((TextView) v).setTypeface(typeface);
        }
        else if (o.getId() == 2)
        {
            ((TextView) v).setTextSize(18);
            ((TextView) v).setGravity(Gravity.NO_GRAVITY);
            ((TextView) v).setTypeface(typeface);
        }

        return v;
    }

}
