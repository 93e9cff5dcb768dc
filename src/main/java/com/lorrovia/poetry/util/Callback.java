/*
 * Receives one notification, onFinished, carrying no data.
 */
package com.lorrovia.poetry.util;

public interface Callback
{
    public void onFinished();
}
