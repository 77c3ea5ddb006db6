/*
 * Holds an event name, key and integer value. Equality and hashing use only the name and key, so
 * two entries that differ only in eventValue compare equal and hash alike.
 */
package com.nordaza.statservice;

public final class EventEntry {
  public String eventName = null;
  public String eventKey = null;
  /**
   * This field is left out of equals and hashCode, so changing it does not change an entry's hash.
   */
  public int eventValue = 0;

  private String getName() {
    return eventName;
  }

  private void setName(String name) {
    this.eventName = name;
  }

  private String getKey() {
    return eventKey;
  }

  private void setKey(String key) {
    this.eventKey = key;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    // A null field contributes 0, so with both fields null the result is 31 * 31 = 961.
    result = prime * result + ((eventName == null) ? 0 : eventName.hashCode());
    result = prime * result + ((eventKey == null) ? 0 : eventKey.hashCode());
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
    EventEntry other = (EventEntry) obj;
    if (eventName == null) {
      if (other.eventName != null)
        return false;
    } else if (!eventName.equals(other.eventName))
      return false;
    if (eventKey == null) {
      if (other.eventKey != null)
        return false;
    } else if (!eventKey.equals(other.eventKey))
      return false;
    return true;
  }
}
