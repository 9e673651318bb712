/*
 * Holds three banner slots, each pairing an image string with a link string.
 */
package com.h3c.babyrecorder.beans;

public class ADBean {
    public Banner guide_banner;
    public Banner hint_banner;
    public Banner bottom_banner;

    public static class Banner {
        public String image;
        public String link;
    }
}
