package com.nordaza.statservice;

/**
 * Told by StatModel of what it records. StatUploader takes the four session steps; each record
 * hands on to the step it belongs to, and onEventEnd is onEvent under a second name.
 */
public interface EventListener {
  void onSessionStart();

  void onSessionResume();

  void onSessionPause();

  void onSessionStop();

  default void onBoot() {
    onSessionStart();
  }

  default void onBean() {
    onSessionResume();
  }

  default void onPageEnd() {
    onSessionPause();
  }

  default void onEvent() {
    onSessionStop();
  }

  default void onEventEnd() {
    onEvent();
  }
}
