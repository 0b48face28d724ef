package com.jd.lib.search.core.model.entity.photobuy;

import java.io.Serializable;

public class SearchPhotoBuyTabEntity implements Serializable {
}
