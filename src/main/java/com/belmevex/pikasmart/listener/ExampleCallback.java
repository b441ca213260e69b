/*
 * Declares a callback that delivers an ExampleJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.word.ExampleJSONObject;

public interface ExampleCallback {
    void execute(ExampleJSONObject exampleJSONObject);
}
