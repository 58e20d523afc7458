/*
 * In onCreate, passes this activity to AdmobObject, GoogleAnalytics and Untils, then gets
 * IAPManager and calls create on it. onDestroy calls IAPManager's destroy.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: hands the activity to the classes that the scripts call, and runs IAPManager's
 * lifecycle handlers on the events that their annotations name.
 */
public class AppActivity extends Cocos2dxActivity {
    private IAPManager iapManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdmobObject.setContext(this, this, this);
        GoogleAnalytics.init(this);
        Untils.init(this, this);
        iapManager = IAPManager.getInstance(getApplication(), this);
        iapManager.create();
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, while the activity is still in place.
        iapManager.destroy();
        super.onDestroy();
    }
}
