/* Stand-in for the Facebook SDK class of the same name: a Facebook login that failed. */
package com.facebook;

public class FacebookException extends RuntimeException {
}
