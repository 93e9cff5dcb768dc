/*
 * Work split into an Integer-returning computation and a handler for that result.
 */
package com.lorrovia.poetry.util;

public interface BackgroundTask
{
	public Integer compute(Object... params);
	
	public void onResult(Integer i);
}
