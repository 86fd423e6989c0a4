/*
 * Declares an empty class with no fields or methods.
 */
package com.ralletec.rcsdk.utils;

public class Aes {
}
