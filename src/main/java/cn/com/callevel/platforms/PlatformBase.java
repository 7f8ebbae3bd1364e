/*
 * Base class for platform integrations. It holds the Activity weakly, drives platform loading and
 * requests missing runtime permissions. init must run before Initialize, because the success path
 * of Initialize reads the stored Activity. Initialize calls the subclass's loadPlatform. On
 * success it calls RegisterServices, then asks for any listed permissions not yet granted, and
 * only then reports success to the caller; a load failure goes straight to the caller's OnFail.
 * The lifecycle overrides only pass through to the IPlatform defaults.
 */
package cn.com.callevel.platforms;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class PlatformBase implements IPlatform
{
    public interface PlatformLoadCallback
    {
        void OnSuccess();
        void OnFail();
    }

    /**
     * Required is stored, but applyPermissions asks for every listed permission that is not yet
     * granted, whatever its Required value.
     */
    public static class PermissionOption
    {
        public PermissionOption(String name, Boolean required)
        {
            this.Name = name;
            this.Required = required;
        }
        String Name;
        Boolean Required;
    }

    /**
     * Held weakly so a destroyed Activity can be collected; GetActivity may therefore return null
     * even after init.
     */
    private WeakReference<Activity> mActivity = null;

    private void applyPermissions()
    {
        // getNeedPermissions must return an array, possibly empty. An empty array skips the
        // request entirely.
        PermissionOption[] needPermissions = this.getNeedPermissions();
        if(needPermissions.length > 0)
        {
            Activity activity = mActivity.get();
            ArrayList<String> permissions = new ArrayList<>(needPermissions.length);
            for(int i = 0; i < needPermissions.length; i ++)
            {
                // Only permissions not yet granted are collected, so when all are granted no
                // dialog is shown.
                if(ContextCompat.checkSelfPermission(activity, needPermissions[i].Name) != PackageManager.PERMISSION_GRANTED)
                {
                    permissions.add(needPermissions[i].Name);
                }
            }
            if(permissions.size() > 0)
            {
                // The request is asynchronous and its result, reported under request code 1000, is
                // not awaited. Initialize reports success right after the request is made.
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 1000);
            }
        }
    }

    public Activity GetActivity()
    {
        if (mActivity == null)
        {
            return null;
        }
        return mActivity.get();
    }

    @Override
    public void Initialize(InitializerCallback callback)
    {
        this.loadPlatform(new PlatformLoadCallback() {
            @Override
            public void OnSuccess()
            {
                // Services are registered before permissions are requested and before the caller
                // hears of success.
                RegisterServices();
                PlatformBase.this.applyPermissions();
                callback.OnSuccess();
            }

            @Override
            public void OnFail()
            {
                callback.OnFail();
            }
        });
    }

    @Override
    public String Name()
    {
        return IPlatform.super.Name();
    }

    protected String getJson(String filepath)
    {
        StringBuilder json = new StringBuilder();

        // Needs a live Activity, so this runs only after init and while the Activity still exists.
        AssetManager manager = this.GetActivity().getAssets();
        try (InputStreamReader reader = new InputStreamReader(manager.open(filepath));
             BufferedReader bufferedReader = new BufferedReader(reader))
        {
            String line;
            // Lines are joined without line breaks; for example, the lines "{" and "\"a\":1}"
            // become {"a":1}.
            while ((line = bufferedReader.readLine()) != null){
                json.append(line);
            }
        }
        catch (IOException e)
        {
            // On any read error, including a missing asset, partial text is dropped so the caller
            // gets an empty string.
            json.delete(0, json.length());
        }
        return json.toString().trim();
    }

    protected abstract PermissionOption[] getNeedPermissions();

    @Override
    public void init(Activity activity)
    {
        IPlatform.super.init(activity);
        this.mActivity = new WeakReference<>(activity);
    }

    protected abstract void loadPlatform(PlatformLoadCallback callback);

    @Override
    public void onDestroy()
    {
        IPlatform.super.onDestroy();
    }

    @Override
    public void onPause()
    {
        IPlatform.super.onPause();
    }

    @Override
    public void onRestart()
    {
        IPlatform.super.onRestart();
    }

    @Override
    public void onResume()
    {
        IPlatform.super.onResume();
    }

    @Override
    public void onStart()
    {
        IPlatform.super.onStart();
    }

    @Override
    public void onStop()
    {
        IPlatform.super.onStop();
    }
}
