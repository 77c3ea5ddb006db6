package com.dratetor.router.listener;

/**
 * Told of the channel's update check.
 */
public interface CheckVersionListener {
}
