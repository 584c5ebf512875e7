/*
 * Shows a grid of remote logo images, one per MoreAppData record, and opens that record's link
 * when its image is tapped. The list comes in through the constructor and is read by adapter
 * position. MoreApps builds the list, creates this adapter and sets it on its RecyclerView.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyViewHolder> {
    /**
     * getItemCount reports this list's size, and both binding and the click handler index it by
     * the same position.
     */
    ArrayList<MoreAppData> mMoreAppData = null;
    Context context;

    public MoreAppAdapter(ArrayList<MoreAppData> mMoreAppData, Context context) {
        this.mMoreAppData = mMoreAppData;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreAppThumbnail;

        public MyViewHolder(View view) {
            super(view);
            moreAppThumbnail = (ImageView) view.findViewById(R.id.more_app_thumbnail);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The logo value is appended to CC.BASE_URL, so it is a path relative to that base. The
        // loading drawable shows until the download finishes, and then the image fades in.
        Glide.with(context).
                load(CC.BASE_URL + mMoreAppData.get(position).getLogo())
                .placeholder(R.drawable.loading)
                .crossFade()
                .into(holder.moreAppThumbnail);
        holder.moreAppThumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The component and selector are cleared so that the system picks any browsable
                // activity that can handle the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMoreAppData.get(position).getLink()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMoreAppData.size();
    }



}
