/*
 * Background job that, each time it runs, asks the VPN service to start with a fixed action string
 * and returns the same default result whether or not the start call threw.
 */
package com.quatanex;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quatanex.services.QuataNexVpnBaseService;

import org.ContextCompatHelper;
import org.WorkData;
import org.WorkResult;

public class BaseWorker extends Worker {
    public final Context context;

    public BaseWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }


    @Override
    public final WorkResult doWork() {
        try {
            // Any exception from building or sending the intent is swallowed, so a failed start
            // never changes the result the job reports.
            Intent intent = new Intent(context, QuataNexVpnBaseService.class);
            intent.setAction("FFFGU");
            ContextCompatHelper.startService(context, intent);
        } catch (Exception e) {
        }
        return new WorkResult(WorkData.DEFAULT);
    }//end of method
}//end of class
