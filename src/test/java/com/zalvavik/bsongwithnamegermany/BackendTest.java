package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.CategoryItem;
import app.model.CategoryRecord;
import backend.BackendStub;

/** The three replies the app reads from its backend, served by the stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void homeGridFillsWithTheStandInsCategories() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> home.adapter != null && home.adapter.getItemCount() == 4);
        List<String> names = new ArrayList<>();
        for (CategoryRecord record : home.browsingList) {
            names.add(record.categoryName);
        }
        assertEquals(Arrays.asList("birthday songs", "name songs", "party music", "greeting cards"), names);
    }

    @Test
    public void entriesScreenListsOnlyTheChosenCategorysEntries() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetilasActivity.class).putExtra("id", "12");
        ListDetilasActivity entries = Robolectric.buildActivity(ListDetilasActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> entries.adapter != null);
        List<String> names = new ArrayList<>();
        for (CategoryItem item : ListDetilasActivity.items) {
            names.add(item.name);
        }
        assertEquals(Arrays.asList("Songs for Anna", "Songs for Lukas", "Songs for Mia"), names);
        assertEquals(3, entries.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void replyWithoutDataShowsTheParseErrorToast() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"none\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        app.helpers.AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/jiotv/";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetilasActivity.class).putExtra("id", "11");
            Robolectric.buildActivity(ListDetilasActivity.class, intent).setup();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        } finally {
            server.stop(0);
        }
    }
}
