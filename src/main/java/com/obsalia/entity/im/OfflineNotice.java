package com.obsalia.entity.im;

import java.io.Serializable;

/**
 * The data of an offline notice (module 1, cmd 3): the account was signed in elsewhere.
 * The client only checks that it is present.
 */
public class OfflineNotice implements Serializable {
}
