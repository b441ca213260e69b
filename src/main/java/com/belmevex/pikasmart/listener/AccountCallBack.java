package com.belmevex.pikasmart.listener;

/**
 * Single-method interface, so a lambda fits; profileJson arrives as an unparsed String.
 */
public interface AccountCallBack {
    void execute(String profileJson);
}
