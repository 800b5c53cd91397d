/* Stand-in for the Testin analytics SDK (not served): the collection switches the app sets. */
package cn.testin.analysis.data;

public class TestinDataConfig {

    boolean crash;
    boolean anr;
    boolean logCat;
    boolean userSteps;

    public TestinDataConfig collectCrash(boolean on) {
        crash = on;
        return this;
    }

    public TestinDataConfig collectANR(boolean on) {
        anr = on;
        return this;
    }

    public TestinDataConfig collectLogCat(boolean on) {
        logCat = on;
        return this;
    }

    public TestinDataConfig collectUserSteps(boolean on) {
        userSteps = on;
        return this;
    }
}
