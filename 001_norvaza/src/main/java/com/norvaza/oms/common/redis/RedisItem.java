package com.norvaza.oms.common.redis;

import java.io.Serializable;

/**
 * A redis item, as held by the client and exchanged with the OMS server.
 */
public class RedisItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object hashPrefix;
    private String key;
    private String value;

    /** Creates an empty item (filled in by the server mapping). */
    public RedisItem() {
    }

    public RedisItem(String arg0, String arg1, String arg2) {
        // MORDER-CTOR
    }

    public Object getHashPrefix() {
        return hashPrefix;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
