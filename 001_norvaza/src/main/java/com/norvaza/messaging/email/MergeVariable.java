package com.norvaza.messaging.email;

import java.io.Serializable;

/**
 * A value merged into an e-mail: the name of the merge field and its content.
 */
public class MergeVariable implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String content;

    /**
     * @param name the merge field
     * @param content the value put in its place
     */
    public MergeVariable(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
