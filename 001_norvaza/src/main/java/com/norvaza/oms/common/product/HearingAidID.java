package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * Identifies a hearing aid (a client's aid or one in stock). Ids are equal when they name the
 * same aid.
 */
public class HearingAidID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private boolean draft;

    /** Creates an empty id (filled in by the server mapping). */
    public HearingAidID() {
    }

    /**
     * @param id the aid's id
     */
    public HearingAidID(Long id) {
        this.id = id == null ? 0L : id.longValue();
    }

    /**
     * @param id the aid's id
     * @param draft true when the aid belongs to a draft order
     */
    public HearingAidID(Long id, boolean draft) {
        this(id);
        this.draft = draft;
    }

    public long getId() {
        return id;
    }

    /**
     * @return true when the aid belongs to a draft order
     */
    public boolean isDraft() {
        return draft;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof HearingAidID && id == ((HearingAidID) obj).id && draft == ((HearingAidID) obj).draft;
    }

    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + (draft ? 1 : 0);
    }
}
