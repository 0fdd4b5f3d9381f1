/*
 * A Runnable whose run does nothing; it only holds the retry listener that created it.
 */
package com.ixsalia.sync;

class NoOpRunnable implements Runnable {
  final RetryClickListener retryListener;

  NoOpRunnable(RetryClickListener retryListener) {
    this.retryListener = retryListener;
  }

  @Override
  public void run() {
  }
}
