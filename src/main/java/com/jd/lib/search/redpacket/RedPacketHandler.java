/*
 * Handles a received red packet result. When the entity has left or right text, it shows a long
 * centred toast and publishes an updateRedPacketsMsg event with the message and amount to
 * photoBuyTopBannerView. A mobile config switch chooses the publisher: the interaction helper from
 * the constructor when on, or the container helper set later through setContainerHelper when off.
 * If the chosen helper is null, the toast still shows but no event is sent.
 */
package com.jd.lib.search.redpacket;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.RedPacketRevTnEntity;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyMtaListener;
import com.weltetia.common.tnhelper.event.EventBody;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;
import com.weltetia.common.tnhelper.helper.TNInteractionHelper;
import com.weltetia.sdk.jdtoast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketHandler {
    private FragmentActivity activity;
    private TNInteractionHelper interactionHelper;
    private TNContainerHelper containerHelper;
    private SearchPhotoBuyMtaListener mtaListener;

    public RedPacketHandler(FragmentActivity activity, TNInteractionHelper interactionHelper, SearchPhotoBuyMtaListener mtaListener) {
        this.activity = activity;
        this.interactionHelper = interactionHelper;
        this.mtaListener = mtaListener;
    }

    public final void showRedPacketResult(RedPacketRevTnEntity redPacketRevTnEntity) {
        if (redPacketRevTnEntity == null) {
            return;
        }
        String price = redPacketRevTnEntity.amount;
        String leftText = redPacketRevTnEntity.leftText;
        String rightText = redPacketRevTnEntity.rightText;

        // 无红包文案时不处理
        if(TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            // Only both texts empty stops here, with no toast and no event. One non-empty text is
            // enough to go on.
            return;
        }

        if (TextUtils.isEmpty(leftText)) {
        }

        if (TextUtils.isEmpty(rightText)) {
        }

        String unit = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_yuan);

        Context context = activity;
        // activity serves as the Context, so it must be non-null here.
        ToastUtils.showToastInCenter(context, context.getString(R.string.JDSEARCH_lib_search_get_packet_success), Toast.LENGTH_LONG);

        JSONObject msg = new JSONObject();
        try {
            msg.put("action", "updateRedPacketsMsg");
            msg.put("msg", redPacketRevTnEntity.msg);

            msg.put("amount", price);
            //隐藏领取按钮
            msg.put("hideRcvButton", true);

            EventBody eventBody = new EventBody("photoBuyTopBannerView", msg);
            // Only the helper picked by the switch publishes; the other is left unused even when
            // set.
            if (SearchPageUtils.isMobileConfigSwitchOn("switchPhotoTNFramework15210")){
                if (interactionHelper != null) {
                    interactionHelper.publishEvent(eventBody);
                }
            }else {
                if (containerHelper != null) {
                    containerHelper.publishEvent(eventBody);
                }
            }
        } catch (JSONException exception) {
            // The toast has already shown by this point, so a failure while building the message
            // only loses the event.
            exception.printStackTrace();
        }

    }

    /**
     * Must be called before showRedPacketResult for the event to go out while the switch is off.
     */
    public final void setContainerHelper(TNContainerHelper containerHelper) {
        this.containerHelper = containerHelper;
    }
}
