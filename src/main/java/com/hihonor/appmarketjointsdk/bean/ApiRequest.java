/*
 * Carries one call request as a serializable value: an int request code selecting the operation,
 * an optional params string, an optional sequence string, and a result code. The three
 * constructors differ only in which of seq and params they fill, and fields they skip stay null.
 * All fields are public and mutable, so equals and hashCode follow whatever values they hold at
 * the time of the call.
 */
package com.hihonor.appmarketjointsdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 访问接口请求参数
 */
@Keep
public class ApiRequest implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5450273332617811458L;

    public String seq;          //接口调用序列
    public int requestCode;     //请求码
    public String params;       //请求参数
    /**
     * No constructor sets this, so it stays -1 until setResultCode assigns a value.
     */
    public int resultCode = -1;

    public ApiRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public ApiRequest(int requestCode, String params) {
        this.requestCode = requestCode;
        this.params = params;
    }

    public ApiRequest(String seq, int requestCode, String params) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.params = params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all four fields, with null-tolerant checks on the strings, so two requests
        // built from the same code with both params null are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApiRequest that = (ApiRequest) o;
        return Objects.equals(seq, that.seq) && requestCode == that.requestCode && resultCode == that.resultCode
                && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal requests share a hash code; changing
        // a field after using the object as a HashMap key or HashSet element makes it unfindable
        // there.
        return Objects.hash(seq, requestCode, params, resultCode);
    }

    @Override
    @NonNull
    public String toString() {
        return "ApiRequest{"
                + "seq=" + seq
                + ", requestCode=" + requestCode
                + ", params='" + params + '\''
                + ", resultCode=" + resultCode
                + "}";
    }
}
