package com.nortaria.sjgj.keep.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.nortaria.sjgj.service.HubService;

/** The keep-alive account's sync: each sync the system runs starts HubService. */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context) {
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        try {
            getContext().startService(new Intent(getContext(), HubService.class));
        } catch (Exception ignored) {
        }
    }
}
