/*
 * Reads the Google advertising ID by binding to the Play services identifier service and caches it
 * in a static field. getGoogleAdId and initAdId return or start the lookup; on the main thread the
 * work moves to a new thread, elsewhere it runs in the calling thread under a class lock.
 * AdServiceConnection hands the binder from the connection callback to the waiting thread through
 * a one-slot queue, and AdIdBinder makes the raw binder call that returns the ID string.
 */
package com.zy.advert.polymers.polymer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdClient {
    private static final AdvertisingIdClient instance = new AdvertisingIdClient();

    public static AdvertisingIdClient getInstance() {
        return instance;
    }

    /**
     * Shared by every call; stays null until a lookup succeeds, so a failed lookup is tried again
     * on the next request.
     */
    private static String advertisingId;

    private Thread workerThread;

    private AdvertisingIdClient() {
    }

    /**
     * On the main thread the first call starts a background lookup and returns before it finishes,
     * so it may return null.
     */
    public String getGoogleAdId(Context context) {
        if (TextUtils.isEmpty(advertisingId)) {
            initAdId(context);
        }
        return advertisingId;
    }

    public void initAdId(Context context) {
        if (!TextUtils.isEmpty(advertisingId)) {
            return;
        }
        // A null context falls back to the application, and with neither no lookup happens.
        if (context == null) {
            context = BaseAgent.getApplication();
            if (context == null) {
                return;
            }
        }
        // The blocking path waits for the service inside the lock, so concurrent background
        // callers queue up behind it; the main thread only starts a thread.
        synchronized (AdvertisingIdClient.class) {
            // Waiting on the main thread would stall it, and the connection callback is delivered
            // on the main thread, so the wait could not end.
            if (AppUtils.isMainThread()) {
                fetchAdIdAsync(context);
            } else {
                fetchAdIdBlocking(context);
            }
        }
    }

    private void fetchAdIdAsync(final Context context) {
        workerThread = null;
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                fetchAdIdBlocking(context);
                workerThread = null;
            }
        });
        try {
            workerThread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }

    private void fetchAdIdBlocking(Context context) {
        try {
            // A missing Play Store package is only logged; the bind is attempted anyway.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AdServiceConnection serviceConnection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // If the bind fails nothing is stored and advertisingId keeps its previous value.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // takeBinder blocks until onServiceConnected supplies the binder.
                advertisingId = new AdIdBinder(serviceConnection.takeBinder()).readAdId();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Unbinding in finally releases the service whether the read succeeded or threw.
                context.unbindService(serviceConnection);
            }
        }
    }

    private static final class AdServiceConnection implements ServiceConnection {
        boolean connectionUsed = false;
        /**
         * One-slot queue that carries the binder from the callback thread to the waiting thread.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
                LogUtils.e(e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }


        private IBinder takeBinder() throws InterruptedException {
            // Each connection hands out its binder once; a second take throws
            // IllegalStateException.
            if (connectionUsed) {
                throw new IllegalStateException();
            } else {
                connectionUsed = true;
                return binderQueue.take();
            }
        }
    }

    private static final class AdIdBinder implements IInterface {

        private IBinder binder;

        private AdIdBinder(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String readAdId() throws RemoteException {
            Parcel parcel = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Calls the first method of the identifier interface; readException rethrows a
                // remote failure before the ID string is read, and both parcels are recycled
                // either way.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                parcel.recycle();
            }

        }
    }

}
