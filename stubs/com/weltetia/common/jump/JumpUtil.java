/*
 * Stand-in for the host's jump dispatcher (com.weltetia.common.jump.JumpUtil): starts the
 * ACTION_JUMP Intent for a jump entity, with its destination and parameters as extras "des" and
 * "params" (for a result when a request code of 0 or more is given).
 */
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weltetia.common.entity.JumpEntity;

public class JumpUtil {
    public static void execJump(Context context, JumpEntity entity, int requestCode) {
        if (context == null || entity == null) {
            return;
        }
        Intent intent = new Intent(OpenAppJumpController.ACTION_JUMP);
        intent.putExtra("des", entity.des);
        intent.putExtra("params", entity.params);
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            OpenAppJumpController.start(context, intent);
        }
    }
}
