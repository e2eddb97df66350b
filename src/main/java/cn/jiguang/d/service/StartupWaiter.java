/*
 * Holds one startup result in the static state field, which a WaitTask fills in after runAsync
 * hands it to TaskExecutor; callers then read it through isFailed and isSucceeded. state starts at
 * -1, so both checks return false until a result exists. start2 is a separate path that creates a
 * StartThread for the given Context and calls its start.
 */
package cn.jiguang.d.service;

import android.content.Context;

import cn.jiguang.core.task.TaskExecutor;

public final class StartupWaiter {

    /**
     * Five entries built by the static initializer; package-private because WaitTask reads them
     * for its file name and log text.
     */
    static final String[] strings;

    // Decodes the XOR-encoded string table.
    static {
        String[] strs = new String[5];
        int idx = -1;
        String str_t = "";
        int idx2 = 0;
        decode:
        while (true) {
            char[] ch = str_t.toCharArray();
            boolean isRuning;
            int k = 0;
            int q = ch.length;
            if (q <= 1) {
                isRuning = true;
            } else {
                isRuning = false;
            }
            while (true) {
                if (isRuning) {
                    int next = k;
                    while (true) {
                        char tmp_w = ch[k];
                        int j;
                        // The key is chosen by position modulo 5: 32, 51, 93, 94 and 79 for
                        // positions 0 to 4, so position 9 (9 % 5 = 4) takes 79.
                        switch (next % 5) {
                            case 0: {
                                j = 32;
                                break;
                            }
                            case 1: {
                                j = 51;
                                break;
                            }
                            case 2: {
                                j = 93;
                                break;
                            }
                            case 3: {
                                j = 94;
                                break;
                            }
                            default: {
                                j = 79;
                                break;
                            }
                        }
                        ch[k] = (char) (tmp_w ^ j);
                        next += 1;
                        if (q != 0) break;
                        k = q;
                    }
                    k = next;
                    isRuning = false;
                } else if (q <= k) {
                    String val = new String(ch).intern();
                    // Stages run in the order default, 0, 1, 2, 3 and fill slots 0 to 4 in order;
                    // stage 3 fills slot 4 and leaves the decode loop.
                    switch (idx) {
                        case 0: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 1;
                            idx2 = 2;
                            break;
                        }
                        case 1: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 2;
                            idx2 = 3;
                            break;
                        }
                        case 2: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 3;
                            idx2 = 4;
                            break;
                        }
                        case 3: {
                            strs[idx2] = val;
                            break decode;
                        }
                        default: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 0;
                            idx2 = 1;
                            break;
                        }
                    }
                    break;
                } else {
                    isRuning = true;
                }
            }
        }

        strings = strs;
    }

    /**
     * -1 means undecided, 0 failed and 1 succeeded; WaitTask writes it and does not reset it
     * before a new run.
     */
    public static int state = -1;

    public static void start2(Context context) {
        new StartThread(context).start();
    }

    public static boolean isFailed() {
        // True only for 0; the undecided -1 gives false here and in isSucceeded.
        return state == 0;
    }

    public static boolean isSucceeded() {
        return state == 1;
    }

    public static void runAsync() {
        // Returns at once; state is written later on the executor's thread, so a caller that
        // checks right away can still see -1.
        TaskExecutor.getInstance().execute(new WaitTask());
    }
}
