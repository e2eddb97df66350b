// Stand-in for daimajia SwipeLayout 1.2 (com.daimajia.swipe.util.Attributes): whether one row or
// several rows of a list may be open at once.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
