package com.norvaza.oms.common.redis;

import java.io.Serializable;

/**
 * A setting kept in the settings store (a field of a hash): the hash prefix, key and value.
 */
public class RedisItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hashPrefix;
    private String key;
    private String value;

    /** Creates an empty item (filled in by the server mapping). */
    public RedisItem() {
    }

    /**
     * @param hashPrefix the prefix of the hash the item is kept in (e.g. "onlineBookingConfig:")
     * @param key the key of the item in the hash
     * @param value its value
     */
    public RedisItem(String hashPrefix, String key, String value) {
        this.hashPrefix = hashPrefix;
        this.key = key;
        this.value = value;
    }

    public String getHashPrefix() {
        return hashPrefix;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
