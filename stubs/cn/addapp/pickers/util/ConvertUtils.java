// Stand-in for the addapp pickers (cn.addapp.pickers.util.ConvertUtils), which no registry serves.
package cn.addapp.pickers.util;

import android.content.Context;

public class ConvertUtils {

    /**
     * dp to pixels on this screen.
     */
    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
