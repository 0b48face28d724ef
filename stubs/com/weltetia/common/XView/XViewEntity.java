/*
 * Stand-in for the host's web layer description (com.weltetia.common.XView.XViewEntity): the layer's
 * page URL, whether it takes the touches under it, whether it has a close button and whether it
 * shows by itself once loaded.
 */
package com.weltetia.common.XView;

import java.io.Serializable;

public class XViewEntity implements Serializable {
    public String url;
    public boolean isIntercepted;
    public boolean needCloseButton;
    public boolean needAutoDisplay;
}
