/*
 * Stand-in for the host's JSON writer interface (com.weltetia.common.protocol.parse.IJsonParse).
 */
package com.weltetia.common.protocol.parse;

import java.util.HashMap;

public interface IJsonParse {
    String toJsonString(HashMap<Object, Object> map);
}
