/*
 * Declares a callback that hands over a list of image URL strings.
 */
package com.belmevex.pikasmart.listener;

import java.util.List;

public interface GetListURLImageCallback {
    void execute(List<String> listImage);
}
