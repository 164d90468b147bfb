/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.yx.fitness.javabean.life;

public class hahahahah {
}
