/*
 * Binds a promotional suggestion row. It shows an optional title icon, sized either as a wide
 * banner or as a small square. The title may be split into two text views at a single '&', and a
 * promotion picture is shown only for split titles. The icon's margins and size are rewritten on
 * every bind because a recycled row can move between the two icon modes.
 */
package com.jd.lib.search.view.holder.tip;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class TipViewHolder4 extends BaseTipViewHolder {

    public TipViewHolder4(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindAttachInfo(AttachInfoList info) {
        super.bindAttachInfo(info);
        if (info != null) {

            final ImageView searchIconImage = (ImageView) getView(R.id.img_search_icon);
            if (!TextUtils.isEmpty(info.titleIcon)) {
                ViewUtils.showView(searchIconImage);
                // bigImgMode 为 1 时显示大图，否则显示小图（16*16）
                final boolean isBigImgMode = TextUtils.equals(info.bigImgMode, "1");
                // Sizes are changed only when the icon sits in a LinearLayout; otherwise it keeps
                // its XML size. Values are dp converted to pixels, e.g. big mode uses 92x30 dp
                // with a 15 dp left margin, small mode 16x16 dp with an 11 dp margin.
                if (searchIconImage != null && searchIconImage.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams llImgLp = (LinearLayout.LayoutParams) searchIconImage.getLayoutParams();
                    if (isBigImgMode) {
                        //大图
                        llImgLp.leftMargin = DPIUtil.dip2px(15);
                        llImgLp.width = DPIUtil.dip2px(92);
                        llImgLp.height = DPIUtil.dip2px(30);
                    } else {
                        //小图
                        llImgLp.leftMargin = DPIUtil.dip2px(11);
                        llImgLp.width = DPIUtil.dip2px(16);
                        llImgLp.height = DPIUtil.dip2px(16);
                    }
                }

                JDImageUtils.displayImage(info.titleIcon, searchIconImage);
            } else {
                ViewUtils.hideView(searchIconImage);
            }

            // An empty or null title leaves both text views and the promo icon exactly as the
            // recycled row had them.
            if (!TextUtils.isEmpty(info.title)) {
                int cnt = ViewUtils.countOccurrences(info.title, "&");
                // Exactly one '&' splits the title, so "A&B" gives first "A" and two "B", and "&B"
                // gives an empty first part. Zero or several '&' put the whole title in the first
                // view and hide the second.
                if (cnt == 1) {
                    final int index = info.title.indexOf("&");
                    final String first = info.title.substring(0, index);
                    final String two = info.title.substring(index + 1, info.title.length());
                    setText(R.id.prom_text1, first);
                    setText(R.id.prom_text2, two);
                    setVisible(R.id.prom_text1, true);
                    setVisible(R.id.prom_text2, true);
                } else {
                    setText(R.id.prom_text1, info.title);
                    setVisible(R.id.prom_text1, true);
                    setVisible(R.id.prom_text2, false);
                }

                String url = info.promPic;
                ImageView prom_icon = (ImageView) getView(R.id.img_prom_icon);

                // The promotion picture needs both a non-empty URL and a split title. If the load
                // fails, the default promo drawable is shown.
                if (!TextUtils.isEmpty(url) && cnt == 1) {
                    setVisible(R.id.img_prom_icon, true);
                    JDImageUtils.displayImage(url, prom_icon, new JDDisplayImageOptions()
                            .showImageOnFail(R.drawable.lib_search_tip_prom_default));
                } else
                    setVisible(R.id.img_prom_icon, false);
            }
        }
    }
}
