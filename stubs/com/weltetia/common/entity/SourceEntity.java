/*
 * Stand-in for the host's page source (com.weltetia.common.entity.SourceEntity): where a visit comes
 * from (type and value), handed on to the next screen.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class SourceEntity implements Serializable {
    private String sourceType;
    private String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
}
