/*
 * Holds the reply to one call: the seq and request code it answers, a result string and a result
 * code. The constructors add fields in steps, so a result built from seq and code alone has a null
 * result and code -1. The object is serializable and fully mutable through public fields and
 * setters, and equality and hashing use all four fields.
 */
package com.hihonor.appmarketjointsdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 访问接口返回数据
 */
@Keep
public class ApiResult implements Serializable {

    /**
     * Fixed serialization version; a different value makes stored or transferred instances of the
     * earlier class fail to deserialize.
     */
    private static final long serialVersionUID = -8825642948574895639L;

    public String seq;
    public int requestCode;
    /**
     * Only the four-argument constructor or setResultCode replaces this -1 default.
     */
    public int resultCode = -1;
    public String result;

    public ApiResult(String seq, int requestCode) {
        this.seq = seq;
        this.requestCode = requestCode;
    }

    public ApiResult(String seq, int requestCode, String result) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
    }

    public ApiResult(String seq, int requestCode, String result, int resultCode) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
        this.resultCode = resultCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApiResult that = (ApiResult) o;
        // Strings go through Objects.equals, so two results whose result string is null still
        // compare equal when the other three fields match.
        return Objects.equals(seq, that.seq) && requestCode == that.requestCode && resultCode == that.resultCode
                && Objects.equals(result, that.result);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, keeping equal results on equal hash codes.
        return Objects.hash(seq, requestCode, result, resultCode);
    }

    @Override
    @NonNull
    public String toString() {
        // Puts the result string between single quotes, so a null result prints as 'null' rather
        // than an empty value.
        return "ApiRequest{"
                + "seq=" + seq
                + ", requestCode=" + requestCode
                + ", params='" + result + '\''
                + ", resultCode=" + resultCode
                + "}";
    }
}
