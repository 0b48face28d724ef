package com.jd.lib.search.util;

import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A "search" answer parses into the module's ProductListEntity through its own parse path. */
@RunWith(RobolectricTestRunner.class)
public class SearchDataUtilsTest {

    @Test
    public void searchAnswerParsesIntoWaresWithNamesAndPrices() throws Exception {
        final HttpResponse[] answer = new HttpResponse[1];
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("search");
        setting.setJsonParams(new JSONObject().put("keyword", "咖啡").put("page", "1"));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override public void onReady(HttpGroup.HttpSettingParams params) { }
            @Override public void onEnd(HttpResponse response) { answer[0] = response; }
            @Override public void onError(HttpError error) { }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
        shadowOf(getMainLooper()).idle();

        ProductListEntity entity = SearchDataUtils.parseObject(answer[0].getString(), ProductListEntity.class);
        assertNotNull(entity);
        assertFalse(entity.wareInfo.isEmpty());
        for (WareInfoBean ware : entity.wareInfo) {
            assertFalse(ware.wname.isEmpty());
            assertTrue(Double.parseDouble(ware.jdPrice) > 0);
        }
    }
}
