/*
 * Acts as an RxJava Func1 predicate that keeps sort entries whose refTab equals the value given at
 * construction. It compares with TextUtils.equals, so two null values also count as a match.
 */
package com.jd.lib.search.sort;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;

import rx.functions.Func1;

/**
 * 排序列表refTab字段过滤
 */
public final class RefTabFilter implements Func1<SortConfigEntity.SingleSortEntity, Boolean> {

	public final String targetRefTab;

	/**
	 * 构造过滤类
	 * @param targetRefTab 需要过滤的refTab值
	 */
	public RefTabFilter(String targetRefTab) {
		this.targetRefTab = targetRefTab;
	}

	@Override
	public final Boolean call(SortConfigEntity.SingleSortEntity data) {
		String refTab = data.refTab;
		return TextUtils.equals(targetRefTab, refTab);
	}
}
