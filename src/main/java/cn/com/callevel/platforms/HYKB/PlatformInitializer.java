/*
 * A ContentProvider used only for its startup hook. Android creates declared providers when the
 * app process starts, before Application.onCreate, and onCreate uses that to add a new HYKB
 * Platform to PlatformManager. The data methods return null or 0.
 */
package cn.com.callevel.platforms.HYKB;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;

import cn.com.callevel.platforms.PlatformManager;

/**
 * 启动时将本平台注册到PlatformManager
 */
public final class PlatformInitializer extends ContentProvider {

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        // ContentProvider's default for this overload falls back to the string-argument query
        // below, so the result is null.
        return super.query(uri, projection, queryArgs, cancellationSignal);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Fails fast on null info; otherwise it logs the authority before the normal attachment.
        if (info == null) {
            throw new NullPointerException("HYKBSDKInitializer ProviderInfo can't be null");
        }
        Log.i("HYKB", "authority:"+info.authority);
        super.attachInfo(context, info);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the Platform; its init runs later from PlatformManager.init. An earlier
        // platform named "HYKB" would be replaced.
        PlatformManager.shared().addPlatform(new Platform());
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
