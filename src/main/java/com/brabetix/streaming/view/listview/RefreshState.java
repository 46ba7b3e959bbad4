/*
 * Int codes for the two arrow directions passed to RefreshListView's arrow rotation.
 */
package com.brabetix.streaming.view.listview;

final class RefreshState {
  public static final int PULL_DOWN = 1;
  public static final int RELEASE = 2;
  
  private static final int[] VALUES = { PULL_DOWN,  RELEASE };
  
    
  protected RefreshState() {}
  
}
