package com.h3c.babyrecorder.events;

/**
 * 成为vip
 */

public class BecomeVIP {
}
