/*
 * An empty public class with no fields or methods of its own.
 */
package com.yx.fitness.adapter;

public class BaseHolder {
}
