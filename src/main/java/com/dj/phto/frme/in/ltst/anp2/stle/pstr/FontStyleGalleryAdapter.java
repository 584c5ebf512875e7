/*
 * Adapter that shows a sample "Aa" for each font whose asset path is listed in R.array.FontFamily.
 * getView builds a new TextView on every call, with that typeface and a size taken from integer
 * resources. fontStyle is static, so each new adapter replaces the list for every instance.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontStyleGalleryAdapter extends BaseAdapter{
	 Context context;
	 public static String[] fontStyle;
	    public TextView text;
	    public Typeface typeface;


	public FontStyleGalleryAdapter(Context context) {
		 this.context = context;
	        fontStyle = context.getResources().getStringArray(R.array.FontFamily);
	}

	/**
	 * The count is the number of font entries in the array.
	 */
	@Override
	public final int getCount() {return fontStyle.length;}

	/**
	 * Items carry no data object and all share id 0; callers use the position only.
	 */
	@Override
	public final Object getItem(int position) {return null;}

	@Override
	public final long getItemId(int position) {return 0;}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		text=new TextView(context);
        // Each entry is a path under assets, and the typeface is loaded again on every getView
        // call.
        typeface = Typeface.createFromAsset(context.getAssets(), fontStyle[position]);
        text.setTypeface(typeface);
      // Find your Font in assets like this
        text.setText("Aa");
        text.setPadding(6, 6, 6, 6);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // setWidth and setHeight take pixel values, here read straight from the integer resources.
        text.setWidth(context.getResources().getInteger(R.integer.text_gallery_width));
        text.setHeight(context.getResources().getInteger(R.integer.text_gallery_height));
		return text;
	}

}
