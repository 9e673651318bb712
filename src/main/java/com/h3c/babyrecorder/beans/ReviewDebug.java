/*
 * Holds a single flag read from a JSON object's in_review key.
 */
package com.h3c.babyrecorder.beans;

public class ReviewDebug {

    /**
     * {
     * "in_review": false
     * }
     */

    public boolean in_review;
}
