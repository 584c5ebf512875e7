/*
 * Serves the twelve sticker drawables to a grid, one image tile per entry of stick, in array
 * order.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class StickerAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Position n in the grid shows stick[n]. EditTest compares the grid's count with this length,
     * so an added drawable adds a tile.
     */
    public static Integer[] stick = {
            R.drawable.stick1
            , R.drawable.stick2
            , R.drawable.stick3
            , R.drawable.stick4
            , R.drawable.stick5
            , R.drawable.stick6
            , R.drawable.stick7
            , R.drawable.stick8
            , R.drawable.stick9
            , R.drawable.stick10
            , R.drawable.stick11
            , R.drawable.stick12
    };

    public StickerAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return stick.length;
    }

    /**
     * Returns the position itself, not the drawable id; look up stick[position] for the resource.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.sticker_item, null);
        ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);
        imageview.setImageResource(stick[position]);
        return convertView;
    }
}
