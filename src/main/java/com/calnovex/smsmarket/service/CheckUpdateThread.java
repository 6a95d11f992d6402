/*
 * Runs the checker's user-started update check, checkToUpdate, on its own background thread.
 */
package com.calnovex.smsmarket.service;

class CheckUpdateThread extends Thread {
    final UpdateService.UpdateChecker checker;

    CheckUpdateThread(UpdateService.UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        checker.checkToUpdate();
    }
}
