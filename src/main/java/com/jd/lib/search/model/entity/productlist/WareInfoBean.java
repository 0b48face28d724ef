/*
 * Data for one item in the product list. Most members are public fields that are read and written
 * directly; nested beans group supplier, old-ware, icon, and rank data. A few methods derive
 * display values from those fields: MultiSuppliersBean builds a price line and a show flag,
 * OldWareBean gives its own show flag, getName spaces out mixed-script names, and isLowestBuy
 * reads the minimum purchase count. All of them treat empty or null strings as absent data and
 * never throw.
 */
package com.jd.lib.search.model.entity.productlist;

import com.jd.lib.search.core.model.entity.productlist.IconBean;
import android.text.TextUtils;

import com.weltetia.common.entity.ProductTagEntity;
import com.weltetia.corelib.utils.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主页面的商品item
 */

public class WareInfoBean {

    /**
     * Supplier summary for one ware. Its two methods use the fields only when both are non-empty.
     */
    public static class MultiSuppliersBean {
        public String min_price;// 最低售价
        public String supplier_count;// 供应商家数量


        /**
         * Returns null unless both fields are non-empty. Otherwise it puts the count first and ¥
         * before the price, e.g. supplier_count "5" and min_price "99" give "5个卖家有售，¥99起".
         */
        public String getText() {
            if (TextUtils.isEmpty(min_price) || TextUtils.isEmpty(supplier_count)) {
                return null;
            } else {
                return supplier_count + String.format("个卖家有售，%s起", "¥" + min_price);
            }
        }

        /**
         * 是否有有多个商家数据，如果为false时不展示多商家相关UI
         */
        public boolean isMultiFlag() {
            // Uses the same test as getText, so this is true exactly when getText returns
            // non-null.
            if (TextUtils.isEmpty(min_price) || TextUtils.isEmpty(supplier_count)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static class OldWareBean {
        public String minPriceMsg;// 老商品最低售价
        public String spuId;// 老商品id
        public String count;// 老商品数量
        public String pageTitle;

        /**
         * 是否有老商品数据，如果为false时不展示老商品相关UI
         */
        public boolean isOldWareFlag() {
            // All four fields must be non-empty; a single empty or null field makes the flag
            // false.
            if (TextUtils.isEmpty(minPriceMsg)
                    || TextUtils.isEmpty(spuId)
                    || TextUtils.isEmpty(count)
                    || TextUtils.isEmpty(pageTitle)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /** 商品各位置的icon配置
     */
    public static class ConfigDatas {

        /**
         * 价格后面的icon
         */
        public List<IconBean> priceBehind;
        /**
         * 标题前面的icon
         */
        public List<IconBean> titleBefore;
        /**
         * 评价前面的icon
         */
        public List<IconBean> commentBefore;

    }

    public static class WareRankBean {
        public String currentRank;
        public String cid3Name;
    }

    public long wareId;//商品id
    public String wname;//商品名称
    /**优惠价*/
    public String jdPrice;
    /**原价*/
    public String excPrice;//原价
    public String noPriceMsg;

    public String plusPrice;//plus价
    public String imageurl;//商品图片地址
    public String orgCode;
    public boolean self;//是否自营

    public String flags;//商品标识
    public String wareType;//商品类型
    public String customAttr;//CPC广告相关参数
    public int stockQuantity;//商品库存数量
    public String abt;//AB测参数
    public String priority;//优先级
    public String logid;   //用于标识商品列表位置
    public String toMURL;
    public String targetUrl;
    public String samsPrice;//山姆价格
    public List<String> storeTags;
    public String good;//好评度
    public List<String> customAttrList;
    public List<ProductTagEntity> hotTagList;
    public String pageViews;
    public String commentBeforeMai;//商品卖点文字标识
    public String priceBehindMai;//优惠文字标识
    public String deliveryTime;//次日达标识
    public String totalScoreInfo;
    public String stockState;
    public String shopName;
    public String priorityTagName;
    public int totalCount;
    public int flow_order;
    public String totalScore;
    public String lowestBuy;
    public String gaiaAttr;
    public String storeName;
    public String adeventid;
    public String storeId;
    public String promotionIconUrl;
    public String columnImgUrl;
    public String columnBigImgUrl;
    public String longImgUrl;
    public String adIconUrl;
    public String samsTag;
    public String ebookId;// 电子书id
    public String eBookUrl;// 电子书策略
    public boolean eBookFlag;// 电子书标志
    public boolean isBookDisc;
    public boolean preSale;//是否为预售
    public boolean priceKeep;//是否价保
    public boolean exposeSkus;//是否暴露后置sku信息
    public boolean needShield;
    public boolean international;//是否全球购
    public boolean isShowNetContent;//是否省心购
    public boolean isBooking;//是否是预约
    public String skuTag;//sku尾标
    public boolean isFood;//是否为零食组建下的商品
    public String adword;//搜索满意度
    public String author;//作者
    public String articleId; //咨询类广告id
    public WareRankBean wareRank;

    public OldWareBean oldWare;

    public ConfigDatas configDatas;

    public MultiSuppliersBean multiSuppliers;
    public String popFreeShipping;

    public boolean isGaiyaContent;

    public boolean onPanicBuying;

    /**
     * 返回在特征字符之间插入空格后的商品名称
     */
    public String getName() {
        // An empty or null wname returns the placeholder name straight away and skips the regex
        // work.
        String name = "";
        if (TextUtils.isEmpty(wname)) {
            name = "暂无名称";
            return name;
        }
        try {
            // 匹配字符串中的特征字符串,然后在匹配到的两组字符之间加上一个空格
            Pattern p = Pattern
                    .compile("([^a-zA-Z0-9（）\\(\\) ])([a-zA-Z（\\(])|([^ ])([（\\(])|([（\\(])([^ ])|([A-Z0-9])(\\-)|(\\-)([A-Z0-9])|([0-9]*[A-Z]+[0-9]*)([^a-zA-Z0-9（）\\(\\) ])");
            Matcher m = p.matcher(wname);
            StringBuffer s = new StringBuffer();
            while (m.find()) {
                StringBuffer sb = new StringBuffer();
                // Only the two groups of the alternative that matched are non-null, so the first
                // non-null index is that alternative's first group. ++i reads its partner, and
                // break ends the scan. E.g. wname "手机A1": the first alternative matches "机A",
                // giving "机 A", so the method returns "手机 A1 ".
                for (int i = 1; i <= m.groupCount(); i++) {//这里如果从0开始的话，m.group(0)就是指的是整个字符串
                    if (m.group(i) != null) {
                        sb.append(m.group(i)).append(" ").append(m.group(++i));
                        break;
                    }
                }
                if (Log.D) {
                    Log.d("Temp", "stringBuffer.toString() -->> " + s.toString());
                }
                if (Log.D) {
                    Log.d("Temp", "sb.toString() -->> " + sb.toString());
                }
                // quoteReplacement keeps any $ or \ in the name literal rather than reading them
                // as group references. appendReplacement copies the unmatched text before each
                // match into s, and appendTail adds whatever follows the last match.
                m.appendReplacement(s, Matcher.quoteReplacement(sb.toString()));
            }
            m.appendTail(s);
            // 末尾追加一个空格
            name = s.append(" ").toString();
        } catch (Exception e) {
        }
        // If anything in the try block throws, name keeps the value it was given at the start.
        return name;
    }

    //商品起购数
    public boolean isLowestBuy() {
        // True only when lowestBuy, once trimmed, parses to a number above 1. For example, " 3"
        // gives true and "1" gives false. A non-numeric value prints its stack trace, leaves -1 in
        // place, and gives false.
        int lowestBuyNum =-1;
        if (!TextUtils.isEmpty(lowestBuy)) {
            try {
                lowestBuyNum = Integer.parseInt(lowestBuy.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return lowestBuyNum > 1;
        } else {
            return false;
        }
    }


}
