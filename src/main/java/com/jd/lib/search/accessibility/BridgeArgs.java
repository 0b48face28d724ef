package com.jd.lib.search.accessibility;

import com.jd.lib.search.util.SearchDataUtils;
import com.jd.taronative.api.interfaces.IBridgeProcessor;

import org.json.JSONObject;

/**
 * 桥接调用参数的读取工具
 */
public class BridgeArgs {

    /**
     * 获取指定下标的 JSONObject
     *
     * @param position position
     * @param args     args
     * @return JSONObject 无则为 null
     */
    public static JSONObject getJsonObject(int position, Object[] args) {
        // Returns null when args is null, the position is out of range, or the element is not a
        // JSONObject.
        try {
            if (isArgOfType(position, JSONObject.class, args)) {
                Object arg = args[position] ;
                if (arg instanceof JSONObject) {
                    return (JSONObject) arg;
                }
            }
        } catch (Exception ignore) {}
        return null;
    }

    /**
     * 获取第一个参数的 JSONObject
     *
     * @param args args
     * @return JSONObject 无则为 null
     */
    public static Object getFirstJsonObject(Object[] args) {
        // Returns args[0] when it is already a JSONObject, parses it when it is a String, and null
        // otherwise.
        try {
            if (isArgOfType(0, JSONObject.class, args)) {
                return JSONObject.class.cast(args[0]);
            } else if (isArgOfType(0, String.class, args)) {
                return SearchDataUtils.parseObject(args[0].toString(), JSONObject.class);
            }
        } catch (Exception ignore) {}
        return null;
    }

    /**
     * 通过下标获取String
     *
     * @param position position
     * @param args     args
     * @return String 无则为 ""
     */
    public static String getStringArg(int position, Object[] args) {
        // A null element is not an instance of String, so it also gives "".
        try {
            if (isArgOfType(position, String.class, args)) {
                return (String) args[position];
            } else {
                return "";
            }
        } catch (Exception ignore) {
            return "";
        }
    }

    /*
     * 不提供index，返回参数中的第一个回调
     */
    public static IBridgeProcessor.IBridgeCallback getCallback(Object[] args) {
        // The first callback in array order wins. The result is null when there is none or args is
        // null.
        if (args != null) {
            for (Object obj : args) {
                if (obj instanceof IBridgeProcessor.IBridgeCallback) {
                    return (IBridgeProcessor.IBridgeCallback) obj;
                }
            }
            return null;
        } else {
            return null;
        }
    }
    /**
     * 判断 index 下标 所代表的 参数（原生提供） 是否 为  指定类型的参数
     * @param index index
     * @param klass klass
     * @param args args
     * @return boolean
     */
    public static boolean isArgOfType(int index, Class<?> klass, Object[] args) {
        // A negative index passes this check, but the array access then throws, which is caught
        // and gives false. A null element also gives false.
        if (args == null || args.length <= index) { return false ; }
        try {
            return klass.isInstance(args[index]);
        } catch (Exception ignore){}
        return false;
    }
}
