package com.dratetor.router.model;

/**
 * The result of a channel login.
 */
public class ChannelInfo {
}
