/*
 * Holds the provider authority, the UriMatcher codes the provider switches on, and the database
 * name and version used by DatabaseHelper.
 */
package com.lorrovia.poetry.provider;

public final class ProviderConstants {

    public static final String AUTHORITY = "com.lorrovia.poetry.provider";
    public static final int POETRY_MATCH = 10098;
    public static final int POETRYTYPE_MATCH = 10099;
    public static final int POETRY_FIX_MATCH = 10100;
    public static final String DATABASE_NAME = "poetrydb";
    public static final int DATABASE_VERSION = 1;

}
