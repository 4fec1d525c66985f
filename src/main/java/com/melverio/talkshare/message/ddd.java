/*
 * Declares an empty public class with no fields or methods.
 */
package com.melverio.talkshare.message;

public class ddd {
}
