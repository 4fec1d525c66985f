/*
 * Holds the app's custom permission names as string constants, each prefixed with the package
 * name, for use in permission declarations and checks.
 */
package com.melverio.talkshare;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.melverio.talkshare.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.melverio.talkshare.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.melverio.talkshare.permission.RECEIVE_MSG";
  }
}
