package com.galdarex.granite.platform.flowviz;

/**
 * A participant of a captured flow: a name, its type ("Actor", "Entity", "Database", etc.) and an optional label.
 */
public class Participant {

    private String name;

    private String type;

    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
