/*
 * Shows nearby places from a remote business-search API as a scrolling list and returns the chosen
 * one to FraFaBu. FraBase's setContentView drives the start-up: initView fills the fixed query
 * parameters, then setData runs the first load. Each load sends the shared paramMap with the
 * current page, parses the JSON result and adds the places to the adapter. The scroll callbacks
 * track the last visible row and ask for the next page when scrolling stops there. Message 0
 * closes the screen and forwards its payload to FraFaBu as message 1.
 */
package com.daltetia.psocial.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mdx.framework.Frame;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.ada.AdaAddress;
import com.daltetia.psocial.model.ModelAddress;
import com.daltetia.psocial.util.DemoApiTool;
import com.daltetia.psocial.view.Headlayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FraAddressChoose extends FraBase implements AbsListView.OnScrollListener {
    private Headlayout mHeadlayout;
    private ListView mListView;
    private AdaAddress mAdaAddress;
    /**
     * 1-based page number; it is incremented before each load that follows the first.
     */
    private int page = 1;
    private ProgressDialog mProgressDialog;
    private int pageSize = 20;
    /**
     * The endpoint can be overridden through the "place.url" system property; otherwise the
     * literal default is used.
     */
    String apiUrl = System.getProperty("place.url", "http://api.dianping.com/v1/business/find_businesses");
    String appKey = "YOUR_APP_KEY";
    String secret = "YOUR_APP_SECRET";
    /**
     * Shared by every request; initView fills the fixed keys once and load overwrites only "page".
     */
    Map<String, String> paramMap = new HashMap<String, String>();
    /**
     * Cleared by the first page that is shorter than pageSize; it is never set again, so paging
     * stops for the life of the fragment.
     */
    private boolean hasMore = true;
    /**
     * Index of the last visible row, set by onScroll and read by onScrollStateChanged.
     */
    private int lastItem;

    @Override
    protected void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
        // setP must run before setContentView, because setContentView goes on to initView and
        // setData and so starts the first network request.
        setP();
        super.setContentView(R.layout.fra_address_choose);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only message 0 is handled: this screen closes first, then msg is passed to the first FraFaBu
     * handle as message 1.
     */
    @Override
    public void disposeMsg(int what, Object msg) {
        switch (what) {
            case 0: {
                finish();
                Frame.HANDLES.get("FraFaBu").get(0).sent(1, msg);
            }
            break;
        }
    }

    @SuppressLint("NewApi")
	void setP() {
        // The thread policy logs disk and network access on this thread. The VM policy kills the
        // process when a leaked SQLite object is detected.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
    }

    @Override
    public void initView() {
        mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
        mListView = (ListView) findViewById(R.id.mListView);
        mHeadlayout.setLeftBackground(R.drawable.head_back);
        mHeadlayout.goBack(getActivity());
        mHeadlayout.setTitle("选地址");
        // The coordinates are read from F once here, so any later location change is not seen by
        // subsequent pages.
        paramMap.put("latitude", F.latitude + "");
        paramMap.put("longitude", F.longitude + "");
        paramMap.put("limit", pageSize + "");
        paramMap.put("radius", "1000");
        paramMap.put("format", "json");
        // The adapter starts empty, and each load appends to it; the progress dialog created below
        // is reused by every load.
        mAdaAddress = new AdaAddress(getContext(), new ArrayList<ModelAddress>());
        mListView.setAdapter(mAdaAddress);
        mListView.setOnScrollListener(this);
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage("请稍后...");
    }

    public void finish() {
        super.finish();
    }

    @Override
    public void setOnClick() {

    }

    @Override
    public void setData() {
        load();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The request runs synchronously on the calling thread. The dialog is shown before it and
     * dismissed after it.
     */
    public void load() {
        mProgressDialog.show();
        paramMap.put("page", page + "");
        String requestResult = DemoApiTool.requestApi(apiUrl, appKey, secret, paramMap);
        mProgressDialog.dismiss();
        try {
            JSONObject mJSONObject = new JSONObject(requestResult);
            // A result whose status is not "OK" leaves the list and hasMore unchanged.
            if (mJSONObject.optString("status").equals("OK")) {
                JSONArray mJSONArray = mJSONObject.getJSONArray("businesses");
                if (mJSONArray.length() > 0) {
                    List<ModelAddress> mModelAddresss = new ArrayList<ModelAddress>();
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        ModelAddress mModelAddress = new ModelAddress();
                        // getString throws when a field is absent, so one incomplete entry drops
                        // the whole page, because AddAll comes after the loop.
                        mModelAddress.setAddress(mJSONArray.optJSONObject(i).getString("address"));
                        mModelAddress.setCity(mJSONArray.optJSONObject(i).getString("city"));
                        mModelAddress.setName(mJSONArray.optJSONObject(i).getString("name"));
                        mModelAddresss.add(mModelAddress);
                    }
                    mAdaAddress.AddAll(mModelAddresss);
                }
                // A page shorter than pageSize (20) clears hasMore, so later scroll events stop
                // requesting.
                if (mJSONArray.length() < pageSize) {
                    hasMore = false;
                }
            }
        } catch (JSONException e) {
            // Unparseable responses are only logged, so the list keeps what it had.
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible item of 5 and 10 visible items give lastItem 14.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is loaded only when scrolling becomes idle on the last row, and hasMore is
        // still set.
        if (lastItem == mAdaAddress.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (hasMore) {
                page++;
                load();
            }
        }
    }
}
