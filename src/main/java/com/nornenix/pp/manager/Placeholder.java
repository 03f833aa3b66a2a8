/*
 * Public class with no members or behavior.
 */
package com.nornenix.pp.manager;

public class Placeholder {
}
