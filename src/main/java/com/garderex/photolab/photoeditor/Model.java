package com.garderex.photolab.photoeditor;

/**
 * One row of the font list: the sample name that the row shows.
 */
public class Model {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
