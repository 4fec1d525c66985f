package com.melverio.talkshare.model;

/**
 * An answer that refused the request: its backcode and backmsg.
 */
public class ErrorResVO extends BaseResModel {
}
