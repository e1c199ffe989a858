package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsCustomController: the host's answers on device identifiers
 * and permissions.
 */
public abstract class KsCustomController {
    public abstract String getAndroidId();

    public abstract String getImei();

    public abstract String getOaid();

    public abstract String getMacAddress();

    public abstract boolean canReadLocation();

    public abstract boolean canUsePhoneState();

    public abstract boolean canUseOaid();

    public abstract boolean canUseMacAddress();

    public abstract boolean canReadInstalledPackages();

    public abstract boolean canUseNetworkState();

    public abstract boolean canUseStoragePermission();
}
