/*
 * Shows an app's information in three tabs (function description, requested permissions and
 * privacy policy), each a fragment swapped into content_fragment. Both onCreate and onNewIntent
 * run initViews, which reads the app record from MiitInfoHolder, copies its permissions and three
 * URLs into fields through applyAppInfo, builds the three fragments from those fields in
 * showFirstFragment, and then highlights the tab that matches firstType. Each tab's click handler
 * recolours the three labels, shows only its own underline and replaces the content with its
 * fragment. These handlers rely on showFirstFragment having already set the fragment fields.
 */
package com.norrinix.downloaddialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.MiitInfoHolder;
import com.norrinix.LogUtil;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.ReaperPermission;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    /**
     * Tag passed to LogUtil for every debug message from this screen.
     */
    public final String logTag = "PermissionActivity";

    /**
     * Shows the app name, set only when the activity has an intent.
     */
    public TextView title;

    public ImageView backArrow;
    public View functionDesc;
    public TextView functionDescText;
    public View functionDescLine;

    public View userPermissions;
    public TextView userPermissionsText;
    public View userPermissionsLine;

    public View privacyPolicy;
    public TextView privacyPolicyText;
    public View privacyPolicyLine;

    public PermissionFragment permissionFragment;
    public PrivacyPolicyFragment privacyPolicyFragment;
    /**
     * The function description page reuses the web page fragment; only its uri argument differs
     * from privacyPolicyFragment.
     */
    public PrivacyPolicyFragment functionDescFragment;

    public Fragment currentFragment = null;

    /**
     * Index-aligned with permissionDescs: entry i of each list comes from the same permission.
     */
    public ArrayList<String> permissionTitles = new ArrayList<>();
    public ArrayList<String> permissionDescs = new ArrayList<>();
    /**
     * The three URLs stay null until applyAppInfo runs, and are handed to the fragments as their
     * "uri" argument.
     */
    public String privacyPolicyUrl = null;
    public String functionDescUrl = null;

    public String permissionsUrl = null;

    public static final int FIRST_FUNCTION_DESC = 1;
    public static final int FIRST_USER_PERMISSION = 2;
    public static final int FIRST_PRIVACY_POLICY = 3;
    /**
     * Tab shown first. Any value other than FIRST_USER_PERMISSION or FIRST_PRIVACY_POLICY is
     * treated as the function description tab, both for the first fragment and for the highlight.
     */
    public int firstType = FIRST_FUNCTION_DESC;

    /**
     * Copies from the app record each permission that has a title or a description, plus the three
     * page URLs, into fields that showFirstFragment then packs into fragment arguments.
     */
    private void applyAppInfo(ReaperAppMiitInfo appMiitInfo) {
        // A new intent builds the screen again, so the lists start over.
        permissionTitles.clear();
        permissionDescs.clear();
        // Example: permissions (A, empty), (empty, empty), (null, B) give titles [A, ""] and
        // descriptions ["", B]; the blank entry is dropped.
        for (int i = 0; i < appMiitInfo.getPermissions().size(); i++) {
            String permissionTitle = ((ReaperPermission) appMiitInfo.getPermissions().get(i)).getTitle();
            String permissionDec = ((ReaperPermission) appMiitInfo.getPermissions().get(i)).getDesc();
            // A permission with neither text is skipped, so it adds no empty row to the list.
            if (TextUtils.isEmpty(permissionTitle) && TextUtils.isEmpty(permissionDec)) {
                continue;
            }
            // A missing half, whether null or empty, becomes "" so that both lists grow together
            // and keep their indexes aligned.
            permissionTitles.add(TextUtils.isEmpty(permissionTitle) ? "" : permissionTitle);
            permissionDescs.add(TextUtils.isEmpty(permissionDec) ? "" : permissionDec);
        }

        permissionsUrl = appMiitInfo.getPermissionsUrl();

        privacyPolicyUrl = appMiitInfo.getPrivacyAgreement();

        functionDescUrl = appMiitInfo.getFunctionDescUrl();
    }

    /**
     * Rebuilds the whole screen from the current intent in a fixed order: layout, data, first
     * fragment, then the tab views and their click handlers.
     */
    private void initViews() {
        setContentView(R.layout.reaper_permission_layout);
        Intent intent = getIntent();
        title = (TextView) findViewById(R.id.title);
        if (intent != null) {
            ReaperAppMiitInfo appMiitInfo = MiitInfoHolder.getInstance().getMiitInfo();
            // The default is the current firstType, so a new intent without the extra keeps the
            // tab from the previous one; on first creation it falls back to FIRST_FUNCTION_DESC.
            firstType = intent.getIntExtra("firstType", firstType);
            applyAppInfo(appMiitInfo);
            title.setText(appMiitInfo.getAppName());
        } else {
            LogUtil.logInfoIfDebug(logTag, "reaperAppMiitInfo = null");
        }
        LogUtil.logInfoIfDebug(logTag, "createContentView firstType: " + firstType
                + ", 1:FIRST_FUNCTION_DESC 2:FIRST_USER_PERMISSION 3:FIRST_PRIVACY_POLICY");
        // Runs after applyAppInfo, because the fragments take their arguments from the fields at
        // this moment.
        showFirstFragment();

        backArrow = (ImageView) findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        functionDesc = findViewById(R.id.function_desc);
        functionDescText = (TextView) findViewById(R.id.function_desc_text);
        functionDescLine = findViewById(R.id.function_desc_line);

        userPermissions = findViewById(R.id.user_permissions);
        userPermissionsText = (TextView) findViewById(R.id.user_permissions_text);
        userPermissionsLine = findViewById(R.id.user_permissions_line);

        privacyPolicy = findViewById(R.id.privacy_policy);
        privacyPolicyText = (TextView) findViewById(R.id.privacy_policy_text);
        privacyPolicyLine = findViewById(R.id.privacy_policy_line);

        // The highlight mirrors the fragment that showFirstFragment chose. The same colour and
        // underline pattern is repeated in each click handler, so any change to it must be made in
        // all four places.
        if (firstType == FIRST_USER_PERMISSION) {
            userPermissionsText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_click_background));
            privacyPolicyText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
            functionDescText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
            userPermissionsLine.setVisibility(View.VISIBLE);
            privacyPolicyLine.setVisibility(View.GONE);
            functionDescLine.setVisibility(View.GONE);
        } else if (firstType == FIRST_PRIVACY_POLICY) {
            userPermissionsText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
            privacyPolicyText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_click_background));
            functionDescText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
            userPermissionsLine.setVisibility(View.GONE);
            privacyPolicyLine.setVisibility(View.VISIBLE);
            functionDescLine.setVisibility(View.GONE);
        } else {
            userPermissionsText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
            privacyPolicyText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
            functionDescText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_click_background));
            userPermissionsLine.setVisibility(View.GONE);
            privacyPolicyLine.setVisibility(View.GONE);
            functionDescLine.setVisibility(View.VISIBLE);
        }
        userPermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPermissionsText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_click_background));
                privacyPolicyText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
                functionDescText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
                userPermissionsLine.setVisibility(View.VISIBLE);
                privacyPolicyLine.setVisibility(View.GONE);
                functionDescLine.setVisibility(View.GONE);
                // replace keeps a single page in content_fragment. commitAllowingStateLoss lets
                // the switch go through after the state is saved, though such a switch may not
                // survive a restore.
                getFragmentManager().beginTransaction().replace(R.id.content_fragment,
                        permissionFragment).commitAllowingStateLoss();
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPermissionsText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
                privacyPolicyText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_click_background));
                functionDescText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
                userPermissionsLine.setVisibility(View.GONE);
                privacyPolicyLine.setVisibility(View.VISIBLE);
                functionDescLine.setVisibility(View.GONE);
                getFragmentManager().beginTransaction().replace(R.id.content_fragment,
                        privacyPolicyFragment).commitAllowingStateLoss();
            }
        });

        functionDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPermissionsText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
                privacyPolicyText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_unclick_background));
                functionDescText.setTextColor(getResources().getColor(R.color.reaper_dialog_install_permission_click_background));
                userPermissionsLine.setVisibility(View.GONE);
                privacyPolicyLine.setVisibility(View.GONE);
                functionDescLine.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().replace(R.id.content_fragment,
                        functionDescFragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Creates new fragments on every call, each with its own argument bundle, so a new intent
     * never shows fragments built from older data.
     */
    private void showFirstFragment() {
        permissionFragment = new PermissionFragment();
        privacyPolicyFragment = new PrivacyPolicyFragment();
        functionDescFragment = new PrivacyPolicyFragment();
        Bundle bundle = new Bundle();
        // The keys "title", "decription" and "uri" must match the ones that
        // PermissionFragment.onAttach reads.
        bundle.putStringArrayList("title", permissionTitles);
        bundle.putStringArrayList("decription", permissionDescs);
        bundle.putString("uri", permissionsUrl);
        permissionFragment.setArguments(bundle);
        Bundle privacyPolicyBundle = new Bundle();
        privacyPolicyBundle.putString("uri", privacyPolicyUrl);
        privacyPolicyFragment.setArguments(privacyPolicyBundle);
        Bundle functionDescBundle = new Bundle();
        functionDescBundle.putString("uri", functionDescUrl);
        functionDescFragment.setArguments(functionDescBundle);
        // Uses replace, so a page that a new intent or a recreated screen left in content_fragment
        // does not stay under the new one.
        if (firstType == FIRST_USER_PERMISSION) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment,
                    permissionFragment).commitAllowingStateLoss();
        } else if (firstType == FIRST_PRIVACY_POLICY) {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment,
                    privacyPolicyFragment).commitAllowingStateLoss();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.content_fragment,
                    functionDescFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before initViews, which reads getIntent(). Without it, the extras of the old
        // intent would be used.
        setIntent(intent);
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
