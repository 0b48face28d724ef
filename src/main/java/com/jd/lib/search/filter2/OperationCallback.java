/*
 * Connects an IOperation callback to the delivery-address row: every call, whatever its object or
 * cmd, opens the address fragment through DeliveryAddressHolder.
 */
package com.jd.lib.search.filter2;

import com.weltetia.common.search.utils.IOperation;

public final class OperationCallback implements IOperation {

    public final DeliveryAddressHolder holder;

    public OperationCallback(DeliveryAddressHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void doOperation(Object object, int cmd) {
        DeliveryAddressHolder.openAddressFragment(holder);
    }
}
