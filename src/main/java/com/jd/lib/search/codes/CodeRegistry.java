/*
 * Holds process-wide state as pairs of maps between keyword strings and integer codes, one pair
 * per category, each next to an int base value. Nothing here fills or reads the maps, and each
 * forward map and its reverse map are separate objects, so code that adds a keyword must update
 * both to keep them in step. Every field is public, static and non-final, so any class can replace
 * a map or change a base at run time.
 */
package com.jd.lib.search.codes;

import java.util.HashMap;

/**
 * Static registry of keyword-to-code maps, their reverse maps and the base
 * values of the code ranges.
 */
public class CodeRegistry {

    /**
     * HashMap is not synchronized, so writes from several threads to this or any other map here
     * need outside locking.
     */
    public static HashMap<String, Integer> keywordToCodeMain = new HashMap<>();
    public static HashMap<Integer, String> codeToKeywordMain = new HashMap<>();
    public static int mainCodeBase = 10000;

    public static HashMap<String, Integer> keywordToCodeFilter = new HashMap<>();
    public static HashMap<Integer, String> codeToKeywordFilter = new HashMap<>();
    public static int filterCodeBase = 20000;

    public static HashMap<String, Integer> keywordToCodeSort = new HashMap<>();
    public static HashMap<Integer, String> codeToKeywordSort = new HashMap<>();
    public static int sortCodeBase = 30000;

    public static HashMap<String, Integer> keywordToCodeCart = new HashMap<>();
    public static HashMap<Integer, String> codeToKeywordCart = new HashMap<>();
    public static int cartCodeBase = 40000;

    /**
     * A base value with no maps paired to it.
     */
    public static int reservedCodeBase = 50000;

    /**
     * Unlike the main, filter, sort and cart categories, this map has no reverse map.
     */
    public static HashMap<String, Integer> keywordToCodeExtra = new HashMap<>();
    public static int extraCodeBase = 60000;

    public static int secondaryCodeBase = 70000;
    public static int tertiaryCodeBase = 80000;

    /**
     * Equal to mainCodeBase, as are legacyCodeBase and newCodeBase, so a code alone does not show
     * which of these bases it was counted from.
     */
    public static int defaultCodeBase = 10000;

    public static HashMap<String, Integer> keywordToCodeDefault = new HashMap<>();

    // Two maps that are created but not kept
    static {
        new HashMap<>();
        new HashMap<>();
    }

    public static HashMap<String, Integer> keywordToCodeLegacy = new HashMap<>();
    public static HashMap<Integer, String> codeToKeywordLegacy = new HashMap<>();
    public static int legacyCodeBase = 10000;

    public static HashMap<String, Integer> keywordToCodeNew = new HashMap<>();
    public static HashMap<Integer, String> codeToKeywordNew = new HashMap<>();
    public static int newCodeBase = 10000;

    public static HashMap<String, Integer> keywordToCodeOther = new HashMap<>();
    public static int otherCodeBase = 20000;
}
