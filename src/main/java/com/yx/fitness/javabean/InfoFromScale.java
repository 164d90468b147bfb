/*
 * Carries a set of body measurements as strings, each with a public field plus a matching getter
 * and setter. It implements Serializable, so an instance can go through Java serialization because
 * all of its fields are strings.
 */
package com.yx.fitness.javabean;

import java.io.Serializable;

public class InfoFromScale implements Serializable {

    /**
     * Values are kept as text. No parsing or unit conversion happens here, so callers must convert
     * them before doing arithmetic.
     */
    public String cal;
    public String fatPercent;//脂肪？
    public String visFat;
    public String muscle;//肌肉
    public String boneWeight;// 骨重量
    /**
     * The field and its accessors spell it warterPercent, so any code or data keyed on the name
     * must use that spelling.
     */
    public String warterPercent; // 水分
    public String crWeight;//内脏

    public String getCal() {
        return cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public String getWarterPercent() {
        return warterPercent;
    }

    public void setWarterPercent(String warterPercent) {
        this.warterPercent = warterPercent;
    }

    public String getCrWeight() {
        return crWeight;
    }

    public void setCrWeight(String crWeight) {
        this.crWeight = crWeight;
    }

    public String getFatPercent() {
        return fatPercent;
    }

    public void setFatPercent(String fatPercent) {
        this.fatPercent = fatPercent;
    }

    public String getBoneWeight() {
        return boneWeight;
    }

    public void setBoneWeight(String boneWeight) {
        this.boneWeight = boneWeight;
    }

    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getVisFat() {
        return visFat;
    }

    public void setVisFat(String visFat) {
        this.visFat = visFat;
    }
}
