/*
 * Background loop that sends each detail in TaskPrevActivity.smsList through sendSms, pausing
 * between messages.
 */
package com.calnovex.smsmarket.activity;

class SmsSendThread extends Thread {
    final TaskPrevActivity activity;

    SmsSendThread(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The size is read once, so details added later are not sent in this run.
        int size = activity.smsList.size();
        // The loop counter is the activity's curIndex, so that shared field shows the current
        // position while sending.
        for (activity.curIndex = 0; activity.curIndex < size; activity.curIndex++) {
            activity.sendSms(activity.task.smstext, activity.smsList.get(activity.curIndex));
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Interrupted when the user aborts sending (ConfirmExitListener).
                return;
            }
            // An extra 100 ms follows every fifth message except the last: with 12 details it
            // comes after the 5th and 10th, with 10 only after the 5th.
            if ((activity.curIndex + 1) != size && (activity.curIndex + 1) % 5 == 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
