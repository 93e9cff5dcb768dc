/*
 * Empty base type that both table contract classes extend; it adds no members.
 */
package com.lorrovia.poetry.provider;

public class BaseContract {

    public BaseContract() {

    }
}
