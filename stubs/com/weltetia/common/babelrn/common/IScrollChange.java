// Stand-in for the host's babel page IScrollChange: told the vertical scroll offset of a child list.
package com.weltetia.common.babelrn.common;

public interface IScrollChange {
    void onScrollYChangeFromChild(int y);
}
