/*
 * Fills a grid with the PNG pictures found in the MyPhotoEditor folder at the top of external
 * storage. The folder is scanned once, in onCreate, and each file is decoded into its tile when
 * the grid asks for that tile's view.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the PNG files that SaveActivity.save_image writes into MyPhotoEditor, one tile each.
 */
public class MyAlbumActivity extends Activity {
    GridView gridalbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        gridalbum = (GridView) findViewById(R.id.gridalbum);

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyPhotoEditor/");
        ArrayList<File> photos = new ArrayList<File>();
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or unreadable, which leaves the grid
        // empty.
        if (files != null) {
            for (File f : files) {
                // The suffix test is case sensitive, so a name ending in .PNG is left out.
                if (f.getName().endsWith(".png")) {
                    photos.add(f);
                }
            }
        }

        // Resource id 0 is never used, because getView inflates sticker_item itself.
        gridalbum.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.sticker_item, parent, false);
                }
                ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);
                // decodeFile returns null for a file it cannot decode, which leaves the tile
                // blank.
                imageview.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return convertView;
            }
        });
    }
}
