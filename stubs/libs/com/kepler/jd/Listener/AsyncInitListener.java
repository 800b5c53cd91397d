/* Stand-in for the JD Kepler SDK (not served): the result listener of KeplerApiManager.asyncInitSdk. */
package com.kepler.jd.Listener;

public interface AsyncInitListener {

    void onSuccess();

    void onFailure();
}
