/*
 * Routes each Message that reaches the ServiceCore's looper, after logging it, by a target value
 * read from its data Bundle. An empty target or one equal to CacheConfig.packageName selects a
 * switch on msg.what that calls into ServiceCore, ServiceHelper, ActionScheduler, AppUtils2 and
 * other components; any other target sends the message to ActionHandler. Some codes post further
 * codes to this same handler: 1006 schedules 1011 and 1007 schedules 1010, so those paths rely on
 * this handler's queue. Any exception thrown while handling a message is caught and dropped, so
 * the looper keeps running.
 */
package cn.jiguang.d.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.analysis.config.SwitchStore;
import cn.jiguang.core.CacheConfig;
import cn.jiguang.core.action.ActionHandler;
import cn.jiguang.core.action.ActionScheduler;
import cn.jiguang.core.action.PushActionRunner;
import cn.jiguang.log.Logger;
import cn.jiguang.util.AppUtils2;
import cn.jiguang.util.StringUtils;

final class MessageHandler extends Handler {

    /**
     * Fifteen entries built by the static initializer; index 14 is the log tag of every Logger
     * call here, and indices 5, 10, 0, 1 and 2 are the Bundle keys that handleMessage reads.
     */
    private static final String[] strings;

    /**
     * The ServiceCore that many cases call into or take their Context from; final, so it is fixed
     * at construction.
     */
    final ServiceCore owner;

    // Decodes the XOR-encoded string table.
    static {
        // Fifteen slots, one per stage of the idx state machine below: the default stage plus
        // stages 0 through 13.
        String[] strs = new String[15];
        int idx = -1;
        int idx2 = 0;
        String str_t = "";
        // Each pass of this labelled loop builds one entry; it ends only through the break in the
        // last stage of the switch on idx.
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
                        // The XOR key cycles with the character position modulo 5: positions 0 to
                        // 4 take 5, 1, 124, 32 and 74, and position 7 takes the key for 7 % 5 = 2,
                        // which is 124.
                        switch (next % 5) {
                            case 0: {
                                j = 5;
                                break;
                            }
                            case 1: {
                                j = 1;
                                break;
                            }
                            case 2: {
                                j = 124;
                                break;
                            }
                            case 3: {
                                j = 32;
                                break;
                            }
                            default: {
                                j = 74;
                                break;
                            }
                        }
                        // XOR with the same key is its own inverse, so running this key sequence
                        // over the result again gives back the input.
                        ch[k] = (char) (tmp_w ^ j);
                        next += 1;
                        // For a non-empty array, only one character is transformed per entry into
                        // this inner loop; next then points at the following position.
                        if (q != 0) break;
                        k = q;
                    }
                    k = next;
                    isRuning = false;
                } else if (q <= k) {
                    // intern returns the canonical String instance, so equal entries share one
                    // object.
                    String val = new String(ch).intern();
                    // idx is the stage counter: starting at -1, it first hits the default case,
                    // which fills slot 0, then each case n fills slot n + 1, advances both
                    // counters and clears str_t for the next pass.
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
                            str_t = "";
                            idx = 4;
                            idx2 = 5;
                            break;
                        }
                        case 4: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 5;
                            idx2 = 6;
                            break;
                        }
                        case 5: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 6;
                            idx2 = 7;
                            break;
                        }
                        case 6: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 7;
                            idx2 = 8;
                            break;
                        }
                        case 7: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 8;
                            idx2 = 9;
                            break;
                        }
                        case 8: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 9;
                            idx2 = 10;
                            break;
                        }
                        case 9: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 10;
                            idx2 = 11;
                            break;
                        }
                        case 10: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 11;
                            idx2 = 12;
                            break;
                        }
                        case 11: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 12;
                            idx2 = 13;
                            break;
                        }
                        case 12: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 13;
                            idx2 = 14;
                            break;
                        }
                        case 13: {
                            strs[idx2] = val;
                            // Stage 13 fills the last slot, 14, and leaves the outer loop, so the
                            // array is complete only at this point.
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

        // Assigned only after all fifteen slots are filled.
        strings = strs;
    }

    /**
     * Passing a Looper to the Handler constructor makes handleMessage run on that looper's thread,
     * so the cases below run one at a time there.
     */
    public MessageHandler(ServiceCore serviceCore, Looper looper) {
        super(looper);
        this.owner = serviceCore;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Handler's own handleMessage has an empty body, so this call adds nothing before the
        // dispatch.
        super.handleMessage(msg);
        Logger.debug(strings[14], new StringBuilder(strings[6]).append(msg.toString()).toString());
        try {
            Bundle bundle = msg.getData();
            String actionVal = "";
            if (bundle != null) {
                actionVal = bundle.getString(strings[5]);
            }
            // Messages addressed to another target are passed on unhandled.
            if (StringUtils.isEmpty(actionVal) ||
                    actionVal.equals(CacheConfig.packageName)) {
                switch (msg.what) {
                    case 1004:
                        // 1004 and 1005 call the same ServiceCore entry point and differ only in
                        // the flag: true for 1004, false for 1005.
                        ServiceCore.access$3500(owner, true);
                        break;
                    case 1005: {
                        ServiceCore.access$3500(owner, false);
                        break;
                    }
                    case 1022:
                        ServiceCore.access$3800(owner);
                        break;
                    case 1006: {
                        // Removing both pending codes first makes 1006 a debounce: with a 1006 at
                        // 0 s and another at 2 s, a single 1011 fires at 5 s, and any 1010 queued
                        // by 1007 is cancelled.
                        removeMessages(1011);
                        removeMessages(1010);
                        sendEmptyMessageDelayed(1011, 3000L);
                        break;
                    }
                    case 1007: {
                        // Nothing is removed here, so each 1007 queues its own 1010: two 1007s
                        // sent 50 ms apart give two 1010s, at about 200 and 250 ms, unless a 1006
                        // cancels them first.
                        sendEmptyMessageDelayed(1010, 200L);
                        break;
                    }
                    case 7303: {
                        // Bundle.getLong returns 0 when the key is absent, so a 7303 without that
                        // value passes 0 and does not fail; 7304, 7306 and 7301 read the same key.
                        ServiceCore.access$3900(owner, msg.getData().getLong(strings[10]));
                        break;
                    }
                    case 7304: {
                        ServiceCore.access$3200(owner, msg.getData().getLong(strings[10]));
                        break;
                    }
                    case 7306: {
                        // 7306 also forwards msg.arg2, which is 0 unless the sender set it.
                        ServiceCore.access$3300(owner, msg.getData().getLong(strings[10]), msg.arg2);
                        break;
                    }
                    case 7301: {
                        ServiceCore.access$3700(owner, msg.getData().getLong(strings[10]));
                        break;
                    }
                    case 1010: {
                        // pendingState is read when 1010 is handled, not when 1007 scheduled it,
                        // so the value current at delivery is used.
                        ServiceCore.access$3400(owner, owner.pendingState);
                        break;
                    }
                    case 1011: {
                        owner.onDelayedCheck();
                        break;
                    }
                    case 7307: {
                        // 7307 only clears the shared ServiceFlags.inProgress flag.
                        ServiceFlags.inProgress.set(false);
                        break;
                    }
                    case 1031: {
                        AppUtils2.updateState(owner.context.getApplicationContext());
                        break;
                    }
                    case 1001: {
                        Logger.info(strings[14], strings[3]);
                        AppUtils2.updateState(owner.context.getApplicationContext());
                        // State is refreshed before scheduling, so ActionScheduler runs after the
                        // update; 1031 does only the refresh, without the log line or the
                        // schedule.
                        ActionScheduler.schedule(owner.context, ServiceState.current);
                        break;
                    }
                    case 1003:
                        owner.onReady();
                        break;
                    case 1032:
                        PushActionRunner runner = PushActionRunner.getInstance();
                        runner.start(owner.context);
                        break;
                    case 1002: {
                        SwitchStore.setEnabled(owner.context, true);
                        break;
                    }
                    case 7401: {
                        // Guards the three Bundle reads below; return has the same effect as break
                        // here, since nothing runs after the switch. A missing byte array or
                        // target key still yields null, which is passed on as read.
                        if (bundle == null) {
                            Logger.error(strings[14], strings[4]);
                            return;
                        }
                        int payloadType = bundle.getInt(strings[1]);
                        byte[] payload = bundle.getByteArray(strings[2]);
                        String target = bundle.getString(strings[0]);
                        ServiceHelper.getInstance().sendBytes(payload, target, payloadType);
                    }
                    break;
                    case 7402: {
                        if (bundle == null) {
                            Logger.error(strings[14], strings[11]);
                            break;
                        }
                        String target = bundle.getString(strings[0]);
                        // msg.obj is forwarded without a type check for 7402, unlike 7403 and
                        // 7404.
                        ServiceHelper.getInstance().sendRequest(msg.getData().getLong(strings[10]), target, msg.obj);
                    }
                    break;
                    case 7403: {
                        // Only a ServiceMessage is sent; a null obj and an object of any other
                        // type each get their own warning and are dropped.
                        if (msg.obj != null) {
                            if (msg.obj instanceof ServiceMessage) {
                                ServiceHelper.getInstance().sendMessage((ServiceMessage) msg.obj);
                            } else {
                                Logger.warn(strings[14], strings[7]);
                            }
                        } else {
                            Logger.warn(strings[14], strings[9]);
                            break;
                        }
                    }
                    break;
                    case 7404: {
                        // Same checks as 7403, but the ServiceMessage goes to receiveMessage
                        // instead of sendMessage.
                        if (msg.obj != null) {
                            if (msg.obj instanceof ServiceMessage) {
                                ServiceHelper.getInstance().receiveMessage((ServiceMessage) msg.obj);
                            } else {
                                Logger.warn(strings[14], strings[8]);
                            }
                        } else {
                            Logger.warn(strings[14], strings[13]);
                            break;
                        }
                    }
                    break;
                    default: {
                        // An unknown what code is only logged with the code appended; it is not
                        // passed to ActionHandler.
                        Logger.warn(strings[14], new StringBuilder(strings[12]).append(msg.what).toString());
                        break;
                    }
                }
            } else {
                ActionHandler.getInstance();
                // On this path msg.what is ignored; the target value and the whole Bundle go to
                // handleAction with the service Context.
                ActionHandler.handleAction(owner.context, actionVal, bundle);
            }
        } catch (Exception ignored) {
        }
    }
}
