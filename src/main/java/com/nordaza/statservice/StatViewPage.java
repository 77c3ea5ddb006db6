package com.nordaza.statservice;

/**
 * One page shown: its name with its start and end times, or the duration read back from the
 * saved file.
 */
public final class StatViewPage {
  String pageName = null;
  long startTime = -1;
  long endTime = -1;
  long duration = 0;

  public final long getDuration() {
    if (duration > 0) {
        return duration;
    }
    duration = endTime - startTime;
    if (duration < 0) {
        return 0;
    }
    return duration;
  }
}
