/*
 * Declares an empty Banner entity with no fields or behavior.
 */
package com.melverio.talkshare.entity;

public class Banner {

}
