/*
 * Holds a server reply as fastjson parses it in BJMGFSdk.initSdk; obj stays raw JSON so it can be
 * parsed again into the needed type.
 */
package com.obbedex.http.bean;

/**
 * The reply {code, msg, obj}; obj keeps its JSON text.
 */
public class BackResultBean {
    /**
     * 0 means success; anything else goes, with msg, to dealErrorCode.
     */
    private Integer code;
    private String msg;
    private String obj;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
