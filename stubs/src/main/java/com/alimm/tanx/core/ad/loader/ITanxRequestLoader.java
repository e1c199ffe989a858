package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.request.TanxError;

import java.util.List;

/** Stand-in for the Tanx ad SDK's request loader callbacks. */
public interface ITanxRequestLoader {
    interface ITanxRequestListener<T> {
        void onSuccess(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }
}
