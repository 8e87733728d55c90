/*
 * Declares an empty public class with no fields or methods.
 */
package com.kp.Util;

public class Utility {
}
