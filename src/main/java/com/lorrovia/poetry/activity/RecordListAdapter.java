/*
 * Lists recorded files with their name, change date and size, and lets each row be deleted. The
 * adapter owns the files array. A delete swaps it for a shorter copy through removeFile and then
 * refreshes. getView reuses rows through RecordViewHolder and binds a delete listener for the
 * row's current position on every call.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordListAdapter extends BaseAdapter {
	Context context;
	File[] files;

	public RecordListAdapter(Context ctx, File[] files) {
		this.context = ctx;
		this.files = files;
	}

	// Replaces the list with a copy that leaves out the entry at pos.
	final void removeFile(File[] files, int pos) {
		// files must hold at least one entry, and pos must be inside it. For example, with four
		// files and pos 1, dest becomes files 0, 2 and 3.
		int len = files.length;
		File[] dest = new File[len - 1];
		int i = 0;
		// The first loop copies every entry before pos, and the second shifts each later entry
		// down by one.
		for (int j = 0; i < pos; j++) {
			dest[j] = files[j];

			i++;
		}
		i = pos;
		for (int j = i; j < len - 1; j++) {
			dest[j] = files[(j + 1)];
		}
		this.files = dest;
	}

	/**
	 * The unit is picked by thresholds: 2097152 bytes gives "2.00M", 1536 gives "1.50K", and
	 * exactly 1024 stays "1024B" because the tests use greater-than.
	 */
	private String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size > 1048576L)
			return df.format(size / 1024.0F / 1024.0F) + "M";
		if (size > 1024L) {
			return df.format(size / 1024.0F) + "K";
		}
		return String.valueOf(size) + "B";
	}

	public String formatDate(long millis) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				this.context.getString(R.string.timeformat));
		return sdf.format(new Date(millis));
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list.
		return this.files == null ? 0 : this.files.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are absolute paths, not File objects.
		return this.files[position].getAbsolutePath();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.recordlist_item, null);

			holder = new RecordViewHolder(this);
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.recordlist_item_title));
			holder.dateView = ((TextView) convertView
					.findViewById(R.id.recordlist_item_date));
			holder.sizeView = ((TextView) convertView
					.findViewById(R.id.recordlist_item_size));
			holder.deleteView = ((ImageView) convertView
					.findViewById(R.id.recordlist_item_del));
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		File item = this.files[pos];

		// One row gets the fully round shape. With more rows, the first gets the top shape, the
		// last gets the bottom shape and the rest get the middle shape.
		if (getCount() < 2)
			convertView.setBackgroundResource(R.drawable.sharpround);
		else if (pos == 0)
			convertView.setBackgroundResource(R.drawable.sharptop);
		else if (pos == getCount() - 1)
			convertView.setBackgroundResource(R.drawable.sharpbottom);
		else {
			convertView.setBackgroundResource(R.drawable.sharpcenter);
		}

		holder.titleView.setText(item.getName());
		holder.dateView.setText(formatDate(item.lastModified()));
		holder.sizeView.setText(formatSize(item.length()));

		// A new listener is set on each bind because a reused row may now show a different
		// position.
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, pos));
		return convertView;
	}
}
