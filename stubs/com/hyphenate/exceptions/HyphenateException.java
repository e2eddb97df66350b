// Stand-in for the Hyphenate chat SDK (com.hyphenate.exceptions.HyphenateException): a failed call.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String message) {
        super(message + " (" + errorCode + ")");
    }
}
