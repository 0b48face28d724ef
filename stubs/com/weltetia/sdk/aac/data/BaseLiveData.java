/*
 * Stand-in for the host's live data (com.weltetia.sdk.aac.data.BaseLiveData): an androidx
 * MutableLiveData.
 */
package com.weltetia.sdk.aac.data;

import androidx.lifecycle.MutableLiveData;

public class BaseLiveData<T> extends MutableLiveData<T> {
}
