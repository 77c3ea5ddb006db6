package com.gf.platform.authorization;

/**
 * The confirm button of HWYAlertDialog.
 */
public interface SubOnClickListener {
    void onClick();
}
