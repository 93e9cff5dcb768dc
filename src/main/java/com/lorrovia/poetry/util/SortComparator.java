/*
 * Orders CatalogBean objects by descending sort value, e.g. 5 before 3, with equal values tied;
 * getTypeList sorts with it.
 */
package com.lorrovia.poetry.util;

import java.util.Comparator;

import com.lorrovia.poetry.bean.CatalogBean;

class SortComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		return compare((CatalogBean) arg0, (CatalogBean)arg1);
	}
	// 从大到小排序
	public int compare(CatalogBean arg0, CatalogBean arg1){
		return (arg0.getSort() < arg1.getSort() ? 1
				: (arg0.getSort() > arg1.getSort() ? -1 : 0));
	}

}
