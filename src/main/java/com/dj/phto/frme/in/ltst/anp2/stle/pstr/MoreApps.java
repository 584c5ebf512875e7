/*
 * Fetches a list of logo and link records from the server and shows them in a three-column grid.
 * onCreate decides whether to fetch or to reuse CC.liveMoreAppDatas, a static cache that outlives
 * this activity. fetchMoreApps posts a category request and, on success, fills that cache and
 * calls loadRecycler, which copies the cache into a new adapter. CC.firstFetch records whether a
 * fetch has been started. A failed request leaves the cache null, so a later visit requests again.
 * The two image buttons either open SelectFrameActivity or simply close this screen.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener{

    private MoreAppAdapter mMoreAppAdapter;
    private RecyclerView mMoreAppRecycler;
    ArrayList<MoreAppData> moreAppDatas;
    ImageView iv_no,iv_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, which runs below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.moreapps);
        iv_no = (ImageView)findViewById(R.id.iv_no);
        iv_yes = (ImageView)findViewById(R.id.iv_yes);

        iv_no.setOnClickListener(this);
        iv_yes.setOnClickListener(this);


        // On the first visit while offline, nothing is fetched and firstFetch stays true, so the
        // grid stays empty until a visit made while online.
        if (CC.firstFetch) {
            if (isOnline()) {
                CC.firstFetch = false;
                fetchMoreApps();
            }
        } else {
            // On later visits, cached data is shown whether or not the device is online. A null
            // cache leads to fetchMoreApps, which itself sends no request while offline.
            if (!isOnline() && CC.liveMoreAppDatas != null) {
                loadRecycler();
            } else if (CC.liveMoreAppDatas == null) {
                try {
                    CC.firstFetch = false;
                    fetchMoreApps();
                } catch (Exception e) {
                }
            } else {
                try {
                    if (CC.liveMoreAppDatas != null) {
                        loadRecycler();
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    private void fetchMoreApps() {
        if (CC.liveMoreAppDatas == null && isOnline()) {

            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            params.put(CC.TAG_KEY_CATEGORY, CC.TAG_VALUE_CATEGORY);

            // The body is parsed as an object holding an array under CC.TAG_ARRAY, and each
            // element carries "logo" and "link_path" strings. Any exception during parsing or
            // loadRecycler is swallowed, so no grid is shown for that response.
            client.post(CC.BASE_URL + "json.php", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        JSONArray results = new JSONObject(response).getJSONArray(CC.TAG_ARRAY);
                        CC.liveMoreAppDatas = new ArrayList<MoreAppData>();
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject catObj = results.getJSONObject(i);
                            MoreAppData currentRecord = new MoreAppData();
                            currentRecord.setLogo(catObj.getString("logo"));
                            currentRecord.setLink(catObj.getString("link_path"));
                            CC.liveMoreAppDatas.add(currentRecord);
                        }
                        loadRecycler();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                }
            });
        } else if (CC.liveMoreAppDatas != null) {
            loadRecycler();
        }
    }

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    private void loadRecycler() {
        // A new list is built from the cache, so the adapter never holds the static cache object
        // itself.
        moreAppDatas = new ArrayList<MoreAppData>();
        for(int i=0;i<CC.liveMoreAppDatas.size();i++){
            if (i<CC.liveMoreAppDatas.size()){
                moreAppDatas.add(CC.liveMoreAppDatas.get(i));

            }
        }

        mMoreAppRecycler = (RecyclerView) findViewById(R.id.recycler_more);
        mMoreAppRecycler.setHasFixedSize(true);
        mMoreAppRecycler
                .setLayoutManager(new GridLayoutManager(this, 3));
        mMoreAppAdapter = new MoreAppAdapter(moreAppDatas, this);

        mMoreAppRecycler.setAdapter(mMoreAppAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both buttons finish this activity; only iv_no starts SelectFrameActivity first.
        if (v.getId() == R.id.iv_no) {
            Intent i = new Intent(getApplicationContext(), SelectFrameActivity.class);
            startActivity(i);
            finish();
        }
        if (v.getId() == R.id.iv_yes) {
            finish();
        }
    }
}
