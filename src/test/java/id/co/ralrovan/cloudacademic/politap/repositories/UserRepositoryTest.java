/*
 * Drives UserRepository and Repository against the server that StandInServerTest exposes as
 * server, then checks both what each call returns and what it leaves in the repository's
 * getSystem() result. Each test builds a fresh repository, so only the server's store carries
 * anything between calls. The version test writes settings into that store before it calls, so the
 * numbers it asserts come straight from there.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.commons.models.Device;
import id.co.ralrovan.cloudacademic.politap.commons.models.ResponseStatus;
import id.co.ralrovan.cloudacademic.politap.controllers.BaseController;
import id.co.ralrovan.cloudacademic.politap.models.bases.Property;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;

/**
 * The request core (RequestQuery, ResponseManager, RequestManager) through the app's own
 * repositories against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest extends StandInServerTest {

    /** Requests take the package name from the context that the first screen stores. */
    @Before
    public void startAScreen() {
        Robolectric.buildActivity(BaseController.class).create();
    }

    @Test
    public void loginWithTheRightPasswordGivesATokenAndTheRoles() {
        UserRepository repository = new UserRepository();
        // The test passes only if the server already knows this username and password pair, so
        // these values are tied to its account data.
        User user = repository.login("2301001", "mhs123", new Device());

        assertEquals(ResponseStatus.SUCCESS, repository.getSystem().getCode());
        assertNotNull(repository.getSystem().getToken());
        assertEquals("2301001", user.getUsername());
        assertFalse(user.getRoles().isEmpty());
    }

    @Test
    public void loginWithAWrongPasswordGivesTheErrorAndNoUser() {
        UserRepository repository = new UserRepository();
        User user = repository.login("2301001", "wrong", new Device());

        assertEquals(ResponseStatus.ERROR, repository.getSystem().getCode());
        assertNotNull(repository.getSystem().getMessage());
        // A failed login reports the error through getSystem() and returns null, so a caller reads
        // the failure from the status, not from the returned user.
        assertNull(user);
    }

    @Test
    public void propertiesAreTheUniversitysOwn() {
        // Properties come back as a list of key/value pairs. The loop indexes them by key, so a
        // repeated key would keep only its last value.
        List<Property> properties = new Repository().getProperties();
        Map<String, String> byKey = new HashMap<>();
        for (Property property : properties) {
            byKey.put(property.getKey(), property.getValue());
        }
        assertEquals("Politeknik Negeri Contoh", byKey.get("university_name"));
        assertNotNull(byKey.get("university_logo"));
    }

    @Test
    public void checkAppVersionCarriesTheServersVersionCodes() {
        // These settings are written before the request so that the response carries them; the
        // assertions below expect 3 and 5 back unchanged.
        server.store().settings().addProperty("minimumVersionCode", 3);
        server.store().settings().addProperty("lastVersionCode", 5);
        UserRepository repository = new UserRepository();
        repository.checkAppVersion("id.co.ralrovan.cloudacademic.politap");

        assertEquals(3, repository.getSystem().getMinimumVersionCode());
        assertEquals(5, repository.getSystem().getLastVersionCode());
    }
}
