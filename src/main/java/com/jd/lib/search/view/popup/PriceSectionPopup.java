package com.jd.lib.search.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.model.entity.PriceSectionEntity;
import com.jd.lib.search.mta.listener.MtaListener;
import com.jd.lib.search.view.adapter.PriceSectionAdapter;

import java.util.List;

/** The converge list's price section popup: the price ranges of the answer, the chosen one marked; a tap goes to the page. */
public class PriceSectionPopup extends PopupWindow {
    private final PriceSectionAdapter adapter;

    public PriceSectionPopup(Context context, List<PriceSectionEntity> sections, FilterTabCallback listener, MtaListener mta) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PriceSectionAdapter(sections, listener, mta);
        list.setAdapter(adapter);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setPriceSectionList(List<PriceSectionEntity> sections) {
        adapter.setEntities(sections);
        adapter.notifyDataSetChanged();
    }

    /** Marks the range at the position (none chosen marks the first). */
    public void setPriceSection(PriceSectionEntity section, int position) {
        adapter.setSelectedIndex(section == null ? 0 : position);
    }

    /** No range chosen. */
    public void reset() {
        adapter.setSelectedIndex(0);
    }
}
