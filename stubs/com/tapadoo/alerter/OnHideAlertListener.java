// Stand-in for the Alerter library (not served here): called when an alert bar is hidden.
package com.tapadoo.alerter;

public interface OnHideAlertListener {
    void onHide();
}
