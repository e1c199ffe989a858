// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which ships only as a native AAR.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
