/*
 * Stand-in for the host's address picker view (com.weltetia.common.ui.JDAddressSelectView): a title
 * row (back, title, close), a location row, the list of the level being chosen and an optional
 * bottom button. The page's AddressHelper loads each level: first (type 1, "getProvinces") the
 * usual addresses or the provinces, then (type 3) "getCities", "getCounties", "getTowns" for the
 * area just picked. Picking a usual address, or an area after which the helper wants no further
 * level (or the next level is empty), makes it the current delivery address (AddressUtil),
 * tells the helper onAddressSelected and closes through it.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltetia.common.entity.AddressBaseMode;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.ui.address.entity.TabInfoBean;
import com.weltetia.common.utils.AddressUtil;

import java.util.ArrayList;
import java.util.List;

public class JDAddressSelectView extends LinearLayout {
    /** The page's side of the picker: loads levels, hears picks and closes it. */
    public interface AddressHelper {
        void loadAddress(int type, String extraParam, AddressGlobal global, OnAddressLoadCompletedListener listener);

        void onAddressSelected(int index, AddressGlobal global);

        void onHotCitySelected(String name, AddressGlobal global);

        void close();

        void onTabSelected(String tab);

        /** Whether to go on after the area picked with this many tabs open (false: done). */
        boolean onThirdAddressSelected(int tabWidth, AddressBaseMode addressMode);

        boolean onThirdAddressHasNext(int index, AddressBaseMode addressMode);
    }

    /** Click tracking of the picker. */
    public interface JMAHelper {
        void onSelectedOtherClick();

        void onCloseClick();
    }

    /** How a load went: the usual full addresses, or the areas of a level (with its tabs). */
    public interface OnAddressLoadCompletedListener {
        void onFullAddressLoadCompleted(boolean success, List<AddressGlobal> addresses);

        void onThirdAddressLoadCompleted(boolean success, int loadType, List<AddressBaseMode> areas, List<TabInfoBean> tabs, String message);
    }

    private static final String[] NEXT_ACTIONS = {"getCities", "getCounties", "getTowns"};

    private LinearLayout titleLayout;
    private ImageView backBtn;
    private TextView locationLine;
    private LinearLayout list;
    private TextView bottomBtn;
    private int type = 1;
    private AddressHelper helper;
    private final List<JMAHelper> jmaHelpers = new ArrayList<>();
    private AddressGlobal current = new AddressGlobal();
    private final List<AddressBaseMode> picked = new ArrayList<>();
    private boolean locationFunction;
    private boolean darkMode;
    private ILocationClickStateListener locationListener;
    private OnLocationViewShowListener locationViewShowListener;

    private final OnAddressLoadCompletedListener loadListener = new OnAddressLoadCompletedListener() {
        @Override
        public void onFullAddressLoadCompleted(boolean success, List<AddressGlobal> addresses) {
            if (success && addresses != null) {
                showFullAddresses(addresses);
            }
        }

        @Override
        public void onThirdAddressLoadCompleted(boolean success, int loadType, List<AddressBaseMode> areas, List<TabInfoBean> tabs, String message) {
            if (!success) {
                return;
            }
            if ((areas == null || areas.isEmpty()) && !picked.isEmpty()) {
                finish(picked.size() - 1);
            } else if (areas != null) {
                showAreas(areas);
            }
        }
    };

    public JDAddressSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        backBtn = new ImageView(context);
        backBtn.setImageResource(android.R.drawable.ic_media_previous);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleLayout.addView(backBtn, new LayoutParams(dp(40), dp(44)));
        TextView title = new TextView(context);
        title.setText("配送至");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleLayout.addView(title, new LayoutParams(0, dp(44), 1));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setGravity(Gravity.CENTER);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (JMAHelper jma : jmaHelpers) {
                    jma.onCloseClick();
                }
                if (helper != null) {
                    helper.close();
                }
            }
        });
        titleLayout.addView(close, new LayoutParams(dp(40), dp(44)));
        addView(titleLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        locationLine = new TextView(context);
        locationLine.setPadding(dp(12), dp(8), dp(12), dp(8));
        locationLine.setVisibility(GONE);
        locationLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationListener != null) {
                    locationListener.onClick(current.getId() > 0 ? (int) current.getId() : -1);
                }
            }
        });
        addView(locationLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        scroll.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bottomBtn = new TextView(context);
        bottomBtn.setText("选择其他地址");
        bottomBtn.setGravity(Gravity.CENTER);
        bottomBtn.setPadding(0, dp(12), 0, dp(12));
        bottomBtn.setVisibility(GONE);
        bottomBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (JMAHelper jma : jmaHelpers) {
                    jma.onSelectedOtherClick();
                }
                picked.clear();
                load(2, "getProvinces");
            }
        });
        addView(bottomBtn, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshTheme();
    }

    public void setSource(String source) {
    }

    public void setSubModuleType(int subModuleType) {
    }

    public void setLocationFunction(boolean enabled, int mode) {
        this.locationFunction = enabled;
    }

    public void setLocationListener(ILocationClickStateListener listener) {
        this.locationListener = listener;
    }

    public void setLocationViewShowListener(OnLocationViewShowListener listener) {
        this.locationViewShowListener = listener;
    }

    public void setTitleLayoutVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    public View getlocationLine() {
        return locationLine;
    }

    public View getBackBtn() {
        return backBtn;
    }

    public void setIsShowBottomBtn(boolean show) {
        bottomBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public JDAddressSelectView setAutoDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        return this;
    }

    public void refreshTheme() {
        setBackgroundColor(darkMode ? Color.rgb(0x1D, 0x1B, 0x1B) : Color.WHITE);
        int text = textColor();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                ((TextView) list.getChildAt(i)).setTextColor(text);
            }
        }
        locationLine.setTextColor(text);
        bottomBtn.setTextColor(Color.rgb(0xFA, 0x2C, 0x19));
    }

    private int textColor() {
        return darkMode ? Color.rgb(0xEC, 0xEC, 0xEC) : Color.rgb(0x1A, 0x1A, 0x1A);
    }

    public void initData(int type, AddressHelper helper) {
        this.type = type;
        this.helper = helper;
    }

    public void addJMAHelper(JMAHelper jma) {
        if (jma != null) {
            jmaHelpers.add(jma);
        }
    }

    /** Starts the picker from the given address: the location row, then the first level. */
    public void showAddress(AddressGlobal global) {
        current = global != null ? global : new AddressGlobal();
        picked.clear();
        boolean showLocation = locationFunction && !TextUtils.isEmpty(current.getWhere());
        locationLine.setText(current.getWhere());
        locationLine.setVisibility(showLocation ? VISIBLE : GONE);
        if (locationViewShowListener != null) {
            locationViewShowListener.onShow(showLocation, (int) current.getId());
        }
        load(type, "getProvinces");
    }

    /** Loads the level being chosen again. */
    public void refresh() {
        if (helper == null) {
            return;
        }
        load(picked.isEmpty() ? type : 3, picked.isEmpty() ? "getProvinces" : NEXT_ACTIONS[picked.size() - 1]);
    }

    private void load(int loadType, String action) {
        if (helper != null) {
            helper.loadAddress(loadType, action, current, loadListener);
        }
    }

    private void back() {
        if (picked.isEmpty()) {
            if (helper != null) {
                helper.close();
            }
            return;
        }
        picked.remove(picked.size() - 1);
        refresh();
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(textColor());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        list.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void showFullAddresses(List<AddressGlobal> addresses) {
        list.removeAllViews();
        for (int i = 0; i < addresses.size(); i++) {
            final AddressGlobal address = addresses.get(i);
            final int index = i;
            row(address.getWhere()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = address;
                    save();
                    if (helper != null) {
                        helper.onAddressSelected(index, address);
                        helper.close();
                    }
                }
            });
        }
    }

    private void showAreas(List<AddressBaseMode> areas) {
        list.removeAllViews();
        for (final AddressBaseMode area : areas) {
            row(area.getName()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(area);
                }
            });
        }
    }

    private void pick(AddressBaseMode area) {
        int level = picked.size();
        picked.add(area);
        int id;
        try {
            id = Integer.parseInt(area.getId());
        } catch (NumberFormatException e) {
            id = 0;
        }
        switch (level) {
            case 0:
                current.setIdProvince(id);
                current.setProvinceName(area.getName());
                current.setIdCity(0);
                current.setIdArea(0);
                current.setIdTown(0);
                break;
            case 1:
                current.setIdCity(id);
                current.setCityName(area.getName());
                current.setIdArea(0);
                current.setIdTown(0);
                break;
            case 2:
                current.setIdArea(id);
                current.setAreaName(area.getName());
                current.setIdTown(0);
                break;
            default:
                current.setIdTown(id);
                current.setTownName(area.getName());
                break;
        }
        boolean goOn = helper == null || helper.onThirdAddressSelected(picked.size() + 1, area);
        if (goOn && level < NEXT_ACTIONS.length && (helper == null || helper.onThirdAddressHasNext(level, area))) {
            load(3, NEXT_ACTIONS[level]);
        } else {
            finish(level);
        }
    }

    private void finish(int index) {
        current.setId(0L);
        current.setWhere(current.getProvinceName() + current.getCityName() + current.getAreaName() + current.getTownName());
        save();
        if (helper != null) {
            helper.onAddressSelected(index, current);
            helper.close();
        }
    }

    /** Makes the address the current delivery address. */
    private void save() {
        AddressGlobal target = AddressUtil.getAddressGlobal("basicShoppingProcess");
        target.setId(current.getId());
        target.setIdProvince(current.getIdProvince());
        target.setIdCity(current.getIdCity());
        target.setIdArea(current.getIdArea());
        target.setIdTown(current.getIdTown());
        target.setProvinceName(current.getProvinceName());
        target.setCityName(current.getCityName());
        target.setAreaName(current.getAreaName());
        target.setTownName(current.getTownName());
        target.setWhere(current.getWhere());
        target.setAddressDetail(current.getAddressDetail());
        target.setLatitude(current.getLatitude());
        target.setLongitude(current.getLongitude());
        AddressUtil.onAddressChanged();
    }
}
