// Stands in for the imagepicker library (com.esafirm), which no registry serves.
package com.esafirm.imagepicker.model;

import java.io.Serializable;

/** A picked image stored as a local file. */
public class Image implements Serializable {
    /**
     * The library's Image is Parcelable; this stub is Serializable instead.
     */
    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
