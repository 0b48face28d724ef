/*
 * Screen that lists recommended search activities for a keyword passed in the launching intent.
 * onCreate reads the "params" and "keyword" extras, binds the loading, error-tip and list views,
 * then calls loadActivities to send an asynchronous "searchActivity" request. The static helpers
 * take the activity as an argument and are how the request listener and posted tasks update its
 * views. Each row shows one image, and tapping a row opens that item's actionUrl.
 */
package com.jd.lib.search.view.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.utils.ActionUrlJumper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.RecommendSearchActivityInfo;
import com.weltetia.common.ui.JDSearchListView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRecommendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Parsed from the "params" extra in onCreate and sent as the request body by loadActivities;
     * it stays null if parsing fails.
     */
    private JSONObject params;

    RelativeLayout loadingLayout;
    private TextView titleView;
    private ImageView backButton;
    private Button retryButton;
    View errorTipsLayout;
    private ImageView errorImage;
    JDSearchListView listView;
    
    RecommendAdapter adapter;
    
    private String keyword;

    /**
     * These helpers change views directly, so callers must run them on the Android UI thread.
     */
    static void hideErrorTips(ProductListRecommendActivity activity) {
        activity.errorTipsLayout.setVisibility(View.GONE);
    }

    // Parses the activity list from the response and shows it on the UI thread
    static void handleResponse(ProductListRecommendActivity activity, HttpResponse response) {
        // The raw ArrayList is later handed to RecommendAdapter, which treats every element as a
        // RecommendSearchActivityInfo.
        ArrayList list = RecommendSearchActivityInfo.toList(response.getJSONObject().getJSONArrayOrNull("activityList"));
        activity.post(new ShowListTask(activity, list));
    }

    static void showList(ProductListRecommendActivity activity, ArrayList list) {
        // Every response gets a fresh adapter that replaces the previous one; the inner-class
        // creation binds it to this activity, so getView can inflate rows with it as the context.
        activity.adapter = activity.new RecommendAdapter(list);
        activity.listView.setAdapter(activity.adapter);
    }

    static void postError(ProductListRecommendActivity activity) {
        activity.post(new ShowErrorTask(activity));
    }

    static void hideLoading(ProductListRecommendActivity activity) {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    static void showErrorTips(ProductListRecommendActivity activity) {
        activity.errorTipsLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_recommend_activity_layout);
        
        String paramStr = getIntent().getStringExtra("params");
        keyword = getIntent().getStringExtra("keyword");
        // A malformed params string is printed only when Log.D is set; the request is still sent,
        // with params left null.
        try {
            params = new JSONObject(paramStr);
        } catch (JSONException e) {
            if (Log.D){
            	e.printStackTrace();
            }
        }

        
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        errorTipsLayout = findViewById(R.id.loading_error_tips_layout);
        titleView = (TextView) findViewById(R.id.titleText);

        // The retry button, image and texts are looked up inside the error-tip layout rather than
        // the whole screen, since they are its children.
        retryButton = (Button) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_button);
        retryButton.setText(R.string.loading_error_again);
        
        errorImage = (ImageView) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_image);
        errorImage.setBackgroundResource(com.weltetia.common.R.drawable.y_03);

        TextView text1 = (TextView) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        text1.setText(R.string.lib_search_voice_network_error);
        TextView text2 = (TextView) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        text2.setText(R.string.lib_search_network_reload);
        
        listView = (JDSearchListView) findViewById(R.id.product_list_recommend_list);
        
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setVisibility(View.VISIBLE);
        
        // The keyword fills the placeholder in the title format; a missing extra is formatted as
        // the text "null".
        titleView.setText(String.format(getString(R.string.product_list_recommend_about_activity), keyword));
        
        listView.setOnItemClickListener(this);
        retryButton.setOnClickListener(new RetryClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        
        // The first load starts as soon as the views are bound, so every field used by
        // loadActivities and the listeners is already set.
        loadActivities();
    }
    
    final void loadActivities() {
    	// The loading view is shown before the request is queued; hiding it is left to
    	// hideLoading.
    	loadingLayout.setVisibility(View.VISIBLE);
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("searchActivity");
        setting.setEffect(0);
        setting.setHost(Configuration.getSearchHost());
        setting.setJsonParams(params);
        setting.setListener(new SearchActivityListener(this));
        // The request runs on the async pool, and its result arrives in SearchActivityListener
        // instead of being returned here.
        getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 数据适配器
     *
     */
    final class RecommendAdapter extends BaseAdapter {
        /**
         * Supplied once by showList and never changed afterwards; getCount and getItem read it
         * directly.
         */
        private ArrayList<RecommendSearchActivityInfo> items;
        
        public RecommendAdapter(ArrayList<RecommendSearchActivityInfo> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int id) {
            // The row position doubles as its id, so ids are only stable while the list is
            // unchanged.
            return id;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
        	ItemHolder holder;
            // A recycled view with no tag cannot supply a holder, so it is inflated again, just
            // like a null convertView.
            if (convertView == null || convertView.getTag() == null) {
                convertView = ImageUtil.inflate(ProductListRecommendActivity.this, R.layout.product_list_recommend_item, null);
                holder = new ItemHolder();
                
                holder.image = (ImageView)convertView.findViewById(R.id.product_list_recommend_item_img);
                convertView.setTag(holder);
            }else {
                holder = (ItemHolder)convertView.getTag();
            }

            RecommendSearchActivityInfo item = (RecommendSearchActivityInfo) getItem(position);
            // The image is loaded on every bind, including recycled rows, so a reused view always
            // shows the current item's picture.
            JDImageUtils.displayImage(item.imgUrl, holder.image);
            return convertView;
        }
        
        final class ItemHolder{
        	ImageView image;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast runs before the null check, so only a null entry in the list ends the click
        // early.
        Object rs = (RecommendSearchActivityInfo)parent.getAdapter().getItem(position);
        if(rs == null) {
            return;
        }
        
        RecommendSearchActivityInfo recommendProductInfo = (RecommendSearchActivityInfo) rs;
        
        // An item with a null or empty actionUrl makes the tap do nothing.
        if(!TextUtils.isEmpty(recommendProductInfo.actionUrl)) {
            ActionUrlJumper.jump(this, recommendProductInfo.actionUrl);
        }
    }

}
