package com.project.mbmatka.datamodel;

/**
 * A plain list entry: a game or drawer name with its icon, or a rate row (costfor, comm_value).
 */
public class DataModel {
    public String name;
    public int icon;
    public String costfor;
    public String comm_value;

    public DataModel(String name) {
        this.name = name;
    }

    public DataModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public DataModel(String name, String costfor, String comm_value) {
        this.name = name;
        this.costfor = costfor;
        this.comm_value = comm_value;
    }
}
