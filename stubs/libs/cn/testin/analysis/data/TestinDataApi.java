/* Stand-in for the Testin analytics SDK (not served): init only logs what would be collected; nothing is
 * sent anywhere. */
package cn.testin.analysis.data;

import android.content.Context;
import android.util.Log;

public class TestinDataApi {

    public static void init(Context context, String appKey, TestinDataConfig config) {
        Log.i("TestinDataApi", "analytics stand-in: crash=" + config.crash + " anr=" + config.anr
                + " logcat=" + config.logCat + " steps=" + config.userSteps);
    }
}
