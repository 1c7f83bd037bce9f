package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * Identifies a hearing aid model. Ids are equal when they name the same model.
 */
public class HearingAidModelID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long modelId;

    /** Creates an empty id (filled in by the server mapping). */
    public HearingAidModelID() {
    }

    /**
     * @param modelId the model's id
     */
    public HearingAidModelID(long modelId) {
        this.modelId = modelId;
    }

    public long getModelId() {
        return modelId;
    }

    /** Set by the server mapping when the id is read back from XML. */
    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof HearingAidModelID && modelId == ((HearingAidModelID) obj).modelId;
    }

    public int hashCode() {
        return (int) (modelId ^ (modelId >>> 32));
    }
}
