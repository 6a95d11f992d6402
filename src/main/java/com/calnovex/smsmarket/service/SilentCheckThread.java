/*
 * Runs the checker's background update check, checkForUpdate, which caps how often the dialog
 * appears.
 */
package com.calnovex.smsmarket.service;

class SilentCheckThread extends Thread {
    final UpdateService.UpdateChecker checker;

    SilentCheckThread(UpdateService.UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        checker.checkForUpdate();
    }
}
