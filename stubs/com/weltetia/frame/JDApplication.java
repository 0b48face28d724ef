/*
 * Stand-in for the host app's application class (named in the manifest): the host's application
 * base, which registers itself with the SDK entry (JdSdk) when it starts.
 */
package com.weltetia.frame;

import com.weltetia.common.BaseApplication;

public class JDApplication extends BaseApplication {
}
