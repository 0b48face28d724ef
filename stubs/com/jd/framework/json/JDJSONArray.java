/*
 * Stand-in for the host JSON SDK's array (com.jd.framework.json.JDJSONArray): a List of JSON values with
 * fastjson-style get* and org.json-style opt* readers by index that convert leniently.
 */
package com.jd.framework.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Keeps its elements in a wrapped list (a new ArrayList when given null) and passes every List
 * call straight to it. Reading past either end through optString gives "" and through
 * optJSONObject gives null, while getJSONObject lets List.get throw. When toJSONObject returns a
 * different object, getJSONObject stores it back at that index, and optJSONObject turns any
 * RuntimeException into null.
 */
public class JDJSONArray extends JDJSON implements List<Object>, java.io.Serializable {
    private final List<Object> list;

    public JDJSONArray() {
        list = new ArrayList<>();
    }

    public JDJSONArray(List<Object> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    // ---- List
    @Override public int size() { return list.size(); }
    @Override public boolean isEmpty() { return list.isEmpty(); }
    @Override public boolean contains(Object o) { return list.contains(o); }
    @Override public Iterator<Object> iterator() { return list.iterator(); }
    @Override public Object[] toArray() { return list.toArray(); }
    @Override public <T> T[] toArray(T[] a) { return list.toArray(a); }
    @Override public boolean add(Object o) { return list.add(o); }
    @Override public boolean remove(Object o) { return list.remove(o); }
    @Override public boolean containsAll(Collection<?> c) { return list.containsAll(c); }
    @Override public boolean addAll(Collection<?> c) { return list.addAll(c); }
    @Override public boolean addAll(int index, Collection<?> c) { return list.addAll(index, c); }
    @Override public boolean removeAll(Collection<?> c) { return list.removeAll(c); }
    @Override public boolean retainAll(Collection<?> c) { return list.retainAll(c); }
    @Override public void clear() { list.clear(); }
    @Override public Object get(int index) { return list.get(index); }
    @Override public Object set(int index, Object element) { return list.set(index, element); }
    @Override public void add(int index, Object element) { list.add(index, element); }
    @Override public Object remove(int index) { return list.remove(index); }
    @Override public int indexOf(Object o) { return list.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return list.lastIndexOf(o); }
    @Override public ListIterator<Object> listIterator() { return list.listIterator(); }
    @Override public ListIterator<Object> listIterator(int index) { return list.listIterator(index); }
    @Override public List<Object> subList(int fromIndex, int toIndex) { return list.subList(fromIndex, toIndex); }
    @Override public boolean equals(Object o) { return o instanceof JDJSONArray ? list.equals(((JDJSONArray) o).list) : list.equals(o); }
    @Override public int hashCode() { return list.hashCode(); }

    private Object at(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    // ---- typed readers
    public String optString(int index) {
        String s = toStr(at(index));
        return s == null ? "" : s;
    }

    public JDJSONObject getJSONObject(int index) {
        Object v = list.get(index);
        JDJSONObject o = toJSONObject(v);
        if (o != null && o != v) {
            list.set(index, o);
        }
        return o;
    }

    public JDJSONObject optJSONObject(int index) {
        try {
            return index >= 0 && index < list.size() ? getJSONObject(index) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

}
