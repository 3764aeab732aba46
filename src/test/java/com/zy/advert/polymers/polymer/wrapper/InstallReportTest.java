/*
 * Tests that a package-added broadcast makes AppReceiver request each install-report URL saved in
 * Cache under that package's name, once each. A local HttpServer counts the hits by path. Two URLs
 * are saved for com.game.saved, and broadcasts go out for an unsaved package and then for the
 * saved one.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.zy.advert.basics.utils.Cache;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

/** The install report of AppReceiver. */
public class InstallReportTest extends SdkTestCase {

    @Test
    public void savedUrlsOfInstalledPackageAreEachRequestedOnce() throws Exception {
        Map<String, Integer> hits = new ConcurrentHashMap<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            // A length of -1 answers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            startApp();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Cache.getInstance(application).put("com.game.saved", "[\"" + base + "/a\",\"" + base + "/b\"]");
            // Nothing is saved for this package, so it must cause no request.
            deliverPackageAdded("com.game.other");
            deliverPackageAdded("com.game.saved");
            waitFor(() -> hits.size() == 2);
            // A short wait after both hits lets any duplicate request arrive and be counted before
            // the check.
            Thread.sleep(200);
            // TreeMap sorts the paths so the expected text is stable.
            assertEquals("{/a=1, /b=1}", new TreeMap<>(hits).toString());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Robolectric registers the manifest's receivers without their data schemes, so a broadcast with
     * a "package:" URI reaches none; the receivers the manifest declares for it get it directly.
     */
    private void deliverPackageAdded(String packageName) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // The first receiver the package manager lists for the intent gets it.
        ResolveInfo receiver = application.getPackageManager().queryBroadcastReceivers(intent, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(application, intent);
    }
}
