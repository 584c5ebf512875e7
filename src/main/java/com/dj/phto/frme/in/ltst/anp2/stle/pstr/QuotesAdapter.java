/*
 * Supplies an adapter view with one image per drawable in the fixed qot array. It inflates a
 * sticker_item row for each position and sets that position's drawable on it. The item count is
 * the array length. Both the item and the id are the position itself, so callers that need the
 * drawable read qot[position].
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class QuotesAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * This array is public and static, so other code can look up a drawable by position without an
     * adapter instance. Its order is the display order.
     */
    public static Integer[] qot = {
            R.drawable.qot1
            , R.drawable.qot2
            , R.drawable.qot3
            , R.drawable.qot4
            , R.drawable.qot5
            , R.drawable.qot6
            , R.drawable.qot7
            , R.drawable.qot8
            , R.drawable.qot9
            , R.drawable.qot10
            , R.drawable.qot11
            , R.drawable.qot12
            , R.drawable.qot13
            , R.drawable.qot14
            , R.drawable.qot15
            , R.drawable.qot16
            , R.drawable.qot17
            , R.drawable.qot18
            , R.drawable.qot19
            , R.drawable.qot20
            , R.drawable.qot21
            , R.drawable.qot22
            , R.drawable.qot23
            , R.drawable.qot24
            , R.drawable.qot25
            , R.drawable.qot26
            , R.drawable.qot27
            , R.drawable.qot28
            , R.drawable.qot29
            , R.drawable.qot30
            , R.drawable.qot31
            , R.drawable.qot32
            , R.drawable.qot33
            , R.drawable.qot34
            , R.drawable.qot35
            , R.drawable.qot36
            , R.drawable.qot37
            , R.drawable.qot38
            , R.drawable.qot39
            , R.drawable.qot40
            , R.drawable.qot41
            , R.drawable.qot42
            , R.drawable.qot43
            , R.drawable.qot44
            , R.drawable.qot45
            , R.drawable.qot46
            , R.drawable.qot47
            , R.drawable.qot48
            , R.drawable.qot49
            , R.drawable.qot50
            , R.drawable.qot51
            , R.drawable.qot52
            , R.drawable.qot53
            , R.drawable.qot54
    };

    public QuotesAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return qot.length;
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the drawable id.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        holder = new Holder();
        // A new row is inflated on every call, so the convertView passed in is replaced rather
        // than reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.sticker_item, null);
        holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
        // The position indexes qot directly, so valid positions run from 0 to qot.length minus 1,
        // matching getCount.
        holder.imageview.setImageResource(qot[position]);
        return convertView;
    }

    /**
     * Holds the row's image view. getView fills it, but it is not attached to the row as a tag.
     */
    public class Holder {
        ImageView imageview;
    }

}
