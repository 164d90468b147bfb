/*
 * Declares an empty class with no fields or methods.
 */
package com.yx.fitness.view;

public class RemindDialog {
}
