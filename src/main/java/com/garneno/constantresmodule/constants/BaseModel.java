/*
 * Generic envelope of the replies. Subclasses fix T to their data type, or to Object when the
 * reply keeps its values beside data. It is Serializable only if data is; a non-Serializable T
 * makes Java serialization throw.
 */
package com.garneno.constantresmodule.constants;

import java.io.Serializable;

/**
 * JSON envelope of every reply: {"status":int,"msg":String,"data":T}. Status 0 means success.
 */
public class BaseModel<T> implements Serializable {
    private int status;
    private String msg;
    protected T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseModel{status=" + status + ", msg='" + msg + "', data=" + data + "}";
    }
}
