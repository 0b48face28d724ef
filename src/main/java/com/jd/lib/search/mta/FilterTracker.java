/*
 * Does one of two jobs, depending on which constructor ran. The no-argument instance parses dotted
 * paths with bracketed indexes into segments and resolves them against a JSON object. The instance
 * built from an activity and a filter presenter sends click and exposure tracking events. Both
 * fields are typed Object and reused: when parsing, they hold the segment list and the last path;
 * when tracking, they hold the FragmentActivity and the SearchFilterPresenter. parsePath must run
 * before resolvePath, and a method from the other mode fails on its cast.
 */
package com.jd.lib.search.mta;

import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.ui.SearchView;
import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterTracker {
    /**
     * When parsing, this holds the segment list of String names and Integer indexes. When
     * tracking, it holds the FragmentActivity used to send events.
     */
    private Object activity;

	/**
	 * When parsing, this holds the last non-empty path given to parsePath. When tracking, it holds
	 * the SearchFilterPresenter.
	 */
	private Object host;

    // 仅用于路径解析时，activity 字段保存解析出的路径段，host 字段保存原始路径
    public FilterTracker() {
        // Starts as an empty list, so parsePath can clear and fill it and resolvePath can read its
        // size.
        activity = new LinkedList<>();
    }

    /**
     * Either argument may be null. Every tracking method returns early without reporting if the
     * activity is null, and four of them also do so if the presenter is null.
     */
    public FilterTracker(FragmentActivity activity, SearchFilterPresenter host) {
        this.activity = activity;
        this.host = host;
    }

 //---------------- area: parse path
    public static int parseStrictInt(String s) {
        // Returns Integer.MIN_VALUE for null, empty input, a lone sign, any non-digit or an
        // overflow. The valid input "-2147483648" therefore returns the same value as a failure,
        // and parsePath then keeps that text as a String.
        if (s==null)
            return Integer.MIN_VALUE;

        int len = s.length();
        if (len <= 0)
            return Integer.MIN_VALUE;

        boolean negative = false;
        int radix = 10;
        int limit;
        int multmin;
        int digit;

        char firstChar = s.charAt(0);
        int i = 0;
        // '+' and '-' sort below '0', so they are checked here, and any other character below '0'
        // is rejected. Letters go on to the digit loop, where Character.digit rejects them.
        if (firstChar < '0') {//possible sign
            if (firstChar == '-') {
                negative = true;
                limit = Integer.MIN_VALUE;
            } else  if (firstChar != '+')
                return Integer.MIN_VALUE;
            else
                limit = -0x7FFFFFFF;

            if (len == 1)// Cannot have lone "+" or "-"
                return Integer.MIN_VALUE;

            i++;
        }else{
            limit = -0x7FFFFFFF;
        }

        // multmin is the lowest value that result may hold and still be multiplied by 10 without
        // overflow. For example, a limit of -2147483647 gives a multmin of -214748364.
        multmin = limit / radix;
        int result = 0;
        while (i < len) {
            digit = Character.digit(s.charAt(i++),radix);
            if (digit < 0 || result < multmin)
                return Integer.MIN_VALUE;

            result *= radix;
            // For example, with "2147483648", nine digits leave result at -214748364. Multiplying
            // by 10 gives -2147483640, which is below -2147483647 + 8 = -2147483639, so the method
            // returns MIN_VALUE.
            if (result < limit + digit)
                return Integer.MIN_VALUE;

            result -= digit;
        }

        // For input without '-', the negative accumulator is negated back to a positive value.
        return negative ? result : -result;
    }

    public void parsePath(String path) {

        // Null or empty input leaves both the segment list and the stored path unchanged.
        if (path==null || path.length()==0)
            return;

        // For example, "a.b[2].c" produces the segments "a", "b", 2, "c", which replace any
        // earlier segments in the shared list.
        host = path;
        int len = path.length();

        LinkedList buff = (LinkedList)activity;
        buff.clear();

        StringBuilder sb = new StringBuilder();
        // normal collects a name. arrIndex collects the text inside brackets. arrIndexClosePart
        // follows a ']' until the next '.'.
        final int normal = 2, arrIndex = 3, arrIndexClosePart = 4;
        int status = normal;

        for (int i = 0; i < len; i++){
            char ch = path.charAt(i);
            switch (ch){
                case '.':
                    // Inside brackets a '.' is kept as text, so "[1.5]" yields the String "1.5".
                    if (status==arrIndex){
                        sb.append(ch);
                    }else if(status==arrIndexClosePart) {
                        status = normal;
                    }else {
                        buff.add(sb.toString());
                        sb.delete(0, sb.length());
                    }
                   break;

                case '[':
                    if (status == normal){
                        if (sb.length()>0){
                            String s = sb.toString();
                            // A name just before '[' becomes an Integer if it parses strictly, so
                            // "3[0]" gives 3, then 0.
                            int index = parseStrictInt(s);
                            if (index!=Integer.MIN_VALUE){
                                buff.add(index);
                            }else{
                                buff.add(s);
                            }
                            sb.delete(0, sb.length());
                        }

                        status = arrIndex;
                        break;
                    } else {
                        // A '[' inside brackets, or right after ']' as in "a[0][1]", stops parsing
                        // and keeps only the segments found so far: "a", 0.
                        return;
                    }
                case ']':
                    if (status == arrIndex){
                        String s = sb.toString();
                        // Text inside brackets that is not numeric stays a String key, so "a[x]"
                        // gives "a", "x".
                        int index = parseStrictInt(s);
                        if (index!=Integer.MIN_VALUE){
                            buff.add(index);
                        }else {
                            buff.add(s);
                        }

                        sb.delete(0, sb.length());
                        status = arrIndexClosePart;
                        break;
                    } else {
                        // A ']' outside brackets stops parsing in the same way.
                        return;
                    }

                default:
                    sb.append(ch);
            }
        }

        // The trailing name is added only in the normal state. With an unclosed bracket, as in
        // "a[1", the trailing text is dropped.
        if(status==normal) {
            buff.add(sb.toString());
        }
    }

   public Object resolvePath(JDJSONObject obj){
        // Walks the parsed segments starting from obj. A String segment reads a key of the current
        // JDJSONObject, and an Integer segment reads an index of the current JDJSONArray. "this",
        // in any letter case, keeps the current value.
        if (obj==null)
            return null;

       LinkedList buff = (LinkedList)activity;
       // When the list is empty, for example before any parse or after parsing "[", the stored
       // path string is returned instead of a lookup. That string may be null.
       if (buff.size() == 0){
            return (String)host;
       }

        Object temp = obj;
        Object dst = obj;
        Object result = null;
        int len = buff.size();
        for (int i = 0; i < len; i++){
            Object t = buff.get(i);
            if (t instanceof String){
               String s = t.toString();
               if (!s.equalsIgnoreCase("this")){
                   // If the current value is not an object at this step, including null after a
                   // missing key, the walk stops and returns the last value reached.
                   if (dst instanceof JDJSONObject){
                       temp = ((JDJSONObject)dst).get(s);
                   }else{
                       // 类型不匹配时返回已解析到的值
                       return result;
                   }
               }

               result = temp;
            }else if(t instanceof Integer){
                // An Integer segment needs an array at this step. Otherwise the last value reached
                // is returned.
                if (dst instanceof JDJSONArray){
                    temp = ((JDJSONArray)dst).get((Integer) t);
                }else{
                    return result;
                }
                result = temp;
            }
            // For example, with the segments "data", 0 and the object {"data":[5]}, the first step
            // sets result to the array and the second sets it to 5.
            dst = result;
            temp = dst;
        }

        return result;
   }

    /**
     * 埋点 切换地址
     * @param source 上报的 type 值
     */
    public void reportChangeLbsAddress(int source) {
        // On a no-argument instance this field holds a LinkedList, so the cast fails.
        FragmentActivity activity = (FragmentActivity)this.activity;
        if (activity == null) {
            return;
        }

        // The presenter is only checked for null here. None of its data goes into this event.
        SearchFilterPresenter presenter = (SearchFilterPresenter)this.host;
        if (presenter == null) {
            return;
        }

        JSONObject jsonParam = new JSONObject();
        try {
            // source is sent as its decimal string, so a source of 2 becomes {"type":"2"}.
            jsonParam.put("type", String.valueOf(source));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.eventfunc = "onClick";
        params.eventId = "Searchlist_Filter_ChangeLBSAddress";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000109";
        params.spmD = "change_lbs_addr";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = jsonParam.toString();
        // nextPageName comes from the ProductListActivity class at runtime, while pageName above
        // is a fixed string.
        params.nextPageName = ProductListActivity.class.getName();

        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 埋点 曝光 切换地址
     * @param source 上报的 type 值
     */
    public void exposeChangeLbsAddress(int source) {
        FragmentActivity activity = (FragmentActivity)this.activity;
        if (activity == null) {
            return;
        }

        SearchFilterPresenter presenter = (SearchFilterPresenter)this.host;
        if (presenter == null) {
            return;
        }

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("type", String.valueOf(source));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the exposure with its own event id, fixed page identifiers and the same type
        // payload that the click uses.
        MtaReporter.sendExposureWithJson(activity,
                "Searchlist_Filter_ChangeLBSAddressExpo", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonParam);
    }

    public void reportSortByWordClick() {
        FragmentActivity activity = (FragmentActivity)this.activity;
        if (activity == null) {
            return;
        }

        // Only the activity is needed. The presenter field is not read, so it may be null here and
        // in the next two methods.
        JDMtaUtils.sendCommonData(activity, "Searchlist_Allbrand_SortbyWord",
                "", "onClick", activity,
                "", "", "");
    }

    public void reportRecommendClick() {
        FragmentActivity activity = (FragmentActivity)this.activity;
        if (activity == null) {
            return;
        }

        // Built the same way as the sort-by-word click, with a different event id.
        JDMtaUtils.sendCommonData(activity, "Searchlist_Allbrand_Recommend",
                "", "onClick", activity,
                "", "", "");
    }

    /**
     * 点击其他地址按钮
     */
    public void reportOtherAddressClick() {
        FragmentActivity activity = (FragmentActivity)this.activity;
        if (activity == null) {
            return;
        }

        // Another activity-only click event that does not read the presenter.
        JDMtaUtils.sendCommonData(activity, "Searchfilter_DeliveryTo_OtherAdd",
                "", "onClick", activity,
                "", "", "");
    }

    /**
     * 埋点 点击商品类别
     */
    public void reportSpecificClassification(String pageParam) {
        FragmentActivity activity = (FragmentActivity)this.activity;
        if (activity == null) {
            return;
        }

        SearchFilterPresenter presenter = (SearchFilterPresenter)this.host;
        if (presenter == null) {
            return;
        }

        JDJSONObject jsonParam = new JDJSONObject();
        // Puts the presenter's selected JSON array under the request_id key of the payload.
        jsonParam.put("request_id", presenter.getSelectedJsonArray());

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchfilter_SpecificClassification";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000111";
        params.spmD = "specific_classification";
        // The page name comes from the caller here instead of a fixed class name.
        params.pageName = pageParam;
        // eventparam combines the presenter's log id and hcCid3 through
        // MtaReporter.joinWithUnderscore.
        params.eventparam = MtaReporter.joinWithUnderscore(new String[]{presenter.getLogId(),
                presenter.getHcCid3()});
        // Assumes the presenter is a BasePresenter whose UI is a SearchView, and uses that view's
        // current tag as the page param. Any other UI type fails the cast.
        params.pageParam = ((SearchView) ((BasePresenter) presenter).getUI()).getCurrentTag();
        params.pageId = "Search_ProductList";
        params.jsonParam = jsonParam.toString();

        MtaReporter.sendTrafficClick(activity, params);
    }

    public void reportDeliveryTo(String eventParam, String pageParam) {
        FragmentActivity activity = (FragmentActivity)this.activity;
        if (activity == null) {
            return;
        }

        SearchFilterPresenter presenter = (SearchFilterPresenter)host;
        if (presenter == null) {
            return;
        }

        // The presenter's common params become the event's JSON payload unchanged.
        JSONObject jsonObject = presenter.getCommonParams();

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchfilter_DeliveryTo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000111";
        params.spmD = "delivery_to";
        // The page name is the filter fragment's class name, while the event and page params come
        // from the caller as given.
        params.pageName = SearchFilterFragment.class.getName();
        params.eventparam = eventParam;
        params.pageParam = pageParam;
        params.pageId = "Search_ProductList";
        params.jsonParam = jsonObject.toString();

        MtaReporter.sendTrafficClick(activity, params);
    }
}
