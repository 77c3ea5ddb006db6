package com.dratetor.router.model;

/**
 * A game order to pay for, handed to the channel component.
 */
public class ZhifuInfo {
}
