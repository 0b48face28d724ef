package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Search.TipDescInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data of the result page's TaroNative title bar, built by SearchTitlePresenter and sent to
 * the title floor as JSON: page flags, the channel selector texts, and the look of the book title,
 * switch, back button, search box and camera, plus the tip and the keyword tags.
 */
public class ProductListTitleEntity implements Serializable {
    public BasicConfig basicConfig;
    public GlobalSearchMap globalSearchMap;
    public BookTitle bookTitle;
    public ListSwitch listSwitch;
    public BackButton backButton;
    public SearchBox searchBox;
    public Camera camera;
    public Tip tip;
    public ArrayList<Tag> tagList;

    /** Page flags; the "is..." strings travel as "1"/"0". */
    public static class BasicConfig implements Serializable {
        public String isDoubleLayer;
        public String isImmersion;
        public String isDoubleLayerOpen;
        public String tabBarIsInNavBar;
        public String isSkinLight;
        public String isNavLight;
        public String sceneTabIsTop;
        public boolean isList;
        public boolean isListSwitchEnable;
        public boolean hasHiddenCameraButton;
        public String bookTitleText;
        /** "ALL", "CHANNEL" or null. */
        public String currentChannel;
        public String searchBackStatus;
    }

    /** The channel selector: title texts for all (gText) or the channel (cText), and its tracking values. */
    public static class GlobalSearchMap implements Serializable {
        public String toast;
        public String gText;
        public String cText;
        public String closeTime;
        public JDJSONObject listTnTemplate;
        public String mtest;
        public String pvid;
        public String logid;
        public JDJSONArray request_id;
        public String abver;
    }

    public static class BookTitle implements Serializable {
        public String textColor;
        public String textColorDark;
    }

    public static class ListSwitch implements Serializable {
        public float colorRatio;
    }

    public static class BackButton implements Serializable {
        public float colorRatio;
    }

    public static class SearchBox implements Serializable {
        public int height;
        public String borderColor;
        public String borderColorDark;
        public String bgColor;
        public String bgColorDark;
        public float borderWidth;
        public float roundRadius;
    }

    public static class Camera implements Serializable {
        public String iconUrl;
        public String iconDarkUrl;
        public float height;
        public int width;
        public String iconColor;
        public String iconColorDark;
        public String mode;
    }

    public static class Tip implements Serializable {
        public ArrayList<String> tipText;
        public TipDescInfoEntity tipStyle;
    }

    /** A keyword tag of the title: its text, kind and an optional holiday image before the text. */
    public static class Tag implements Serializable {
        public String showText;
        public String tagType;
        public String beforeTextUrl;
    }
}
