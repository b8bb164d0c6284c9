// Stand-in for the Xiaomi game-center SDK's entry point; the sign-in service is not rebuilt here.
// miLogin answers later on the main looper with code 0 and an account holding uid; miAppExit
// answers 10001, the player confirming the exit. Only a test sets uid or nextCode, the code of
// the next answer, which that answer reads and clears.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {
    public static String uid = "10001";
    public static Integer nextCode;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        handler.post(() -> {
            int code = takeCode(0);
            listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(uid) : null);
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        handler.post(() -> listener.onExit(takeCode(10001)));
    }

    private static int takeCode(int usual) {
        Integer code = nextCode;
        nextCode = null;
        return code != null ? code : usual;
    }
}
