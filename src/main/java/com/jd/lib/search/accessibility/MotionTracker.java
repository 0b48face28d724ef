/*
 * Records one touch gesture and turns it into an encoded trace string, or, in its other role, sets
 * the status bar mode for a product list screen. The no-argument constructor sets up tracking.
 * recordTouch stores the down point, appends move points to a bounded list and stores the up
 * point. buildTrace then summarizes these, samples up to ten move points through sampleTrail,
 * prefixes a 12-digit hex tag derived from a caller seed, Base64-encodes the text and clears the
 * move list. The three-argument constructor reuses the same three fields to hold the title view,
 * presenter and activity that jumpToDetail reads, so each instance should be used only in the role
 * matching its constructor.
 */
package com.jd.lib.search.accessibility;

import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;

import com.jd.lib.search.core.model.entity.productlist.MoveEntity;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseui.SearchBaseThemeTitleView;
import com.jd.lib.search.view.baseview.ProductListTitleView;
import com.weltetia.corelib.utils.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class MotionTracker {
    /**
     * Holds the down-event MoveEntity in tracking mode, or the title view in status-bar mode.
     */
    private Object startPoint;
    /**
     * Holds the list of move MoveEntity values in tracking mode, kept to at most 1000 entries by
     * recordTouch, or the presenter in status-bar mode.
     */
    private Object points;
    /**
     * Holds the up-event MoveEntity in tracking mode, or the activity in status-bar mode.
     * buildTrace returns -100 until it is set.
     */
    private Object endPoint;

    public MotionTracker() {
        this.points = new ArrayList();
    }

    public MotionTracker(ProductListActivity productListActivity, ProductListPresenter productListPresenter, ProductListTitleView productListTitleView) {
        this.startPoint = productListTitleView;
        this.points = productListPresenter;
        this.endPoint = productListActivity;
    }

    /**
     * Picks every i-th entry (indices i-1, 2i-1, …), at most ten of them, and writes each as
     * |x,y,dt, where dt is the gap in ms from the previously picked entry, so the first dt is
     * always 0. Returns an empty string when i is below 1 or larger than the list size. Example:
     * with 25 entries and i = 2, k is 12, capped to 10, picking indices 1, 3, …, 19.
     */
    private static String sampleTrail(ArrayList arraylist, int i) {
        if(i < 1 || arraylist.size() < i) {
            return "";
        }
        // Integer division already floors here; since the guard ensures size is at least i, k is
        // at least 1.
        int k = (int)Math.floor(arraylist.size() / i);
        if(k > 10) {
            k = 10;
        }
        ArrayList<MoveEntity> arraylist1 = new ArrayList<>();
        int j = 0;
        while(j < k) {
            ++j;
            arraylist1.add((MoveEntity)arraylist.get(i * j - 1));
        }
        // Index 0 exists because k is at least 1, so at least one entry was picked.
        long previous = arraylist1.get(0).t;
        StringBuilder stringBuilder = new StringBuilder();
        for(MoveEntity entity : arraylist1) {
            stringBuilder.append("|");
            stringBuilder.append(entity.x);
            stringBuilder.append(",");
            stringBuilder.append(entity.y);
            stringBuilder.append(",");
            stringBuilder.append(entity.t - previous);
            previous = entity.t;
        }
        return stringBuilder.toString();
    }

    /**
     * Dispatches on the raw action: 0 (down) and 1 (up) overwrite the single start and end points,
     * and 2 (move) appends to the trail. Other actions are ignored. Times come from the wall
     * clock, not from the event's own timestamp.
     */
    public void recordTouch(MotionEvent motionevent) {
        if(motionevent == null) {
            return;
        }
        switch(motionevent.getAction()) {
            case 0: {
                // Down coordinates are rounded, while the up and move coordinates below are
                // truncated toward zero by intValue.
                this.startPoint = new MoveEntity(Math.round(motionevent.getX()), Math.round(motionevent.getY()), System.currentTimeMillis());
                break;
            }
            case 1: {
                this.endPoint = new MoveEntity((new Double(motionevent.getX())).intValue(), (new Double(motionevent.getY())).intValue(), System.currentTimeMillis());
                break;
            }
            case 2: {
                ArrayList trail = (ArrayList)this.points;
                // Keeps the list bounded: once it holds 1000 points, it is cut to the first point
                // plus the latest 399, which is 400. The new point then makes 401, so the list
                // never exceeds 1000 entries.
                if(trail.size() > 999) {
                    ArrayList arraylist = new ArrayList();
                    arraylist.add((MoveEntity)trail.get(0));
                    arraylist.addAll(trail.subList(trail.size() - 399, trail.size()));
                    trail.clear();
                    trail.addAll(arraylist);
                    arraylist.clear();
                }
                trail.add(new MoveEntity((new Double(motionevent.getX())).intValue(), (new Double(motionevent.getY())).intValue(), System.currentTimeMillis()));
                break;
            }
        }
    }

    public void reset() {
        ArrayList arraylist = (ArrayList)this.points;
        if(arraylist != null && !arraylist.isEmpty()) {
            arraylist.clear();
        }
    }

    /**
     * Builds |moveCount,downToUpMs,firstMoveToUpMs,appWidth,appHeight, then the sampled move
     * points, then |upX,upY,msSinceLastMove. It prepends a 12-character hex tag computed from s
     * plus that text, then Base64-encodes the result with flags 11. Any exception yields -100,
     * including an empty move list. The move list is cleared once the text is built, so each call
     * consumes the gesture, while the start and end points are kept.
     */
    public String buildTrace(String s) {
        try {
            if(this.endPoint == null) {
                return "-100";
            }
            ArrayList arraylist = (ArrayList)this.points;
            int i = arraylist.size();
            MoveEntity start = (MoveEntity)this.startPoint;
            MoveEntity end = (MoveEntity)this.endPoint;
            // Gives the down-to-up duration, or 0 when no down event was recorded.
            long l = start == null ? 0L : end.t - start.t;
            long l1 = 0L;
            if(arraylist.size() > 0) {
                MoveEntity first = (MoveEntity)arraylist.get(0);
                if(first != null) {
                    l1 = end.t - first.t;
                }
            }
            String s1 = "|" + i + "," + l + "," + l1 + "," + DisplayUtil.getAppWidth() + "," + DisplayUtil.getAppHeight();
            ArrayList arraylist1 = new ArrayList();
            // Trims the sampling copy the same way recordTouch does, to the first point plus the
            // latest 399, while the count above and the step below still use the full list size.
            if(arraylist.size() > 400) {
                int size = arraylist.size();
                arraylist1.add((MoveEntity)arraylist.get(0));
                arraylist1.addAll(arraylist.subList(size - 399, size));
            }
            else {
                arraylist1.addAll(arraylist);
            }

            // Chooses the step so that about ten points are sampled. With 57 points, step is 5 and
            // the picks are indices 4, 9, …, 49. With 1000 points trimmed to 400, step is 100 and
            // only four are picked (99, 199, 299, 399), because sampleTrail bounds k by its own
            // list size.
            int step = 1;
            if(arraylist.size() > 10) {
                step = (int)Math.floor(arraylist.size() / 10);
            }

            String s2 = sampleTrail(arraylist1, step);
            // Throws when the move list is empty, and the catch below then returns -100.
            MoveEntity last = (MoveEntity)arraylist.get(arraylist.size() - 1);
            String s3 = "|" + end.x + "," + end.y + "," + (end.t - last.t);
            String trace = s1 + s2 + s3;
            StringBuilder stringBuilder = new StringBuilder();
            String seed = s + trace;
            String prefix;
            if(TextUtils.isEmpty(seed)) {
                prefix = "";
            }
            else {
                // 12 hex digits sampled evenly from the seed
                int gap = (int)Math.floor(seed.length() / 12);
                StringBuilder stringBuilder1 = new StringBuilder();
                for(int j = 0; j < 12; j++) {
                    // A char code modulo 12 lies in 0–11, so each append is a single hex digit 0–b
                    // and the prefix is always 12 characters. With a seed shorter than 12, gap is
                    // 0 and every digit comes from the first character.
                    stringBuilder1.append(Integer.toHexString(seed.charAt(gap * j) % 12));
                }
                prefix = stringBuilder1.toString();
            }
            String result = stringBuilder.append(prefix).append(trace).toString();
            arraylist.clear();
            if(TextUtils.isEmpty(result)) {
                return "-100";
            }
            return Base64.encodeToString(result.getBytes(Charset.defaultCharset()), 11);
        }
        catch(Exception e) {
            if(Log.D) {
                Log.d("Exception", e.toString());
            }
            return "-100";
        }
    }

    /** Skus clicked in this list, in click order (touch tracking mode). */
    private final java.util.LinkedHashSet<String> clickedSkus = new java.util.LinkedHashSet<>();

    /**
     * Null or empty SKUs are ignored. A repeated SKU keeps its first-click position, because the
     * set ignores duplicates.
     */
    public void addClickedSku(String sku) {
        if (!TextUtils.isEmpty(sku)) {
            clickedSkus.add(sku);
        }
    }

    /**
     * Used in status-bar mode only: it reads the objects stored by the three-argument constructor
     * and does nothing if any of them is missing. For a Taro card, the title view updates the
     * status bar mode for the activity; otherwise ViewUtil applies its mode.
     */
    public void jumpToDetail(boolean isTnCard) {
        SearchBaseThemeTitleView productlisttitleview = (ProductListTitleView)this.startPoint;
        ProductListPresenter productlistpresenter = (ProductListPresenter)this.points;
        ProductListActivity productlistactivity = (ProductListActivity)this.endPoint;
        if(SearchDataUtils.hasNullArg(productlisttitleview, productlistpresenter, productlistactivity)) {
            return;
        }
        if(isTnCard) {
            productlisttitleview.updateStatusBarMode(productlistactivity);
            return;
        }
        ViewUtil.setStatusBarMode(productlistactivity);
    }
}
