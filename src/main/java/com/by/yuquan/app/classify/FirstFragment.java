/*
 * Makes the first brand page load its own list instead of taking one from the constructor. Once
 * the activity is created, it asks the brand service for the list only when the inherited brands
 * list is still empty. It reads the rows from the reply's "data" and posts them to the main
 * thread, where the shared list is replaced and the grid or empty view is refreshed.
 */
package com.by.yuquan.app.classify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.service.SuperService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * First page of the "超级大牌" pager: all brands (SuperService.getBrandList), shown like the
 * other group pages.
 */
public class FirstFragment extends OtherFragment {
    /**
     * The service callback may run on any thread; posting through the main looper keeps brands and
     * the adapter changed only on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the request when brands already holds rows, for example when the view is created
        // again for the same fragment instance.
        if (brands.isEmpty()) {
            loadBrands();
        }
    }

    private void loadBrands() {
        SuperService.getInstance(getContext()).getBrandList("1", new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                Object data = result.get("data");
                ArrayList rows = null;
                // "data" may be the row list itself or a map holding it. For
                // {"data":{"list":[...]}}, "items" is null, so the rows come from "list"; if
                // "items" exists but is not a list, "list" is not tried.
                if (data instanceof ArrayList) {
                    rows = (ArrayList) data;
                } else if (data instanceof HashMap) {
                    Object items = ((HashMap) data).get("items");
                    if (items == null) {
                        items = ((HashMap) data).get("list");
                    }
                    if (items instanceof ArrayList) {
                        rows = (ArrayList) items;
                    }
                }
                // A reply without rows becomes an empty list, so the posted update still runs and
                // shows the empty view.
                final ArrayList found = rows == null ? new ArrayList() : rows;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        brands.clear();
                        // Only HashMap rows are kept, because the adapter reads each brand as a
                        // map.
                        for (Object o : found) {
                            if (o instanceof HashMap) {
                                brands.add((HashMap) o);
                            }
                        }
                        showBrands();
                    }
                });
            }

            @Override
            public void fail(HashMap result) {
            }
        });
    }
}
