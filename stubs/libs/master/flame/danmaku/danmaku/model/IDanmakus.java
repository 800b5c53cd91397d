/* Stand-in for the DanmakuFlameMaster library (not served): a collection of bullet comments. */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
}
