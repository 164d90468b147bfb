/*
 * Pairs a found device's address with its name; both are set once in the constructor and only read
 * afterwards.
 */
package com.yx.fitness.javabean;

/**
 * 搜索到的手环：地址和名称
 */
public class macAdress {
    private String adress;
    private String name;

    public macAdress(String adress, String name) {
        this.adress = adress;
        this.name = name;
    }

    public String getAdress() {
        return adress;
    }

    public String getName() {
        return name;
    }
}
