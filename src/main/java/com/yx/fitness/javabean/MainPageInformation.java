/*
 * Holds private result fields and an empty nested homePage class, without accessors.
 */
package com.yx.fitness.javabean;

public class MainPageInformation {
    private homePage home;
    private String resultcode;
    private String resultmsg;

    public static class homePage{
    }

}
