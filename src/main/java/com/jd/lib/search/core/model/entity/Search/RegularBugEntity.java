package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;
import java.util.List;

/** The search page's regular-buy (常买) entry: its title, tip, ware images and the page it opens. */
public class RegularBugEntity implements Serializable {
    /** The page the entry opens. */
    public String url;
    public String btnTitle;
    public String subTitle;
    /** Image URLs of often-bought wares; the entry shows the first three. */
    public List<String> wareImages;
}
