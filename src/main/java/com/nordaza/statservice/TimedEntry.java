/*
 * Records the start and end times of a named, keyed event and derives its duration from them.
 * Equality and hashing use only the key and name, so entries for the same event compare equal
 * whatever their times.
 */
package com.nordaza.statservice;

public final class TimedEntry {
  /**
   * The value -1 marks an unset time, and getDuration returns 0 when both times are unset.
   */
  long startTime = -1;
  long endTime = -1;
  String eventName = null;
  String eventKey = null;
  long duration = 0;

  private long getStartTime() {
    return startTime;
  }

  private void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  private long getEndTime() {
    return endTime;
  }

  private void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  private String getEventName() {
    return eventName;
  }

  private void setEventName(String eventName) {
    this.eventName = eventName;
  }

  private String getEventKey() {
    return eventKey;
  }

  private void setEventKey(String eventKey) {
    this.eventKey = eventKey;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    // The key is hashed before the name here, the reverse of EventEntry's order.
    result = prime * result + ((eventKey == null) ? 0 : eventKey.hashCode());
    result = prime * result + ((eventName == null) ? 0 : eventName.hashCode());
    return result;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    TimedEntry other = (TimedEntry) obj;
    if (eventKey == null) {
      if (other.eventKey != null)
        return false;
    } else if (!eventKey.equals(other.eventKey))
      return false;
    if (eventName == null) {
      if (other.eventName != null)
        return false;
    } else if (!eventName.equals(other.eventName))
      return false;
    return true;
  }

  public final long getDuration() {
    // Once a positive duration has been stored, it is returned even if the start or end time
    // changes later.
    if (duration > 0) {
        return duration;
    }
    // For example, start 100 and end 250 store 150.
    duration = endTime - startTime;
    // End -1 with start 100 stores -101 but returns 0, so the next call computes the duration
    // again.
    if (duration < 0) {
        return 0;
    }
    return duration;
  }

  private void setDuration(long duration) {
    this.duration = duration;
  }
}
