/*
 * Holds a single public boolean flag, valid, with no behaviour.
 */
package com.h3c.babyrecorder.beans;

public class VerifyBaby {
    public boolean valid;
}
