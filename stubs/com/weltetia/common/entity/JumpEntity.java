/*
 * Stand-in for the host's jump description (com.weltetia.common.entity.JumpEntity): a destination
 * name and its parameters (JSON text).
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class JumpEntity implements Serializable {
    public String des;
    public String params;
}
