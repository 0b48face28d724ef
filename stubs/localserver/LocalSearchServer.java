/*
 * Stand-in for the search server behind the host's network SDK: HttpGroup hands it every HttpSetting, and it
 * computes the answer of each functionId from the request body and the product catalogue catalogue.json (a
 * class-path resource next to this class): keyword match, filters, sort, paging, facets and counts.
 */
package localserver;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Answers each network request by its functionId with a JSON body computed from a product
 * catalogue that getInstance loads once, from the class path or else from a file under
 * stubs/localserver. The search-like handlers share one path: byKeyword keeps the wares whose
 * name, brand, category and shop text covers every keyword word; filter applies the request's
 * category, stock, shop, price, province, tag, brand and attribute choices; sort orders by the
 * sort code; and page cuts the window that wareJson turns into rows. The synchronized answer
 * increments a request counter that numbers log ids, page ids and the request id header, and it
 * throws on an unknown functionId.
 */
public final class LocalSearchServer {
    public static final String HOST = "search.local";
    private static final String IMG = "https://img.local/n1/";
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final List<String> REPORTS = Arrays.asList(
            "clickRecommend", "redPacketRev", "deliveryReportExposure", "openAppUrl");
    private static LocalSearchServer instance;

    /** Rows of the catalogue, bound from catalogue.json by JDJSON. */
    public static class Category { public String id, cid1, cid2, name, en; public JDJSONObject attr, guide; }
    public static class Brand { public String id, name, alias, logo; }
    public static class Shop { public String id, venderId, name, logo, from; public boolean self; }
    public static class Ware {
        public String id, name, cat, brand, shop, image, onSale, attr, upc;
        public double price;
        public long sales, comments;
        public int good;
        public boolean stock;
    }
    public static class Group { public String id, title, name, keywords, image, url; public List<String> wares, gifts; }
    /** A catalogue ware sold by another shop under its own sku id. */
    public static class Offer { public String id, ware, venderId, shop; public double price; }

    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Brand> brands = new LinkedHashMap<>();
    private final Map<String, Shop> shops = new LinkedHashMap<>();
    private final Map<String, Ware> wares = new LinkedHashMap<>();
    private final List<Group> promotions;
    private final List<Group> entities;
    private final List<Offer> offers;
    private final JDJSONArray regions;
    private long requests;

    public static synchronized LocalSearchServer getInstance() {
        if (instance == null) {
            instance = new LocalSearchServer(JDJSON.parseObject(readCatalogue()));
        }
        return instance;
    }

    public LocalSearchServer(JDJSONObject catalogue) {
        for (Category c : JDJSON.parseArray(catalogue.getString("categories"), Category.class)) categories.put(c.id, c);
        for (Brand b : JDJSON.parseArray(catalogue.getString("brands"), Brand.class)) brands.put(b.id, b);
        for (Shop s : JDJSON.parseArray(catalogue.getString("shops"), Shop.class)) shops.put(s.id, s);
        for (Ware w : JDJSON.parseArray(catalogue.getString("wares"), Ware.class)) wares.put(w.id, w);
        promotions = JDJSON.parseArray(catalogue.getString("promotions"), Group.class);
        entities = JDJSON.parseArray(catalogue.getString("entities"), Group.class);
        offers = catalogue.get("offers") == null ? new ArrayList<>() : JDJSON.parseArray(catalogue.getString("offers"), Offer.class);
        regions = catalogue.getJSONArray("regions");
    }

    private static String readCatalogue() {
        try (InputStream in = openCatalogue()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
    }

    private static InputStream openCatalogue() throws IOException {
        InputStream in = LocalSearchServer.class.getResourceAsStream("catalogue.json");
        if (in != null) return in;
        for (String path : new String[]{"stubs/localserver/catalogue.json", "../../stubs/localserver/catalogue.json"}) {
            File f = new File(path); // started from the project root or build/module without the resource
            if (f.isFile()) return new FileInputStream(f);
        }
        throw new IOException("localserver/catalogue.json is neither on the class path nor under stubs/");
    }

    // ------------------------------------------------------------------ dispatch

    /** The answer to one request; throws for a functionId this server does not know. */
    public synchronized HttpResponse answer(HttpSetting setting) {
        String fid = setting.getFunctionId();
        JDJSONObject p = setting.getJsonParams() == null ? new JDJSONObject() : setting.getJsonParams();
        long n = ++requests;
        JDJSONObject body;
        if (fid == null || fid.isEmpty()) {
            if (setting.getUrl() == null) throw new IllegalArgumentException("request without functionId or url");
            body = ok(); // ping URLs
        } else if ("redPacketRev".equals(fid)) {
            body = redPacketRev();
        } else if (REPORTS.contains(fid)) {
            body = ok();
        } else {
            switch (fid) {
                case "search": body = search(p, false, n); break;
                case "photoSearch": body = search(p, true, n); break;
                case "searchAttr": body = searchAttr(p); break;
                case "searchStatus": body = searchStatus(p); break;
                case "searchShopList": body = searchShopList(p, n); break;
                case "searchActivity": body = searchActivity(p); break;
                case "addressFilter": body = addressFilter(p); break;
                case "backupKeywords": body = backupKeywords(p); break;
                case "idPlus": body = idPlus(p); break;
                case "oneBoxSearchCom": body = onebox(p); break;
                case "multiSellerList": body = multiSellerList(p); break;
                case "upcCodeScan": body = upcCodeScan(p); break;
                case "purchaseWareList": body = purchaseWareList(p, n); break;
                case "cartExtFilter": body = cartExtFilter(p); break;
                case "promotionSearch": body = promotionSearch(p, n); break;
                case "promotionGifts": body = promotionGifts(p); break;
                case "couponCost": body = couponCost(p); break;
                case "searchTip": body = searchTip(p, n); break;
                default: throw new UnsupportedOperationException("unknown functionId: " + fid);
            }
        }
        String requestId = String.format(Locale.ROOT, "%s-%06d", fid == null ? "url" : fid, n);
        return new HttpResponse(setting, body.toJSONString(), "X-API-Request-Id: " + requestId, "trace-" + n);
    }

    private static JDJSONObject ok() {
        JDJSONObject o = new JDJSONObject();
        o.put("code", "0");
        return o;
    }

    // ------------------------------------------------------------------ matching, filters, sort

    private String haystack(Ware w) {
        Category c = categories.get(w.cat);
        Brand b = brands.get(w.brand);
        Shop s = shops.get(w.shop);
        return (w.name + " " + (b == null ? "" : b.name + " " + b.alias) + " " + (c == null ? "" : c.name + " " + c.en)
                + " " + (s == null ? "" : s.name)).toLowerCase(Locale.ROOT);
    }

    /** Every word of the keyword occurs in the ware's name, brand, category or shop (a word may be split in parts). */
    private boolean matches(String hay, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        for (String token : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!covered(hay, token)) return false;
        }
        return true;
    }

    private static boolean covered(String hay, String token) {
        if (token.isEmpty() || hay.contains(token)) return true;
        for (int len = token.length() - 1; len >= 2; len--) {
            if (hay.contains(token.substring(0, len)) && covered(hay, token.substring(len))) return true;
        }
        return false;
    }

    private static String keyword(JDJSONObject p) {
        String k = p.optString("keyword", "");
        return k.isEmpty() ? p.optString("keyWord", "") : k;
    }

    private List<Ware> byKeyword(String keyword) {
        List<Ware> out = new ArrayList<>();
        for (Ware w : wares.values()) if (matches(haystack(w), keyword)) out.add(w);
        return out;
    }

    /** Values of a filter object such as expressionKey {"品牌":"A||B"} (sent as an object or as its JSON text). */
    private static Map<String, Set<String>> multiFilter(Object o) {
        Map<String, Set<String>> out = new LinkedHashMap<>();
        JDJSONObject obj = o instanceof JDJSONObject ? (JDJSONObject) o
                : o instanceof String && ((String) o).trim().startsWith("{") ? JDJSON.optParseObject((String) o) : null;
        if (obj != null) {
            for (String key : obj.keySet()) {
                Set<String> values = new HashSet<>(Arrays.asList(obj.optString(key).split("\\|\\|")));
                values.remove("");
                if (!values.isEmpty()) out.put(key, values);
            }
        }
        return out;
    }

    private List<Ware> filter(List<Ware> in, JDJSONObject p) {
        String cid = p.optString("cid", "");
        boolean stock = "1".equals(p.optString("stock"));
        boolean self = "1".equals(p.optString("self"));
        JDJSONObject price = p.get("price") instanceof String ? JDJSON.optParseObject(p.getString("price")) : p.optJSONObject("price");
        double min = price == null ? 0 : parse(price.optString("min"), 0);
        double max = price == null ? Double.MAX_VALUE : parse(price.optString("max"), Double.MAX_VALUE);
        Set<String> brandNames = new HashSet<>();
        for (Set<String> v : multiFilter(p.get("expressionKey")).values()) brandNames.addAll(v);
        Map<String, Set<String>> attrs = multiFilter(p.get("expandName"));
        Set<String> tiled = new HashSet<>(Arrays.asList(p.optString("tiledFilterTagValue", "").split(";"))); // tiled tags chosen
        tiled.remove("");
        Set<String> from = new HashSet<>(Arrays.asList(p.optString("provinceIds", "").split(","))); // ship-from provinces chosen
        from.remove("");
        List<Ware> out = new ArrayList<>();
        for (Ware w : in) {
            Category c = categories.get(w.cat);
            Brand b = brands.get(w.brand);
            if (!cid.isEmpty() && !cid.equals("0") && !(cid.equals(w.cat) || c != null && (cid.equals(c.cid1) || cid.equals(c.cid2)))) continue;
            if (stock && !w.stock) continue;
            if (self && !(shops.containsKey(w.shop) && shops.get(w.shop).self)) continue;
            if (w.price < min || w.price > max) continue;
            if (!from.isEmpty() && !(shops.containsKey(w.shop) && from.contains(shops.get(w.shop).from))) continue;
            if (!tiled.isEmpty() && (b == null || !tiled.contains("brand_" + b.id))) continue;
            if (!brandNames.isEmpty() && (b == null || !brandNames.contains(b.name) && !brandNames.contains(b.alias) && !brandNames.contains(b.id))) continue;
            boolean attrOk = true;
            for (Map.Entry<String, Set<String>> e : attrs.entrySet()) {
                String attrId = c == null || c.attr == null ? null : c.attr.optString("id");
                if (attrId == null || !e.getKey().endsWith(attrId) || !e.getValue().contains(w.attr)) attrOk = false;
            }
            if (attrOk) out.add(w);
        }
        return out;
    }

    private static double parse(String s, double dflt) {
        try {
            return s == null || s.trim().isEmpty() ? dflt : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private void sort(List<Ware> list, String sort, final String keyword) {
        Comparator<Ware> c;
        switch (sort == null ? "" : sort) {
            case "1": c = Comparator.comparingLong((Ware w) -> w.sales).reversed(); break;
            case "2": c = Comparator.comparingDouble((Ware w) -> w.price).reversed(); break;
            case "3": c = Comparator.comparingDouble((Ware w) -> w.price); break;
            case "5": c = Comparator.comparing((Ware w) -> w.onSale).reversed(); break;
            case "6": c = Comparator.comparingLong((Ware w) -> w.comments).reversed(); break;
            default: // relevance: keyword words found in the ware's own name first, then sales
                c = Comparator.comparingInt((Ware w) -> -nameHits(w, keyword)).thenComparing(Comparator.comparingLong((Ware w) -> w.sales).reversed());
        }
        Collections.sort(list, c);
    }

    private static int nameHits(Ware w, String keyword) {
        int hits = 0;
        if (keyword != null) {
            for (String t : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                if (!t.isEmpty() && w.name.toLowerCase(Locale.ROOT).contains(t)) hits++;
            }
        }
        return hits;
    }

    private static int intParam(JDJSONObject p, String key, int dflt) {
        int v = p.optInt(key, dflt);
        return v <= 0 ? dflt : v;
    }

    // ------------------------------------------------------------------ ware rows as the entities read them

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String count(long n) {
        return n >= 10000 ? (n / 10000) + "万+" : String.valueOf(n);
    }

    private JDJSONObject wareJson(Ware w) {
        Category c = categories.get(w.cat);
        Brand b = brands.get(w.brand);
        Shop s = shops.get(w.shop);
        JDJSONObject o = new JDJSONObject();
        o.put("wareId", w.id);
        o.put("wname", w.name);
        o.put("jdPrice", money(w.price));
        o.put("imageurl", IMG + w.image);
        o.put("listImgUrl", IMG + w.image);
        o.put("wfImgUrl", IMG + w.image);
        o.put("good", w.good + "%");
        o.put("reviews", count(w.comments));
        o.put("commentCount", String.valueOf(w.comments));
        o.put("totalSales", String.valueOf(w.sales));
        o.put("brandId", w.brand);
        o.put("brandName", b == null ? "" : b.name);
        o.put("catid", w.cat);
        o.put("cid1", c == null ? "" : c.cid1);
        o.put("cid2", c == null ? "" : c.cid2);
        o.put("shopId", w.shop);
        o.put("venderId", s == null ? "" : s.venderId);
        o.put("shopName", s == null ? "" : s.name);
        o.put("self", s != null && s.self);
        if (!w.stock) o.put("stockState", "无货"); // the module reads any stockState as "no stock"
        o.put("stockQuantity", w.stock ? 99 : 0);
        o.put("tnTemplateIdx", "t1");
        JDJSONArray prices = new JDJSONArray();
        JDJSONObject price = new JDJSONObject();
        price.put("type", "price");
        price.put("price", money(w.price));
        price.put("priceText", "¥" + money(w.price));
        prices.add(price);
        o.put("renewVersionPrice", prices);
        o.put("openAPPUrl", "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + w.id + "\"}");
        return o;
    }

    /** The card template group the wares' tnTemplateIdx names (the host's product card). */
    private static JDJSONObject tnGroups() {
        JDJSONObject t1 = new JDJSONObject();
        t1.put("fullGroupVersionCode", "search_product_card_1.0.0");
        t1.put("zipCdnUrl", "https://storage.local/tn/search_product_card_1.0.0.zip");
        t1.put("zipMd5", "5d41402abc4b2a76b9719d911017c592");
        // the product card runs on the new TN container, in the list and in the grid
        t1.put("newFramework", true);
        JDJSONObject groups = new JDJSONObject();
        groups.put("t1", t1);
        return groups;
    }

    private JDJSONArray page(List<Ware> list, int page, int size) {
        JDJSONArray out = new JDJSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(wareJson(list.get(i)));
        return out;
    }

    // ------------------------------------------------------------------ functionIds

    private JDJSONObject search(JDJSONObject p, boolean photo, long n) {
        String keyword = keyword(p);
        List<Ware> matched;
        Ware pictured = photo && keyword.isEmpty() ? picturedWare(p) : null;
        if (pictured != null) {
            matched = waresLike(pictured);
        } else if (photo && keyword.isEmpty()) {
            // an image: its data picks the category shown (the same picture always gives the same wares)
            String img = p.optString("imgData", p.optString("searchImg", p.optString("imgUrl", "")));
            List<Category> cats = new ArrayList<>(categories.values());
            Category c = cats.get(Math.floorMod(img.hashCode(), cats.size()));
            matched = new ArrayList<>();
            for (Ware w : wares.values()) if (w.cat.equals(c.id)) matched.add(w);
        } else {
            matched = byKeyword(keyword);
        }
        List<Ware> list = filter(matched, p);
        // the wares like a pictured one keep their likeness order (the ware itself first) unless a sort is chosen
        if (pictured == null || !p.optString("sort", "0").equals("0")) sort(list, p.optString("sort"), keyword);
        int page = intParam(p, "page", 1);
        int size = intParam(p, "pagesize", DEFAULT_PAGE_SIZE);
        JDJSONObject o = ok();
        o.put("msg", "");
        o.put("curPage", page);
        o.put("hasNextPage", page * size < list.size());
        o.put("wareCount", list.size());
        o.put("logid", "log" + n);
        o.put("pvid", p.optString("pvid", "pv" + n));
        o.put("IsSpecialStock", "1");
        o.put("showStyleRule", "search_x_list");
        o.put("defaultSort", "0");
        // the word searched, which the page shows and keeps in the search history
        if (!photo && page == 1) o.put("showQuery", keyword);
        if (!list.isEmpty()) {
            Category c = categories.get(list.get(0).cat);
            o.put("HcCid1", c.cid1);
            o.put("HcCid2", c.cid2);
            o.put("HcCid3", c.id);
        }
        o.put("wareInfo", page(list, page, size));
        o.put("tnGroups", tnGroups());
        if (!photo && page == 1) o.put("menuBar", searchMenuBar());
        if (!photo && page == 1) o.put("tiledFilter", tiledFilter(matched));
        // the panel's display setting: an attribute group shows this many values, the rest behind 更多
        if (!photo && page == 1) o.put("filterItemsData", new JDJSONObject(new LinkedHashMap<>(Map.of("nexpandSize", (Object) "3"))));
        Category guided = matched.isEmpty() ? null : categories.get(matched.get(0).cat);
        if (!photo && page == 1 && guided != null && guided.guide != null) o.getJSONObject("menuBar").getJSONArray("data").add(guideTab(guided));
        if (photo) o.put("photoGuides", photoGuides(pictured, pictured == null ? matched : waresLike(pictured)));
        return o;
    }

    /**
     * The tiled tags above the list (tiledFilter.tiledFilterTags) for a keyword's wares: one tag per brand among them
     * (tiledTagValue "brand_" + id, sent back as tiledFilterTagValue, several joined by ";") when there are two or more,
     * then the buying guide of their first ware's category, if the catalogue has one (jumpUrlType innerHttp).
     */
    private JDJSONObject tiledFilter(List<Ware> matched) {
        Map<String, Integer> perBrand = new LinkedHashMap<>();
        for (Ware w : matched) if (brands.containsKey(w.brand)) perBrand.merge(w.brand, 1, Integer::sum);
        JDJSONArray tags = new JDJSONArray();
        if (perBrand.size() >= 2) {
            for (String id : perBrand.keySet()) {
                Brand b = brands.get(id);
                JDJSONObject tag = new JDJSONObject();
                tag.put("tiledTagType", "brand");
                tag.put("tiledTagName", b.name);
                tag.put("tiledTagValue", "brand_" + b.id);
                tag.put("tiledTagImgUrl", IMG + b.logo);
                tag.put("tiledTagLog", "brand_" + b.id);
                tags.add(tag);
            }
        }
        Category c = matched.isEmpty() ? null : categories.get(matched.get(0).cat);
        if (c != null && c.guide != null && !c.guide.optString("url").isEmpty()) {
            JDJSONObject tag = new JDJSONObject();
            tag.put("tiledTagType", "guide");
            tag.put("tiledTagName", c.guide.optString("name"));
            tag.put("tiledTagLog", "guide_" + c.id);
            tag.put("jumpUrlType", "innerHttp");
            tag.put("jumpUrl", c.guide.optString("url"));
            tag.put("showWord", c.name);
            tags.add(tag);
        }
        JDJSONObject tiled = new JDJSONObject();
        tiled.put("tiledFilterTags", tags);
        return tiled;
    }

    /** A category's buying guide as a tab of the sort bar (type "2"): the page shows it as a Babel page tab with its url. */
    private static JDJSONObject guideTab(Category c) {
        JDJSONObject referData = new JDJSONObject();
        referData.put("url", c.guide.optString("url"));
        JDJSONObject tab = new JDJSONObject();
        tab.put("name", c.guide.optString("name"));
        tab.put("type", "2");
        tab.put("refTab", "buyingGuideTab");
        tab.put("isvId", "buyingGuideTab");
        tab.put("referData", referData);
        return tab;
    }

    /**
     * The result page's sort bar (menuBar.data, type "1" tabs): sortType 1 is the composite tab, which sends its
     * sortBody as sort and offers its sortChilds (relevance 0, new 5, comments 6) in a drop-down; sortType 2 sorts
     * by sales (1), sortType 3 toggles price up (3) / down (2); then the filter tab (type "3"), which filterUpFix "1"
     * fixes at the bar's right end as its filter button.
     */
    private static JDJSONObject searchMenuBar() {
        JDJSONArray tabs = new JDJSONArray();
        String[][] tabDefs = {{"综合", "1", "0"}, {"销量", "2", "1"}, {"价格", "3", "3"}};
        for (String[] t : tabDefs) {
            JDJSONObject tab = new JDJSONObject();
            tab.put("name", t[0]);
            tab.put("type", "1");
            tab.put("sortType", t[1]);
            tab.put("sortBody", t[2]);
            tabs.add(tab);
        }
        JDJSONArray children = new JDJSONArray();
        String[][] childDefs = {{"综合", "综合", "0"}, {"新品", "新品优先", "5"}, {"评论数", "评论数从高到低", "6"}};
        for (String[] c : childDefs) {
            JDJSONObject child = new JDJSONObject();
            child.put("name", c[0]);
            child.put("selectName", c[1]);
            child.put("sortBody", c[2]);
            children.add(child);
        }
        tabs.getJSONObject(0).put("sortChilds", children);
        JDJSONObject filter = new JDJSONObject();
        filter.put("name", "筛选");
        filter.put("type", "3");
        tabs.add(filter);
        JDJSONObject menuBar = new JDJSONObject();
        menuBar.put("data", tabs);
        menuBar.put("filterUpFix", "1");
        return menuBar;
    }

    /**
     * The ware a photo stands for: the scanned barcode (barcode / upc), the sku the camera page passed
     * (photoSearchSku / sku), else a sku, barcode or image name of a catalogue ware carried in the
     * image's URL or in its data; null when the photo names none.
     */
    private Ware picturedWare(JDJSONObject p) {
        String code = p.optString("barcode", p.optString("upc", ""));
        for (Ware w : wares.values()) if (!code.isEmpty() && code.equals(w.upc)) return w;
        String sku = p.optString("photoSearchSku", p.optString("sku", ""));
        if (wares.containsKey(sku)) return wares.get(sku);
        String text = p.optString("searchImg", "") + " " + p.optString("imgUrl", "") + " " + decoded(p.optString("imgData", ""));
        for (Ware w : wares.values()) {
            String image = w.image.substring(w.image.lastIndexOf('/') + 1);
            String imageName = image.contains(".") ? image.substring(0, image.lastIndexOf('.')) : image;
            if (text.contains(w.id) || w.upc != null && !w.upc.isEmpty() && text.contains(w.upc) || text.contains(imageName)) return w;
        }
        return null;
    }

    /** The text of Base64 image data (what a photo's bytes say), or "" when it is not Base64. */
    private static String decoded(String base64) {
        try {
            return base64.isEmpty() ? "" : new String(java.util.Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The ware itself, then the others of its category, then the others of its brand (each by sales). */
    private List<Ware> waresLike(Ware pictured) {
        List<Ware> sameCat = new ArrayList<>();
        List<Ware> sameBrand = new ArrayList<>();
        for (Ware w : wares.values()) {
            if (w == pictured) continue;
            if (w.cat.equals(pictured.cat)) sameCat.add(w);
            else if (w.brand.equals(pictured.brand)) sameBrand.add(w);
        }
        Comparator<Ware> bySales = Comparator.comparingLong((Ware w) -> w.sales).reversed();
        sameCat.sort(bySales);
        sameBrand.sort(bySales);
        List<Ware> out = new ArrayList<>();
        out.add(pictured);
        out.addAll(sameCat);
        out.addAll(sameBrand);
        return out;
    }

    /** The photo page's head: the photo's box, the ware found, the sorts and the categories of the wares like it. */
    private JDJSONObject photoGuides(Ware pictured, List<Ware> like) {
        JDJSONObject g = new JDJSONObject();
        JDJSONArray boxes = new JDJSONArray();
        JDJSONObject box = new JDJSONObject();
        box.put("left", "0");
        box.put("top", "0");
        box.put("right", "600");
        box.put("bottom", "800");
        box.put("selected", "1");
        boxes.add(box);
        g.put("coordinates", boxes);
        if (pictured != null) g.put("photoSearchHead", wareJson(pictured));
        JDJSONArray sorts = new JDJSONArray();
        String[][] sortRows = {{"综合", "1", "0"}, {"销量", "1", "1"}, {"价格", "2", "3"}};
        for (String[] r : sortRows) {
            JDJSONObject s = new JDJSONObject();
            s.put("name", r[0]);
            s.put("type", r[1]);
            s.put("value", r[2]);
            s.put("checked", "0".equals(r[2]) ? "1" : "0");
            sorts.add(s);
        }
        g.put("sort", sorts);
        JDJSONArray tabs = new JDJSONArray();
        JDJSONObject tab = new JDJSONObject();
        tab.put("name", pictured == null ? "相似商品" : "与" + brandName(pictured) + "相似的商品");
        tabs.add(tab);
        g.put("tab", tabs);
        JDJSONArray cats = new JDJSONArray();
        Set<String> seen = new HashSet<>();
        for (Ware w : like) {
            Category c = categories.get(w.cat);
            if (c != null && seen.add(c.id)) {
                JDJSONObject row = new JDJSONObject();
                row.put("name", c.name);
                row.put("cid", c.id);
                cats.add(row);
            }
        }
        g.put("category", cats);
        return g;
    }

    private String brandName(Ware w) {
        Brand b = brands.get(w.brand);
        return b == null ? "" : b.name;
    }

    /** A red packet asked for on the photo page: none to give. */
    private static JDJSONObject redPacketRev() {
        JDJSONObject o = ok();
        o.put("success", false);
        o.put("msg", "暂无可领取的红包");
        o.put("couponId", "");
        o.put("amount", "0");
        return o;
    }

    private JDJSONObject searchAttr(JDJSONObject p) {
        return searchAttr(p, byKeyword(keyword(p)));
    }

    /** The drawer's groups over the given wares (the keyword's, or a promotion's that match its keyword). */
    private JDJSONObject searchAttr(JDJSONObject p, List<Ware> matched) {
        // facets: categories from the keyword's wares; brands, attributes and prices from those in the chosen category
        JDJSONObject noFilters = new JDJSONObject();
        noFilters.put("cid", p.optString("cid"));
        List<Ware> inCategory = filter(matched, noFilters);
        String cid = p.optString("cid", "");
        Set<String> chosenBrands = new HashSet<>();
        for (Set<String> v : multiFilter(p.get("expressionKey")).values()) chosenBrands.addAll(v);

        JDJSONObject o = ok();
        o.put("hidePrice", "0");
        o.put("brandType", 0);
        o.put("expandText", "");
        o.put("hotExposed", matched.isEmpty() ? "" : "1");
        JDJSONArray cats = new JDJSONArray();
        for (Category c : categories.values()) {
            int k = 0;
            for (Ware w : matched) if (w.cat.equals(c.id)) k++;
            if (k == 0) continue;
            JDJSONObject item = new JDJSONObject();
            item.put("name", c.name);
            item.put("cId", c.id);
            item.put("field", "cid3");
            item.put("type", "0");
            item.put("count", k);
            item.put("checked", cid.equals(c.id));
            cats.add(item);
        }
        o.put("catelogyList", cats);

        JDJSONArray groups = new JDJSONArray();
        Map<String, Integer> brandCounts = new LinkedHashMap<>();
        for (Ware w : inCategory) brandCounts.merge(w.brand, 1, Integer::sum);
        if (!brandCounts.isEmpty()) {
            JDJSONObject g = group("1", "expressionKey", "品牌", "-1000");
            JDJSONArray items = new JDJSONArray();
            TreeMap<String, JDJSONArray> alphabet = new TreeMap<>();
            for (Map.Entry<String, Integer> e : brandCounts.entrySet()) {
                Brand b = brands.get(e.getKey());
                JDJSONObject item = item(b.name, b.id, chosenBrands.contains(b.name) || chosenBrands.contains(b.alias));
                item.put("logourl", IMG + b.logo);
                item.put("explain", e.getValue() + "件商品");
                items.add(item);
                String letter = b.alias.matches("^[A-Za-z].*") ? b.alias.substring(0, 1).toUpperCase(Locale.ROOT)
                        : b.name.matches("^[A-Za-z].*") ? b.name.substring(0, 1).toUpperCase(Locale.ROOT) : "#";
                alphabet.computeIfAbsent(letter, x -> new JDJSONArray()).add(item);
            }
            g.put("items", items);
            g.put("alphabeticalItems", new JDJSONObject(new LinkedHashMap<String, Object>(alphabet)));
            groups.add(g);
        }
        Map<String, Set<String>> chosenAttrs = multiFilter(p.get("expandName"));
        for (Category c : categories.values()) {
            if (c.attr == null) continue;
            Set<String> values = new java.util.TreeSet<>();
            for (Ware w : inCategory) if (w.cat.equals(c.id) && w.attr != null) values.add(w.attr);
            if (values.isEmpty()) continue;
            String attrId = c.attr.optString("id");
            Set<String> chosen = chosenAttrs.getOrDefault(attrId, Collections.emptySet());
            JDJSONObject g = group("2", "expandName", c.attr.optString("name"), attrId);
            JDJSONArray items = new JDJSONArray();
            for (String v : values) items.add(item(v, v, chosen.contains(v)));
            g.put("items", items);
            groups.add(g);
        }
        o.put("nexpandSorts", groups);

        JDJSONObject price = new JDJSONObject();
        price.put("serviceId", "price");
        JDJSONObject chosenPrice = p.get("price") instanceof String ? JDJSON.optParseObject(p.getString("price")) : p.optJSONObject("price");
        price.put("min", chosenPrice == null ? "" : chosenPrice.optString("min"));
        price.put("max", chosenPrice == null ? "" : chosenPrice.optString("max"));
        price.put("priceData", priceRanges(inCategory));
        o.put("price", price);
        o.put("priceFilter", new JDJSONObject(new LinkedHashMap<String, Object>(price)));

        // ship-from: the provinces the shops of the wares in the category send from (the drawer's dispatch row)
        Set<String> chosenFrom = new HashSet<>(Arrays.asList(p.optString("provinceIds", "").split(",")));
        JDJSONArray provinces = new JDJSONArray();
        for (int i = 0; i < regions.size(); i++) {
            JDJSONObject r = regions.getJSONObject(i);
            boolean sends = false;
            for (Ware w : inCategory) sends |= shops.containsKey(w.shop) && r.getString("id").equals(shops.get(w.shop).from);
            if (!sends) continue;
            JDJSONObject province = new JDJSONObject();
            province.put("id", r.getString("id"));
            province.put("name", r.getString("name"));
            province.put("checked", chosenFrom.contains(r.getString("id")) ? "YES" : "");
            provinces.add(province);
        }
        if (!provinces.isEmpty()) {
            JDJSONObject dispatch = new JDJSONObject();
            dispatch.put("province", provinces);
            o.put("filterAddress", dispatch);
        }

        JDJSONArray configured = new JDJSONArray();
        configured.add(configured("仅看有货", "stock", p));
        configured.add(configured("京东自营", "self", p));
        o.put("configuredFilters", configured);
        o.put("wareCount", filter(matched, p).size());
        // the drawer reads the panel from filterItemsData (presenter/FilterLoadTask)
        JDJSONObject answer = ok();
        answer.put("filterItemsData", o);
        return answer;
    }

    private static JDJSONObject group(String expandType, String selectKey, String name, String id) {
        JDJSONObject g = new JDJSONObject();
        g.put("expandType", expandType);
        g.put("selectKey", selectKey);
        g.put("expandSortName", name);
        g.put("expandSortId", id);
        g.put("type", selectKey);
        return g;
    }

    private static JDJSONObject item(String name, String valueId, boolean checked) {
        JDJSONObject item = new JDJSONObject();
        item.put("showName", name);
        item.put("valueId", valueId);
        item.put("checked", checked ? "YES" : "");
        return item;
    }

    private static JDJSONObject configured(String name, String key, JDJSONObject p) {
        JDJSONObject f = new JDJSONObject();
        f.put("showName", name);
        f.put("bodyKey", key);
        f.put("bodyValue", "1");
        f.put("serviceId", key);
        f.put("checked", "1".equals(p.optString(key)) ? "YES" : "NO");
        return f;
    }

    /** Three price bands split at the thirds of the wares' prices, each with its share of the wares. */
    private static JDJSONArray priceRanges(List<Ware> list) {
        JDJSONArray out = new JDJSONArray();
        if (list.size() < 3) return out;
        double[] prices = new double[list.size()];
        for (int i = 0; i < prices.length; i++) prices[i] = list.get(i).price;
        Arrays.sort(prices);
        long lo = 0;
        for (int band = 1; band <= 3; band++) {
            long hi = band == 3 ? (long) Math.ceil(prices[prices.length - 1]) : (long) Math.floor(prices[prices.length * band / 3]);
            if (hi <= lo) continue;
            int k = 0;
            for (double v : prices) if (v >= lo && (band == 3 ? v <= hi : v < hi)) k++;
            JDJSONObject r = new JDJSONObject();
            r.put("priceRange", band == 3 ? lo + "以上" : lo + "-" + hi);
            r.put("min", String.valueOf(lo));
            r.put("max", band == 3 ? "" : String.valueOf(hi));
            r.put("percent", Math.round(100.0 * k / prices.length) + "%");
            out.add(r);
            lo = hi;
        }
        return out;
    }

    private JDJSONObject searchStatus(JDJSONObject p) {
        // the converge list's drawer asks with its activityId or couponbatch: the count of that promotion's list
        boolean promotion = p.containsKey("activityId") || p.containsKey("couponbatch");
        int count = promotion ? promotionSearch(p, requests).optInt("wareCount") : filter(byKeyword(keyword(p)), p).size();
        JDJSONObject o = ok();
        o.put("wareCount", count);
        o.put("wareCountMsg", count == 0 ? "暂无符合条件的商品" : "共" + count + "件商品");
        o.put("errMsg", "");
        o.put("toolTip", "");
        return o;
    }

    private JDJSONObject searchShopList(JDJSONObject p, long n) {
        String keyword = keyword(p);
        final Map<String, List<Ware>> byShop = new LinkedHashMap<>();
        for (Shop s : shops.values()) {
            List<Ware> mine = new ArrayList<>();
            for (Ware w : wares.values()) if (w.shop.equals(s.id)) mine.add(w);
            boolean shopMatches = !keyword.isEmpty() && matches(s.name.toLowerCase(Locale.ROOT), keyword);
            List<Ware> hits = new ArrayList<>();
            for (Ware w : mine) if (matches(haystack(w), keyword)) hits.add(w);
            if (shopMatches || !hits.isEmpty()) {
                List<Ware> shown = hits.isEmpty() ? mine : hits;
                sort(shown, "1", keyword);
                byShop.put(s.id, shown);
            }
        }
        List<String> ids = new ArrayList<>(byShop.keySet());
        ids.sort(Comparator.comparingLong((String id) -> -byShop.get(id).stream().mapToLong(w -> w.sales).sum()));
        int page = intParam(p, "pageIdx", intParam(p, "page", 1));
        int size = intParam(p, "pageSize", DEFAULT_PAGE_SIZE);
        JDJSONArray list = new JDJSONArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            Shop s = shops.get(ids.get(i));
            JDJSONObject shop = new JDJSONObject();
            shop.put("shopId", s.id);
            shop.put("venderId", s.venderId);
            shop.put("shopName", s.name);
            shop.put("logoUrl", IMG + s.logo);
            shop.put("openAppUrl", "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"" + s.id + "\"}");
            shop.put("auctionShop", false);
            long follow = 0;
            for (Ware w : wares.values()) if (w.shop.equals(s.id)) follow += w.comments / 10;
            shop.put("followCount", follow);
            JDJSONArray shopWares = new JDJSONArray();
            for (Ware w : byShop.get(s.id)) {
                JDJSONObject ware = new JDJSONObject();
                ware.put("wareId", w.id);
                ware.put("wareName", w.name);
                ware.put("jdPrice", money(w.price));
                ware.put("imgPath", IMG + w.image);
                ware.put("longImageUrl", IMG + w.image);
                ware.put("openAppUrl", wareJson(w).getString("openAPPUrl"));
                ware.put("isSeckillWare", false);
                shopWares.add(ware);
            }
            shop.put("wareList", shopWares);
            list.add(shop);
        }
        JDJSONObject result = new JDJSONObject();
        result.put("pvid", p.optString("pvid", "pv" + n));
        result.put("logid", "log" + n);
        result.put("hasNext", page * size < ids.size());
        result.put("shopCount", ids.size());
        result.put("shopList", list);
        JDJSONObject o = ok();
        o.put("result", result);
        return o;
    }

    private JDJSONObject searchActivity(JDJSONObject p) {
        String keyword = keyword(p);
        JDJSONArray list = new JDJSONArray();
        for (Group g : promotions) {
            boolean hit = matches((g.title + " " + g.keywords).toLowerCase(Locale.ROOT), keyword);
            for (String id : g.wares) hit |= wares.containsKey(id) && !keyword.isEmpty() && matches(haystack(wares.get(id)), keyword);
            if (!hit) continue;
            JDJSONObject a = new JDJSONObject();
            a.put("activityId", g.id);
            a.put("title", g.title);
            a.put("imgUrl", IMG + g.image);
            a.put("actionUrl", g.url);
            list.add(a);
        }
        JDJSONObject o = ok();
        o.put("activityList", list);
        return o;
    }

    private JDJSONObject addressFilter(JDJSONObject p) {
        JDJSONArray level = regions;
        // the level the action asks for (getProvinces: the top one, whatever ids the current address holds)
        int depth = java.util.Arrays.asList("getProvinces", "getCities", "getCounties", "getTowns").indexOf(p.optString("action", ""));
        String[] keys = {"provinceId", "cityId", "countyId"};
        for (int k = 0; k < (depth < 0 ? keys.length : depth); k++) {
            String key = keys[k];
            String id = p.optString(key, "");
            if (id.isEmpty() || id.equals("0")) break;
            JDJSONArray next = null;
            for (int i = 0; i < level.size(); i++) {
                JDJSONObject r = level.getJSONObject(i);
                if (id.equals(r.getString("id"))) next = r.optJSONArray("children");
            }
            level = next == null ? new JDJSONArray() : next;
        }
        JDJSONArray list = new JDJSONArray();
        for (int i = 0; i < level.size(); i++) {
            JDJSONObject r = level.getJSONObject(i);
            JDJSONObject a = new JDJSONObject();
            a.put("id", r.getString("id"));
            a.put("name", r.getString("name"));
            list.add(a);
        }
        if (list.isEmpty()) { // the last level: a single "0" entry tells the caller there is nothing below
            JDJSONObject none = new JDJSONObject();
            none.put("id", "0");
            none.put("name", "");
            list.add(none);
        }
        JDJSONObject o = ok();
        o.put("usualAddresses", "");
        o.put("addressList", list);
        JDJSONArray top = new JDJSONArray();
        JDJSONObject tab = new JDJSONObject();
        tab.put("name", "中国大陆");
        tab.put("tabType", "1");
        top.add(tab);
        o.put("topArea", top);
        return o;
    }

    /** Other words to try: brands and categories of the keyword's wares, or the best-selling categories when none match. */
    private JDJSONObject backupKeywords(JDJSONObject p) {
        String keyword = keyword(p).trim();
        List<Ware> matched = byKeyword(keyword);
        Set<String> words = new java.util.LinkedHashSet<>();
        if (!matched.isEmpty()) {
            sort(matched, "1", keyword);
            for (Ware w : matched) {
                words.add(brands.get(w.brand).name + categories.get(w.cat).name);
                words.add(categories.get(w.cat).name);
            }
        } else {
            Map<String, Long> catSales = new LinkedHashMap<>();
            for (Ware w : wares.values()) catSales.merge(w.cat, w.sales, Long::sum);
            catSales.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                    .forEach(e -> words.add(categories.get(e.getKey()).name));
        }
        words.remove(keyword);
        JDJSONArray out = new JDJSONArray();
        for (String w : words) if (out.size() < 6) out.add(w);
        JDJSONObject o = ok();
        o.put("apiVersion", "1");
        o.put("backupKeywords", out);
        return o;
    }

    /** Personal "ID+" profiles (cars and the like): the catalogue holds none, so the list is empty. */
    private JDJSONObject idPlus(JDJSONObject p) {
        JDJSONObject o = ok();
        o.put("model", new JDJSONArray());
        o.put("tips", "");
        o.put("cid3", p.optString("cid3"));
        return o;
    }

    private JDJSONObject onebox(JDJSONObject p) {
        JDJSONObject bp = p.optJSONObject("businessParam") != null ? p.optJSONObject("businessParam") : p;
        String entityId = bp.optString("entityId", "");
        String keyword = keyword(bp);
        List<Ware> list = new ArrayList<>();
        Group first = null;
        for (Group e : entities) {
            if (entityId.isEmpty() ? !keyword.isEmpty() && matches((e.name + " " + e.keywords).toLowerCase(Locale.ROOT), keyword)
                    : entityId.equals(e.id)) {
                if (first == null) first = e;
                for (String id : e.wares) if (wares.containsKey(id) && !list.contains(wares.get(id))) list.add(wares.get(id));
            }
        }
        String sku = bp.optString("sku", "");
        if (!sku.isEmpty()) list.remove(wares.get(sku));
        sort(list, bp.optString("sort"), entityId.isEmpty() ? keyword : ""); // an entity's wares: no keyword relevance
        int page = intParam(bp, "page", 1);
        int size = intParam(bp, "pagesize", DEFAULT_PAGE_SIZE);
        JDJSONObject o = ok();
        o.put("curPage", page);
        o.put("hasNextPage", page * size < list.size());
        o.put("wareCount", list.size());
        o.put("defaultSort", bp.optString("sort", "0")); // the sort in force, which the page keeps for its next pages
        o.put("mtest", "");
        o.put("HcCid3", list.isEmpty() ? "" : list.get(0).cat);
        o.put("oneboxSource", bp.optString("oneboxSource", ""));
        o.put("entityTitle", first == null ? "" : first.name);
        // sort tabs: type 1; sortType 1 sends its sortBody as sort, sortType 3 toggles price up (3) / down (2)
        JDJSONArray tabs = new JDJSONArray();
        String[][] tabDefs = {{"综合", "1", "0"}, {"销量", "1", "1"}, {"价格", "3", "3"}, {"评论数", "1", "6"}};
        for (String[] t : tabDefs) {
            JDJSONObject tab = new JDJSONObject();
            tab.put("name", t[0]);
            tab.put("type", "1");
            tab.put("sortType", t[1]);
            tab.put("sortBody", t[2]);
            tabs.add(tab);
        }
        o.put("menuBar", tabs);
        JDJSONArray rows = page(list, page, size);
        for (int i = 0; i < rows.size(); i++) {
            rows.getJSONObject(i).put("entityId", first == null ? "" : first.id);
            rows.getJSONObject(i).put("oneboxSource", bp.optString("oneboxSource", ""));
        }
        o.put("wareInfo", rows);
        o.put("tnGroups", tnGroups());
        return o;
    }

    /**
     * The same product from other shops: the catalogue ware that skuId (or spuId) names, or whose
     * offer it names, with its own shop first, then the other shops' offers, cheapest first.
     */
    private JDJSONObject multiSellerList(JDJSONObject p) {
        String sku = p.optString("skuId", "");
        String spu = p.optString("spuId", "");
        String base = null;
        for (String id : new String[]{sku, spu}) {
            if (id.isEmpty() || base != null) continue;
            if (wares.containsKey(id)) base = id;
            for (Offer f : offers) if (f.id.equals(id)) base = f.ware;
        }
        JDJSONArray rows = new JDJSONArray();
        if (base != null) {
            Ware w = wares.get(base);
            Shop s = shops.get(w.shop);
            rows.add(oldWare(base, w, w.id, s == null ? "" : s.venderId, s == null ? "" : s.name, w.price));
            List<Offer> others = new ArrayList<>();
            for (Offer f : offers) if (f.ware.equals(base)) others.add(f);
            others.sort(Comparator.comparingDouble((Offer f) -> f.price));
            for (Offer f : others) rows.add(oldWare(base, w, f.id, f.venderId, f.shop, f.price));
        }
        JDJSONObject o = ok();
        o.put("currentPage", "1");
        o.put("totalPage", "1");
        o.put("totalCount", String.valueOf(rows.size()));
        o.put("oldWares", rows);
        return o;
    }

    private static JDJSONObject oldWare(String spuId, Ware w, String sku, String venderId, String shopName, double price) {
        JDJSONObject r = new JDJSONObject();
        r.put("spuId", spuId);
        r.put("wareId", Long.parseLong(sku));
        r.put("imageUrl", IMG + w.image);
        r.put("wname", w.name);
        r.put("jdPrice", money(price));
        r.put("venderId", venderId);
        r.put("venderName", shopName);
        return r;
    }

    private Group promotion(String activityId) {
        for (Group g : promotions) if (g.id.equals(activityId)) return g;
        return null;
    }

    /**
     * The wares of a promotion (activityId) to pick add-ons from: filtered by category (cid), sorted and paged
     * like search, with filterItemsData.catelogyList, the promotion's categories (third level under second)
     * and how many of its wares each holds. A ware in stock has no stockState (the page reads one as "no stock").
     */
    private JDJSONObject purchaseWareList(JDJSONObject p, long n) {
        Group g = promotion(p.optString("activityId", ""));
        List<Ware> all = new ArrayList<>();
        if (g != null) for (String id : g.wares) if (wares.containsKey(id)) all.add(wares.get(id));
        List<Ware> list = filter(all, p);
        sort(list, p.optString("sort"), "");
        int page = intParam(p, "page", 1);
        int size = intParam(p, "pagesize", DEFAULT_PAGE_SIZE);
        JDJSONObject o = ok();
        o.put("msg", "");
        o.put("curPage", page);
        o.put("hasNextPage", page * size < list.size());
        o.put("wareCount", list.size());
        o.put("logid", "log" + n);
        JDJSONArray rows = page(list, page, size);
        for (int i = 0; i < rows.size(); i++) {
            JDJSONObject row = rows.getJSONObject(i);
            row.remove("tnTemplateIdx");
            if (list.get((page - 1) * size + i).stock) row.remove("stockState");
        }
        o.put("wareInfo", rows);
        Map<String, JDJSONObject> cid2s = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Ware w : all) counts.merge(w.cat, 1, Integer::sum);
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Category c = categories.get(e.getKey());
            JDJSONObject cid2 = cid2s.get(c.cid2);
            if (cid2 == null) {
                cid2 = new JDJSONObject();
                cid2.put("cid", c.cid2);
                cid2.put("name", c.name);
                cid2.put("filed", "cid2");
                cid2.put("childs", new JDJSONArray());
                cid2s.put(c.cid2, cid2);
            }
            JDJSONObject cid3 = new JDJSONObject();
            cid3.put("cid", c.id);
            cid3.put("name", c.name);
            cid3.put("filed", "cid3");
            cid3.put("wareNumber", String.valueOf(e.getValue()));
            cid2.getJSONArray("childs").add(cid3);
        }
        JDJSONObject filterItems = new JDJSONObject();
        filterItems.put("catelogyList", new JDJSONArray(new ArrayList<Object>(cid2s.values())));
        o.put("filterItemsData", filterItems);
        return o;
    }

    /**
     * The cost of what the cart (the host's cart stand-in, which the cart uuid names) holds of a promotion:
     * hasItems gives each of its wares' (and the main sku's) quantities in the cart, selectedGiftIds the wares
     * already chosen, hasSelectedGift whether one of its gifts is in the cart, totalNum and totalPrice their count
     * and cost; a "满X减Y" title sets the threshold (achieveCondition, addMoney, promotionTotalT). An unknown
     * activityId answers code "1".
     */
    private JDJSONObject cartExtFilter(JDJSONObject p) {
        Group g = promotion(p.optString("activityId", ""));
        if (g == null) {
            JDJSONObject o = new JDJSONObject();
            o.put("code", "1");
            o.put("message", "活动不存在");
            return o;
        }
        Map<String, Integer> inCart = new LinkedHashMap<>();
        for (com.weltetia.common.entity.cart.CartSkuSummary s : com.weltetia.common.controller.ShoppingBaseController.getCartItems()) {
            inCart.merge(s.getSkuId(), s.getNum(), Integer::sum);
        }
        String mainSku = p.optString("skuId", "");
        JDJSONObject hasItems = new JDJSONObject();
        JDJSONArray selected = new JDJSONArray();
        double total = 0;
        int num = 0;
        for (String id : g.wares) {
            int q = inCart.getOrDefault(id, 0);
            hasItems.put(id, q);
            if (q > 0 && wares.containsKey(id)) {
                total += wares.get(id).price * q;
                num += q;
                if (!id.equals(mainSku)) selected.add(id);
            }
        }
        if (!mainSku.isEmpty()) hasItems.put(mainSku, inCart.getOrDefault(mainSku, 0));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(每?)满(\\d+)减(\\d+)").matcher(g.title);
        JDJSONObject r = new JDJSONObject();
        if (m.find()) {
            double threshold = Double.parseDouble(m.group(2));
            double off = Double.parseDouble(m.group(3));
            r.put("achieveCondition", total >= threshold);
            r.put("addMoney", Math.max(0, threshold - total));
            r.put("promotionTotalT", money(m.group(1).isEmpty() ? (total >= threshold ? off : 0) : Math.floor(total / threshold) * off));
            r.put("ladderMsg", total >= threshold ? "已满" + m.group(2) + "元，已减" + m.group(3) + "元" : "还差" + money(threshold - total) + "元可减" + m.group(3) + "元");
        } else {
            r.put("achieveCondition", num > 0);
            r.put("addMoney", 0);
            r.put("promotionTotalT", money(0));
            r.put("ladderMsg", g.title);
        }
        r.put("hasItems", hasItems);
        r.put("sType", g.gifts == null || g.gifts.isEmpty() ? 0 : 13); // 13: the page offers the promotion's gifts
        r.put("hasSelectedGift", g.gifts != null && g.gifts.stream().anyMatch(id -> inCart.getOrDefault(id, 0) > 0));
        r.put("selectedGiftIds", selected);
        r.put("totalPrice", money(total));
        r.put("totalNum", String.valueOf(num));
        r.put("isCheck", true);
        JDJSONObject o = ok();
        o.put("message", "");
        o.put("result", r);
        return o;
    }

    /**
     * The wares of a promotion (activityId) or coupon batch (couponbatch, which names a promotion group of the
     * catalogue) for the converge list: those matching the keyword (sent under "keyword" or under the list's
     * unnamed key "", where a catalogue category id is that category instead), filtered by the drawer's choices,
     * sorted and paged like search; the sort bar's data (filterItemsData.menuFilterItems: composite sorts, price
     * sections of the group's wares), its categories, and the drawer's groups (searchAttr's) over its wares.
     */
    private JDJSONObject promotionSearch(JDJSONObject p, long n) {
        String id = p.optString("activityId", "");
        Group g = promotion(id.isEmpty() ? p.optString("couponbatch", "") : id);
        String unnamed = p.optString("", "");
        boolean category = false;
        for (Category c : categories.values()) category |= unnamed.equals(c.id) || unnamed.equals(c.cid1) || unnamed.equals(c.cid2);
        String keyword = !p.optString("keyword", "").isEmpty() ? p.optString("keyword", "") : category ? "" : unnamed;
        List<Ware> all = new ArrayList<>();
        if (g != null) for (String w : g.wares) if (wares.containsKey(w)) all.add(wares.get(w));
        List<Ware> matched = new ArrayList<>();
        for (Ware w : all) if (matches(haystack(w), keyword)) matched.add(w);
        JDJSONObject filters = new JDJSONObject(new LinkedHashMap<String, Object>(p));
        filters.remove("cid");
        if (category) filters.put("cid", unnamed);
        List<Ware> list = filter(matched, filters);
        sort(list, p.optString("sort"), keyword);
        int page = intParam(p, "page", 1);
        int size = intParam(p, "pagesize", DEFAULT_PAGE_SIZE);
        JDJSONObject o = ok();
        o.put("msg", "");
        o.put("curPage", page);
        o.put("hasNextPage", page * size < list.size());
        o.put("wareCount", list.size());
        o.put("logid", "log" + n);
        o.put("IsSpecialStock", "1");
        o.put("showStyleRule", "search_x_list");
        o.put("darkLine", g == null ? "" : g.title);
        o.put("showMsg", list.isEmpty() ? "没有找到相关商品" : "");
        JDJSONArray rows = page(list, page, size);
        for (int i = 0; i < rows.size(); i++) rows.getJSONObject(i).remove("tnTemplateIdx");
        o.put("wareInfo", rows);
        if (g != null) {
            JDJSONObject banner = new JDJSONObject();
            banner.put("txt", g.title);
            o.put("banner", banner);
        }
        JDJSONObject menu = new JDJSONObject();
        JDJSONArray sorts = new JDJSONArray();
        String[][] names = {{"综合", "0"}, {"销量", "1"}, {"价格从高到低", "2"}, {"价格从低到高", "3"}};
        for (String[] s : names) {
            JDJSONObject e = new JDJSONObject();
            e.put("name", s[0]);
            e.put("tabName", s[0]);
            e.put("sort", s[1]);
            sorts.add(e);
        }
        JDJSONObject commonSort = new JDJSONObject();
        commonSort.put("items", sorts);
        menu.put("commonSort", commonSort);
        JDJSONArray sections = new JDJSONArray();
        JDJSONObject allPrices = new JDJSONObject();
        allPrices.put("name", "全部");
        allPrices.put("type", "all");
        sections.add(allPrices);
        JDJSONArray ranges = priceRanges(all);
        for (int i = 0; i < ranges.size(); i++) {
            JDJSONObject r = ranges.getJSONObject(i);
            JDJSONObject e = new JDJSONObject();
            e.put("name", r.optString("priceRange"));
            e.put("min", r.optString("min"));
            e.put("max", r.optString("max"));
            e.put("type", "range");
            sections.add(e);
        }
        JDJSONObject priceSection = new JDJSONObject();
        priceSection.put("items", sections);
        menu.put("priceSection", priceSection);
        Map<String, JDJSONObject> cid2s = new LinkedHashMap<>();
        for (Ware w : all) {
            Category c = categories.get(w.cat);
            JDJSONObject cid2 = cid2s.get(c.cid2);
            if (cid2 == null) {
                cid2 = new JDJSONObject();
                cid2.put("name", c.name);
                cid2.put("cId", c.cid2);
                cid2.put("field", "cid2");
                cid2.put("childCategories", new JDJSONArray());
                cid2s.put(c.cid2, cid2);
            }
            boolean seen = false;
            JDJSONArray childs = cid2.getJSONArray("childCategories");
            for (int i = 0; i < childs.size(); i++) seen |= c.id.equals(childs.getJSONObject(i).optString("cId"));
            if (!seen) {
                JDJSONObject cid3 = new JDJSONObject();
                cid3.put("name", c.name);
                cid3.put("cId", c.id);
                cid3.put("field", "cid3");
                childs.add(cid3);
            }
        }
        JDJSONObject filterItems = searchAttr(filters, matched).getJSONObject("filterItemsData");
        filterItems.put("menuFilterItems", menu);
        filterItems.put("catelogyList", new JDJSONArray(new ArrayList<Object>(cid2s.values())));
        o.put("filterItemsData", filterItems);
        return o;
    }

    /**
     * The gifts of a promotion (its group's "gifts" in the catalogue) with each one's stock; the amount the
     * chosen wares still lack for the promotion's threshold is told by cartExtFilter.
     */
    private JDJSONObject promotionGifts(JDJSONObject p) {
        Group g = promotion(p.optString("activityId", ""));
        JDJSONArray gifts = new JDJSONArray();
        if (g != null && g.gifts != null) {
            for (String id : g.gifts) {
                Ware w = wares.get(id);
                if (w == null) continue;
                JDJSONObject gift = new JDJSONObject();
                gift.put("id", w.id);
                gift.put("name", w.name);
                gift.put("imagePath", w.image);
                gift.put("stockState", w.stock ? "有货" : "无货");
                gift.put("stockCode", w.stock ? 0 : 1);
                gifts.add(gift);
            }
        }
        JDJSONObject r = new JDJSONObject();
        r.put("maxGiftNum", gifts.size());
        r.put("imageDomain", IMG);
        r.put("giftList", gifts);
        JDJSONObject o = ok();
        o.put("result", r);
        return o;
    }

    /** What the cart holds of a coupon batch's wares (couponbatch names a promotion group): their count and cost. */
    private JDJSONObject couponCost(JDJSONObject p) {
        Group g = promotion(p.optString("couponbatch", ""));
        if (g == null) {
            JDJSONObject o = new JDJSONObject();
            o.put("code", "1");
            return o;
        }
        Map<String, Integer> inCart = new LinkedHashMap<>();
        for (com.weltetia.common.entity.cart.CartSkuSummary s : com.weltetia.common.controller.ShoppingBaseController.getCartItems()) {
            inCart.merge(s.getSkuId(), s.getNum(), Integer::sum);
        }
        double total = 0;
        int num = 0;
        for (String id : g.wares) {
            int q = inCart.getOrDefault(id, 0);
            if (q > 0 && wares.containsKey(id)) {
                total += wares.get(id).price * q;
                num += q;
            }
        }
        JDJSONObject r = new JDJSONObject();
        r.put("promotionTotalT", num == 0 ? "" : money(total));
        r.put("totalPrice", money(total));
        r.put("totalNum", String.valueOf(num));
        JDJSONObject o = ok();
        o.put("result", r);
        return o;
    }

    /**
     * Suggestions within a promotion (activityId) or coupon batch (couponbatch): the names of its wares, and of
     * their brands, that contain the typed text, as attachType "100" rows; without a scope, none.
     */
    private JDJSONObject searchTip(JDJSONObject p, long n) {
        String id = p.optString("activityId", "");
        Group g = promotion(id.isEmpty() ? p.optString("couponbatch", "") : id);
        String typed = p.optString("keyword", "").trim().toLowerCase(Locale.ROOT);
        LinkedHashMap<String, String> words = new LinkedHashMap<>();
        if (g != null && !typed.isEmpty()) {
            for (String wid : g.wares) {
                Ware w = wares.get(wid);
                if (w == null) continue;
                Brand b = brands.get(w.brand);
                if (b != null && (b.name.toLowerCase(Locale.ROOT).contains(typed) || b.alias.toLowerCase(Locale.ROOT).contains(typed))) {
                    words.putIfAbsent(b.name, wid);
                }
                if (w.name.toLowerCase(Locale.ROOT).contains(typed)) {
                    String[] parts = w.name.split("\\s+");
                    words.putIfAbsent(parts.length > 1 ? parts[0] + " " + parts[1] : w.name, wid);
                }
            }
        }
        JDJSONArray rows = new JDJSONArray();
        int i = 0;
        for (String word : words.keySet()) {
            JDJSONObject row = new JDJSONObject();
            row.put("searchQuery", word);
            row.put("keyword", word);
            row.put("attachType", "100");
            row.put("reportId", ++i);
            rows.add(row);
        }
        JDJSONObject o = ok();
        o.put("remquery", p.optString("keyword", ""));
        o.put("dataList", rows);
        o.put("functionId", "searchTip");
        o.put("version", "tip" + n);
        return o;
    }

    private JDJSONObject upcCodeScan(JDJSONObject p) {
        String code = p.optString("barcode", p.optString("upc", p.optString("code", "")));
        for (Ware w : wares.values()) {
            if (code.equals(w.upc)) {
                JDJSONObject o = ok();
                o.put("wareInfo", wareJson(w));
                o.put("keyword", brands.get(w.brand).name + " " + categories.get(w.cat).name);
                return o;
            }
        }
        JDJSONObject o = new JDJSONObject();
        o.put("code", "1");
        o.put("msg", "未找到条码对应的商品");
        return o;
    }
}
