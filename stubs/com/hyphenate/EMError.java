// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMError): the error codes the local stand-in
// gives.
package com.hyphenate;

public class EMError {
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
}
