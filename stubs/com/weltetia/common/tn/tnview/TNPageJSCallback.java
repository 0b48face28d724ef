// Stand-in for the host's TNPageJSCallback: a script-call result callback for callers that ignore the
// outcome.
package com.weltetia.common.tn.tnview;

import com.jd.silk.api.ITNExecuteJSResult;

public class TNPageJSCallback implements ITNExecuteJSResult {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String msg) {
    }
}
