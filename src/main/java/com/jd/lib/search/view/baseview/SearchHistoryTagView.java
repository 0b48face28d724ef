/*
 * Tag-cloud version of the search history screen. `initViews` binds the history and hot-word
 * lists, held in fields it reads but does not declare here, to `CloudTagLayout` adapters and click
 * listeners. The setters refresh those adapters with new data and reveal their sections. The first
 * time a non-empty history is set, a delete-all tip is also added and then removed after 5000 ms.
 * `getVisibleHotWords` joins the words of the hot-word tags that fit inside the layout's height,
 * separated by "@".
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.SearchListener;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.view.adapter.HistoryAdapter;
import com.jd.lib.search.view.adapter.HistoryTagAdapter;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.tagcloud.CloudTagLayout;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class SearchHistoryTagView extends BaseSearchHistoryView {

	RelativeLayout historyContainer;
	private ImageView deleteAllButton;
	private CloudTagLayout historyTagLayout;
	private LinearLayout hotWordContainer;
	private CloudTagLayout hotWordLayout;
	HistoryTagAdapter historyAdapter;
	ImageView deleteTipView;
	private TextView historyTitle;

	public SearchHistoryTagView(Context context) {
		super(context);
	}

	public SearchHistoryTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initViews() {
		historyContainer = (RelativeLayout)findViewById(R.id.search_history_container);
		deleteAllButton = (ImageView) findViewById(R.id.img_history_del_all);
		historyTagLayout = (CloudTagLayout) findViewById(R.id.search_history_tag_view);
		hotWordContainer = (LinearLayout)findViewById(R.id.search_hot_word_container);
		hotWordLayout = (CloudTagLayout)findViewById(R.id.search_hot_word_view);
		historyTitle = (TextView)findViewById(R.id.txt_search_history_title);

		// `context` and `historyList` are used here without being declared in this class, so they
		// must already be set when `initViews` runs.
		historyAdapter = new HistoryTagAdapter(context,historyList,R.layout.item_search_history_tag);
		historyTagLayout.setAdapter(historyAdapter);
		historyTagLayout.setItemClickListener(new HistoryItemClickListener(this));
		historyTagLayout.setItemLongClickListener(new HistoryItemLongClickListener(this));

		hotWordAdapter = new HistoryAdapter(context,hotWords,R.layout.item_search_hotword_tag);
		hotWordLayout.setAdapter(hotWordAdapter);
		hotWordLayout.setItemClickListener(new HotWordItemClickListener(this));

		deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// `headerView` is declared outside this class and may be null, in which case the header
		// buttons get no listeners.
		if(headerView!= null){
			headerView.setOnRightButtonClickListener(new HeaderRightButtonClickListener(this));
			headerView.setOnLeftButtonClickListener(new HeaderLeftButtonClickListener(this));
		}
	}

	@Override
	public final void setHotWords(List<WordEntity> list){
		// A null or empty list leaves the hot-word section as it was. Unlike the history section,
		// it is not hidden.
		if(list!=null&&!list.isEmpty()){
			//添加热词
			hotWordLayout.removeAllViews();
			hotWordAdapter.setData(list);
			hotWordContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void setHistories(List<SearchHistory> list){
		if(list!=null&&!list.isEmpty()){
			// Existing tag views are removed before the adapter gets new data, so the tags are
			// rebuilt from scratch.
			historyTagLayout.removeAllViews();
			historyAdapter.setData(list);
			historyContainer.setVisibility(View.VISIBLE);
			//气泡提示删除历史
			if(!CommonUtil.getBooleanFromPreference("del_all_tip_show",false)){
				CommonUtil.putBooleanToPreference("del_all_tip_show",true);
				deleteTipView = new ImageView(context);
				deleteTipView.setImageResource(R.drawable.lib_search_del_history_tip);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				int height = 0;
				if(historyTitle!= null){
					// `measure(0, 0)` passes UNSPECIFIED specs, which gives the title's natural
					// height before layout.
					historyTitle.measure(0, 0);
					height = historyTitle.getMeasuredHeight();
				}
				// For example, a 60 px title with 45 dp at density 3 (135 px) gives a top margin
				// of 195 px.
				lp.topMargin = height + DPIUtil.dip2px(45);
				if(historyContainer!= null){
					historyContainer.addView(deleteTipView,lp);
					// The hide is scheduled only when the tip was actually added.
					postDelayed(new HideDeleteTipRunnable(this),5000);
				}
			}
		}else{
			// A null or empty list hides the whole history section.
			historyContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void setSearchListener(SearchListener listener){
		searchListener = listener;
	}

	@Override
	public final String getVisibleHotWords(){
		StringBuilder history = new StringBuilder();
		boolean hasHistory = false;
		if (hotWordLayout != null && hotWords != null) {
			int containerHeight = hotWordLayout.getHeight();

			for (int i = 0; i < hotWordLayout.getChildCount(); i++) {
				if (hotWordLayout.getChildAt(i).getY() >= containerHeight) {
					break;
				}
				if (hotWords.get(i) != null) {
					history.append(hotWords.get(i).string);
					history.append("@");
					hasHistory = true;
				}
			}
		}

		if (hasHistory && history.length() > 0) {
			// Removes the trailing "@" added after the last word. An empty result stays "".
			history.delete(history.length() - 1, history.length());
		}
		return history.toString();
	}
}
