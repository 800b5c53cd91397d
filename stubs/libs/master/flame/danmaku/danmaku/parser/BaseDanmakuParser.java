/* Stand-in for the DanmakuFlameMaster library (not served): a parser that yields bullet comments. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    protected abstract IDanmakus parse();
}
