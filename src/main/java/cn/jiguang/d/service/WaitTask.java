/*
 * Sets StartupWaiter.state: to 0 at once when AppUtils2.needsStartupCheck is false, otherwise to 1
 * if a marker file appears in the app's files directory within about one second of polling, and to
 * 0 if it does not.
 */
package cn.jiguang.d.service;

import android.content.Context;

import java.io.File;

import cn.jiguang.core.CacheConfig;
import cn.jiguang.log.Logger;
import cn.jiguang.util.AppUtils2;

final class WaitTask implements Runnable {

    public WaitTask() {
    }

    @Override
    public final void run() {
        Context context_t = CacheConfig.appContext;
        if (!AppUtils2.needsStartupCheck(context_t)) {
            StartupWaiter.state = 0;
        } else {
            // Poll up to 10 times, 100 ms apart, for the marker file.
            int countDown = 10;
            while (countDown > 0) {
                try {
                    File fileTemp = new File(context_t.getFilesDir(), StartupWaiter.strings[2]);
                    Logger.debug(StartupWaiter.strings[4], new StringBuilder(StartupWaiter.strings[3]).append(countDown).toString());
                    // Example: if the file appears 250 ms in, the checks at about 0, 100 and 200
                    // ms miss and the fourth check sets state to 1.
                    if (!fileTemp.exists()) {
                        countDown -= 1;
                        Thread.sleep(100L);
                    } else {
                        StartupWaiter.state = 1;
                        break;
                    }
                } catch (InterruptedException ex2) {
                    // An interrupt counts as success but does not end the loop; the remaining
                    // polls still run, and the -1 fallback below no longer applies.
                    StartupWaiter.state = 1;
                } catch (Exception ex) {
                    Logger.info(StartupWaiter.strings[4], StartupWaiter.strings[1]);
                    // Any other exception also counts as success and stops polling.
                    StartupWaiter.state = 1;
                    break;
                }
            }
            // Only an undecided state falls back to 0; a value left by an earlier run is kept.
            if (StartupWaiter.state == -1) {
                StartupWaiter.state = 0;
            }
            Logger.debug(StartupWaiter.strings[4], new StringBuilder(StartupWaiter.strings[0]).append(StartupWaiter.state).toString());
        }
    }
}
