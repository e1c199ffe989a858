package com.norrinix.example;

import android.app.Activity;
import android.os.Bundle;

import com.norrinix.loader.ReaperAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The example host app under Robolectric (README, "The example host"). Its arguments are system
 * properties: appId and appKey for init, init.KEY=VALUE for each initConfigValue entry, config for a
 * configuration file to push (default example/config.json), ads for a comma-separated list of ad kinds
 * to request.
 * Surefire skips this class unless it is named with -Dtest=ExampleHost.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() {
        Robolectric.buildActivity(HostActivity.class).setup();
    }

    public static class HostActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Map<String, Object> configValues = new HashMap<>();
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("init.")) {
                    configValues.put(name.substring("init.".length()), System.getProperty(name));
                }
            }
            ReaperAdSDK.initConfigValue(configValues);
            boolean result = ReaperAdSDK.init(this, System.getProperty("appId"), System.getProperty("appKey"));
            print("init: " + result);
            print("isInited: " + ReaperAdSDK.isInited());
            print("SDK version: " + ReaperAdSDK.getSDKVersion());

            String config = System.getProperty("config", "example/config.json");
            if (!config.isEmpty()) {
                pushConfig(config);
            }
            for (String kind : System.getProperty("ads", "").split(",")) {
                if (!kind.trim().isEmpty()) {
                    requestAd(kind.trim());
                }
            }
        }

        private void pushConfig(String file) {
            try {
                String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                ReaperAdSDK.updateReaperConfigData(this, json);
                print("config pushed: " + file);
            } catch (IOException e) {
                print("config not read: " + file + " (" + e + ")");
            }
        }

        /**
         * One case per ad kind; the kinds come with the ad loading work.
         */
        private void requestAd(String kind) {
            switch (kind) {
                default:
                    print("unknown ad kind: " + kind);
                    break;
            }
        }
    }

    static void print(String line) {
        System.out.println("[ExampleHost] " + line);
    }
}
