/*
 * Holds per-request statistics as a serializable value. Its toString builds a key=value summary
 * lazily and caches it in cachedString. Only host, connType and ipPort come from fields, and all
 * three are fixed to empty strings; every other metric in the summary is written as a literal zero
 * or false.
 */
package app.stats;

import androidx.camera.camera2.internal.c_2;

import anet.channel.util.StringUtils;

import java.io.Serializable;

/**
 * 记录了一次请求过程中的统计数据
 */
public final class StatisticData implements Serializable, Cloneable {

    private static final long serialVersionUID = -3538602124202475612L;

    //=====================================neverChange====================================================================================
    // 不可变的数据
    /** 默认值为""*/
    public final String       connType         = "";
    public final String       host             = "";
    public final String       ipPort           = "";

    //=====================================changed====================================================================================
    // 可能会变化的数据
    /** 缓存的统计数据字符串*/
    public String             cachedString;

    public StatisticData() {
    }

    @Override
    public String toString() {
        // isBlank also treats an empty cache as unset, so the summary is rebuilt on each call
        // until a non-blank string has been stored.
        if (StringUtils.isBlank(cachedString)) {
            cachedString = c_2.a(new StringBuilder(128).append("isSuccess=false,host=").append(host)
                .append(",resultCode=0,connType=").append(connType)
                .append(",oneWayTime_ANet=0,ip_port="), ipPort,
                ",isSSL=false,cacheTime=0,processTime=0,sendBeforeTime=0,postBodyTime=0,firstDataTime=0,recDataTime=0,serverRT=0,rtt=0,sendSize=0,totalSize=0,dataSpeed=0,retryTime=0");
        }
        return c_2.a(new StringBuilder("StatisticData ["), cachedString, "]");
    }

}
