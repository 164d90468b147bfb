/*
 * Holds one uid string, fixed at construction and only readable afterward.
 */
package com.yx.fitness.javabean;

public class EquipmentList {
    private String uid;

    public EquipmentList(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
