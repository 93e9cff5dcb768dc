package com.lorrovia.poetry.bean;

/**
 * Holds an id, a display name and a type id. Only id and name have getters.
 */
public class IdNameBean {
    private int id;
    private String name;
    private int typeId;

    /**
     * The constructor takes the type id before name.
     */
    public IdNameBean(int id, int typeId, String name) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
