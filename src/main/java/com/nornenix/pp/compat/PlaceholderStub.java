/*
 * Declares an empty public class with no fields or methods.
 */
package com.nornenix.pp.compat;

public class PlaceholderStub {

}
