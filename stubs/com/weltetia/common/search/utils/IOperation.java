/*
 * Stand-in for the host's search operation callback (com.weltetia.common.search.utils.IOperation).
 */
package com.weltetia.common.search.utils;

public interface IOperation {
    void doOperation(Object object, int cmd);
}
