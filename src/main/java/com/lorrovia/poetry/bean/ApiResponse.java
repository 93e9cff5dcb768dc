/*
 * Carries a numeric result code, a message and an optional payload; isSuccess treats only code 200
 * as success, and data stays null until setData is called.
 */
package com.lorrovia.poetry.bean;

public class ApiResponse {
    private int code;
    private String message;
    private Object data;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
