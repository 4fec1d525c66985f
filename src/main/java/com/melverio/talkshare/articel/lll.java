/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.melverio.talkshare.articel;

public class lll {
}
