/*
 * Keeps product-list style data in two places: one file under the app cache directory that holds a
 * raw string, and the TemplateStore singleton that holds the parsed template and its version.
 * applyStyles either saves incoming styles to the store or falls back to the stored ones, then
 * overlays "stylesAB" on them in place. parseTemplate picks one list style out of a styles object
 * and, when listStyleType is non-zero, prefers that style's "V" variant.
 */
package com.jd.lib.search.cache;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.ProductTemplateData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Set;

/**
 * 商品列表数据本地缓存工具类
 * <p>
 * 该类负责管理模板数据的读取、写入和版本控制
 */
public class ProductListCache {

    /**
     * Null when the instance is built without a context; File then treats the name alone as a path
     * relative to the working directory.
     */
    private File cacheDir;
    /**
     * The version from the latest applyStyles input, or one fetched lazily from TemplateStore by
     * getVersion.
     */
    private String version;

    public ProductListCache(Context context) {
        // A null context leaves cacheDir null and creates no directory.
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        File cacheDir = new File(appContext.getCacheDir(), "product_list");
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    public ProductListCache() {}

    private static void closeQuietly(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                System.err.println("关闭读取器失败: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * The name is a hex form of a digest of a fixed string, so every instance reads and writes the
     * same file; if the digest cannot be computed, a fixed numeric name is used instead.
     */
    private File getCacheFile() {
        String fileName= "search" + "_product_list";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(fileName.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) hexString.append(Integer.toHexString(0xFF & b));
            fileName = hexString.toString();
        } catch (Exception e) {
            fileName= String.valueOf(896716581);
        }
        return new File(this.cacheDir, fileName);
    }

    public String readCache() {
        File file = getCacheFile();
        // A missing, non-regular or unreadable file yields null rather than an empty string.
        if (!file.exists() || !file.isFile() || !file.canRead()) return null;
        if (!file.exists() ||!file.isFile() || !file.canRead()) {
            return null;
        }
        StringBuilder contentBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8),
                1024 * 8
            );
            String line;
            while ((line = reader.readLine()) != null) contentBuilder.append(line).append(System.lineSeparator());
            // Lines are joined with the platform separator and the trailing one is removed, so a
            // file holding "a\nb\n" reads back as "a", separator, "b".
            if (contentBuilder.length() > 0) contentBuilder.delete(contentBuilder.length() - System.lineSeparator().length(), contentBuilder.length());
            return contentBuilder.toString();
        } catch (IOException e) {
            System.err.println("读取文件失败: " + e.getMessage());
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        // Reached only after an IOException, so read errors also return null.
        return null;
    }

    /**
     * Synchronized so that writes through the same instance do not interleave; the file is
     * truncated and rewritten whole, a null argument writes nothing, and write failures are only
     * printed.
     */
    public synchronized void writeCache(String style) {
        if (style == null) return;
        File file = getCacheFile();
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        try {
            fos = new FileOutputStream(file);
            writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
            writer.write(style);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) writer.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                //ignored
            }
        }
    }

    public void applyStyles(JDJSONObject styleData) {
        // stylesAB is optional; when it is null the later merge does nothing.
        JDJSONObject styleAB = styleData.optJSONObject("stylesAB");
        JDJSONObject newStyle;
        // Fresh "styles" in the input are copied into a new object, along with the version when it
        // is a String, and given to TemplateStore to persist in the background; otherwise styles
        // come from the stored template, or stay null when none is stored.
        if (styleData.optJSONObject("styles") != null) {
            JDJSONObject newData = new JDJSONObject();
            if (styleData.containsKey("version") && styleData.get("version") instanceof String) {
                version = (String) styleData.get("version");
                TemplateStore.SingletonHolder.getInstance().setVersion(this.version);
                newData.put("version", this.version);
            }
            if (styleData.containsKey("styles") && styleData.get("styles") != null)
                newData.put("styles", styleData.get("styles"));
            TemplateStore.SingletonHolder.getInstance().saveTemplate(newData);
            newStyle = styleData.optJSONObject("styles");
        } else {
            JDJSONObject jsonObject = TemplateStore.SingletonHolder.getInstance().loadTemplate();
            newStyle = jsonObject != null ? jsonObject.optJSONObject("styles") : null;
        }
        // The overlay mutates newStyle in place; nothing is returned.
        mergeStyles(newStyle, styleAB);
        if (newStyle != null) {
            JDJSONObject styles = newStyle.optJSONObject("styles");
            if (styles == null && newStyle.optJSONObject("stylesV") != null)
                newStyle.optJSONObject("stylesV");
            else if (styles != null && newStyle.optJSONObject("stylesV") != null) {
                JDJSONObject stylesV = newStyle.optJSONObject("stylesV");
                mergeStyles(styles, stylesV);
            }
        }
    }

    /**
     * Recursively overlays source onto target: a key missing or null in target takes the source
     * value, a String source always overwrites, and objects on both sides merge; e.g. target
     * {a:"1", b:{x:1}} with source {a:"2", b:{y:2}, c:3} becomes {a:"2", b:{x:1,y:2}, c:3}. Other
     * non-null target values such as numbers are kept, null source values are ignored, and empty
     * keys are skipped.
     */
    private static void mergeStyles(JDJSONObject target, JDJSONObject source) {
        if (target == null || source == null) return;
        Set<String> sources = source.keySet();
        if (sources.size() == 0) return;
        for (String key : sources) {
            if (TextUtils.isEmpty(key)) continue;
            if (source.get(key) != null && target.get(key) == null) target.put(key, source.get(key));
            else if (source.get(key) instanceof String) target.put(key, source.get(key));
            else if (source.get(key) instanceof JDJSONObject && target.get(key) instanceof JDJSONObject) mergeStyles((JDJSONObject) target.get(key), (JDJSONObject) source.get(key));
        }
    }

    public String getVersion() {
        // An empty version triggers a lookup in TemplateStore, which may load the persisted
        // template; the result is kept for later calls.
        if (TextUtils.isEmpty(this.version)) this.version = TemplateStore.SingletonHolder.getInstance().getVersion();
        return this.version;
    }

    /**
     * Returns null for null data, an empty listStyle or no matching entry. Type 0 parses
     * data[listStyle]. Any other type prefers data[listStyle + "V"] (for listStyle "grid" that is
     * "gridV"), falls back to data[listStyle] when that object is absent, and returns null when it
     * is present but empty.
     */
    public static ProductTemplateData parseTemplate(JDJSONObject data, String listStyle, int listStyleType) {
        if (data == null || TextUtils.isEmpty(listStyle)) return null;
        if (listStyleType == 0) {
            String styleInfo = data.optString(listStyle);
            if (TextUtils.isEmpty(styleInfo)) return null;
            return JDJSON.parseObject(styleInfo, ProductTemplateData.class);
        }
        JDJSONObject styleV = data.optJSONObject(listStyle + "V");
        if (styleV == null) {
            String styleInfo = data.optString(listStyle);
            if (TextUtils.isEmpty(styleInfo)) return null;
            return JDJSON.parseObject(styleInfo, ProductTemplateData.class);
        }
        if (styleV.size() == 0) return null;
        return JDJSON.parseObject(styleV.toString(), ProductTemplateData.class);
    }
}
