package com.dratetor.router.model;

/**
 * The player's real-name state: a guest (young), an adult, or a minor (nonage).
 */
public enum AuthStatus {
    YOUNG, ADULT, NONAGE
}
