package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * Base of the older screens' answer models; each one holds its own code, message and data.
 */
public class BaseModel implements Serializable {
}
