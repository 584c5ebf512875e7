/*
 * Shows a grid of stickers or quotes, chosen by the "all" preference value 1 or 2 that
 * EditActivity sets. A tap adds the chosen drawable as a new ClipArt in EditActivity's layout and
 * closes this screen. With any other value the grid gets no adapter.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class FrameActivity extends AppCompatActivity {
	SharedPreferences preferences;
	GridView gridView1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);
		// Opening this screen counts toward the ad counter.
		BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());



		gridView1 = (GridView) findViewById(R.id.gridView1);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		gridView1.setSelection(5);

		if (preferences.getInt("all", 0) == 1) {

			gridView1.setAdapter(new StickerAdapter(getApplicationContext()));

		} else if (preferences.getInt("all", 0) == 2){

			gridView1.setAdapter(new QuotesAdapter(getApplicationContext()));

		}

		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
									long id) {

             if (preferences.getInt("all", 0) == 1) {  // preference 1 selects stickers
					// pos indexes the drawable resource ids in StickerAdapter.stick; the drawable
					// is kept in EditActivity's static db field.
					EditActivity.db = getResources().getDrawable(
							StickerAdapter.stick[pos]);
					// add_img adds to the static rlayout, so EditActivity must have run its
					// onCreate first.
					EditActivity.add_img(FrameActivity.this, EditActivity.db);
					finish();
				}

				else if (preferences.getInt("all", 0) == 2) {  // preference 2 selects quotes
					EditActivity.db = getResources().getDrawable(
							QuotesAdapter.qot[pos]);
					EditActivity.add_img(FrameActivity.this, EditActivity.db);
					finish();
				}

			}
		});
	}

}
