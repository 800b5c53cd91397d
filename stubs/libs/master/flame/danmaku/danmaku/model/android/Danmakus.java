/* Stand-in for the DanmakuFlameMaster library (not served): an (empty) collection of bullet comments. */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
}
