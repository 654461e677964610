package id.co.ralrovan.cloudacademic.politap;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;

import id.co.ralrovan.cloudacademic.politap.commons.configs.ApplicationConfig;
import standin.StandInServer;

/**
 * Base of the tests that talk to the stand-in server: starts it on a free port of 127.0.0.1
 * before each test and points the app's two addresses at it.
 */
public abstract class StandInServerTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        ApplicationConfig.SERVICE_URL = server.serviceUrl();
        System.setProperty("politap.universityListUrl", server.universityListUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("politap.universityListUrl");
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.clearInstancesForTest();
    }
}
