/*
 * Feeds the effect strip: every tile shows the same thumbnail bitmap, captioned by the name at the
 * same position in R.array.effect_names, while the item behind a tile is the effect id taken from
 * ImageProcessing.effectList.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.photoeffect.ImageProcessing;

/**
 * One tile per entry of ImageProcessing.effectList, in the same order: the picture as a thumbnail
 * with the effect's name from R.array.effect_names under it.
 */
public class EffectAdapter extends BaseAdapter {
    private Context mContext;
    private Bitmap thumb;
    /**
     * Indexed by tile position, not by effect id, so it needs at least one name per effectList
     * entry.
     */
    private String[] names;

    public EffectAdapter(Context c, Bitmap bitmap) {
        mContext = c;
        thumb = bitmap;
        names = c.getResources().getStringArray(R.array.effect_names);
    }

    public int getCount() {
        return ImageProcessing.effectList.size();
    }

    /**
     * Returns the effect id, not the position: position 2 gives 3, because the ids skip values.
     */
    public Object getItem(int position) {
        return ImageProcessing.effectList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.effect_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.effect_thumb)).setImageBitmap(thumb);
        ((TextView) convertView.findViewById(R.id.effect_name)).setText(names[position]);
        return convertView;
    }
}
