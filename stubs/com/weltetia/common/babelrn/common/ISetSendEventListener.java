// Stand-in for the host's babel page ISetSendEventListener: a babel page that takes a listener for the
// events it sends.
package com.weltetia.common.babelrn.common;

public interface ISetSendEventListener {
    void setSendEventListener(ISendEventListener listener);
}
