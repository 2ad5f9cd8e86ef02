/*
 * Describes one reporting event as an int event type plus an optional params string, serializable
 * so it can be stored or passed around. Equality and hashing cover both fields.
 */
package com.hihonor.appmarketjointsdk.bean.ReportBean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 上报参数
 */
@Keep
public class ReportParams implements Serializable {

    /**
     * Fixed serialization version; changing it breaks deserialization of earlier instances.
     */
    private static final long serialVersionUID = 5999432363020891981L;

    public int EventType;         //上报类型
    public String params;         //上报参数

    public ReportParams(int eventType) {
        // The parameter name differs from the capitalized field only in case, so the assignment
        // needs no this qualifier.
        EventType = eventType;
    }

    public ReportParams(int eventType, String params) {
        EventType = eventType;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportParams that = (ReportParams) o;
        // A null params equals only another null params.
        return EventType == that.EventType && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(EventType, params);
    }

    @NonNull
    @Override
    public String toString() {
        return "ReportParams{" +
                "EventType=" + EventType +
                ", params='" + params + '\'' + '}';
    }

}
