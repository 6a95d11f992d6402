/*
 * Posted to the checker's main handler when the server version is not newer, showing a short
 * already-latest toast.
 */
package com.calnovex.smsmarket.service;

import android.widget.Toast;

class LatestVersionToast implements Runnable {
    final UpdateService.UpdateChecker checker;

    LatestVersionToast(UpdateService.UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        Toast.makeText(checker.context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
