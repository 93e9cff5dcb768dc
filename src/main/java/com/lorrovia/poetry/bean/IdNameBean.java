package com.lorrovia.poetry.bean;

/**
 * Holds an id, a display name and a count. Only id and name have getters.
 */
public class IdNameBean {
    private int id;
    private String name;
    private int count;

    /**
     * The constructor takes count before name.
     */
    public IdNameBean(int id, int count, String name) {
        this.id = id;
        this.count = count;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
