/*
 * An empty public class in the model2 package.
 */
package com.nornenix.pp.model2;

public class Placeholder {
}
