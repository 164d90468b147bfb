/*
 * Holds a name, a number, an image id and a macAdress. The constructor sets all of them except
 * macAdress, which stays null until setMacAdress is called.
 */
package com.yx.fitness.javabean;

public class scaleList {
    /**
     * The fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    String scaleName;
    String scaleNum;
    int imgid;
    String macAdress;

    /**
     * scaleNum has no setter, so outside this package it stays fixed after construction.
     */
    public String getScaleNum() {
        return scaleNum;
    }


    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public scaleList(int imgid, String name,String scaleNum){
        this.imgid = imgid;
        scaleName = name;
        this.scaleNum = scaleNum;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }
}
