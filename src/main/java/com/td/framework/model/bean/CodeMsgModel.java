package com.td.framework.model.bean;

/**
 * description ：服务端只返回 {code, message}（有时带 data）的结果
 */
public class CodeMsgModel {

    public int code;

    public String message;

    public Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
