/*
 * Abstract handler base that adds only a zero-valued constant.
 */
package com.jd.lib.search.util;

import com.weltetia.common.frame.JDHandler;

public abstract class BaseHandler extends JDHandler {
    public static final int DEFAULT_FLAG = 0;
}
