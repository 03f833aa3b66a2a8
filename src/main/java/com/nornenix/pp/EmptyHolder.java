/*
 * Declares an empty final class that holds no state or behaviour.
 */
package com.nornenix.pp;

public final class EmptyHolder
{
}
