/*
 * Shows an ad shop's child links as RecyclerView rows of keywords that together fill a fixed
 * height. The constructor takes the links from the given shop entity and splits the total height
 * evenly across them. Binding writes each keyword, sizes its text view from that share and
 * attaches a ChildLinkClickListener built from this adapter and the row position.
 * OnChildLinkClickListener is the callback shape for a caller that wants both the shop and the
 * tapped link.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.productlist.AdsShopEntity;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class AdsShopWithVideoLinkAdapter extends RecyclerView.Adapter<AdsShopWithVideoLinkAdapter.ChildLinkViewHolder> {
    private Context context;
    AdsShopEntity shopEntity;
    List<AdsShopEntity.ChildLink> childLinks;
    OnChildLinkClickListener listener;
    private int itemHeight;

    public AdsShopWithVideoLinkAdapter(Context context, AdsShopEntity adsShopEntity, OnChildLinkClickListener listener, int totalHeight) {
        this.context = context;
        shopEntity = adsShopEntity;
        childLinks = adsShopEntity.childLinks;
        this.listener = listener;
        // Each row gets an integer share of the height, and the remainder is dropped. For example,
        // 3 links in 300 px give 100 each, and 4 links in 302 give 75 each. The empty check keeps
        // getItemCount, which would be 0, from being used as a divisor.
        itemHeight = ListUtils.isEmpty(childLinks) ? 0 : totalHeight / getItemCount();
    }

    @Override
    public ChildLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_ads_shop_11_childlink_item, parent, false);
        return new ChildLinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildLinkViewHolder holder, int position) {
        // Rows past the end of the list, or whose layout lacks the keyword view, are left as they
        // were recycled.
        if (childLinks != null && childLinks.size() > position && holder.keywordView != null) {
            holder.keywordView.setText(childLinks.get(position).keyword);
            holder.keywordView.setHeight(itemHeight - 1);
            holder.keywordView.setOnClickListener(new ChildLinkClickListener(this, position));
            // Only the last row hides its divider; every other row shows it again because holders
            // are reused between positions.
            if (position == childLinks.size() - 1) {
                ViewUtils.hide(holder.lineView);
            } else {
                ViewUtils.show(holder.lineView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return childLinks == null ? 0 : childLinks.size();
    }

    static final class ChildLinkViewHolder extends RecyclerView.ViewHolder {
        TextView keywordView;
        View lineView;

        public ChildLinkViewHolder(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.ads_shop_11_childlink_item_tv);
            lineView = itemView.findViewById(R.id.ads_shop_11_childlink_item_line);
        }
    }

    public interface OnChildLinkClickListener {
        public void onChildLinkClick(AdsShopEntity shopEntity, AdsShopEntity.ChildLink childLink);
    }

}
