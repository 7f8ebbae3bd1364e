/*
 * Application subclass whose only override passes the base context to the superclass unchanged.
 */
package cn.com.callevel.platforms.HYKB;

import android.content.Context;

public class Application extends android.app.Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
