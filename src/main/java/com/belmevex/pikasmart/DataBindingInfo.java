/*
 * Declares an empty class whose only constructor takes no arguments.
 */
package com.belmevex.pikasmart;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
