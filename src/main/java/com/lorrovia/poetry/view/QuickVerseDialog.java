/*
 * Shows a list of verses in a gallery inside a dialog that closes on an outside touch. The
 * previous and next image buttons step through the items. Tapping an item closes the dialog and
 * reports its position to the host activity. The listeners read the package-visible gallery field,
 * so it is assigned before they are attached.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lorrovia.poetry.R;

import java.util.List;

public class QuickVerseDialog extends BaseDialog {
	private List verses;
	Gallery gallery;
	private ImageView prevButton, nextButton;

	@SuppressWarnings("rawtypes")
	public QuickVerseDialog(Context context, List verses, int startIndex) {
		super(context);
		this.verses = verses;
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.quickverse);

		prevButton = (ImageView) this.findViewById(R.id.quickverse_img_prev);
		nextButton = (ImageView) this.findViewById(R.id.quickverse_img_next);
		gallery = (Gallery) this.findViewById(R.id.quickverse_gallery);
		gallery.setAdapter(new QuickVerseAdapter(context, verses));
		// This runs after the adapter is set, so the start position refers to items the gallery
		// already holds.
		gallery.setSelection(startIndex);
		
		gallery.setOnItemClickListener(new GalleryItemClickListener(this, context));

		prevButton.setOnClickListener(new PrevClickListener(this));

		nextButton.setOnClickListener(new NextClickListener(this));
	}

}
