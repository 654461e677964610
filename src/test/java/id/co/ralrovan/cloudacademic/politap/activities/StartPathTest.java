/*
 * Signs in as each of three roles through Sessions.signIn and checks which fragment MainActivity
 * places in its frameLayout container. The student and lecturer roles land on the dashboard, and
 * the parent role lands on the list of children. The student case also opens the start drawer and
 * reads its visible text for two entries. The lecturer case checks the stored default role id. All
 * cases share the shown helper and the server set up by StandInServerTest.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.fragments.DashboardFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentForParentFragment;

/**
 * The start path: the chosen university, the login form and the role choice lead each role to
 * MainActivity with its own default screen and drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends StandInServerTest {

    /**
     * Returns whatever fragment occupies frameLayout, or null before the first one is committed.
     * An instanceof check is false on null, so the conditions below stay unmet until a screen is
     * placed.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void aStudentReachesTheDashboardWithTheStudentsDrawer() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");

        MainLooperWait.until(() -> shown(main) instanceof DashboardFragment);
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        // Passing false opens the drawer without animation. The following wait still confirms the
        // open state before any text is read.
        drawerLayout.openDrawer(GravityCompat.START, false);
        MainLooperWait.until(() -> drawerLayout.isDrawerOpen(GravityCompat.START));
        // The drawer's visible text is used as the assertion message, so a failure shows which
        // entries were actually there.
        String drawer = Screens.visibleText(drawerLayout);
        assertTrue(drawer, drawer.contains(main.getString(R.string.nav_absensi_qrcode)));
        assertTrue(drawer, drawer.contains(main.getString(R.string.nav_finances)));
    }

    @Test
    public void aLecturerReachesTheDashboard() {
        MainActivity main = Sessions.signIn("198512102012121003", "ahmad123", "Dosen");

        MainLooperWait.until(() -> shown(main) instanceof DashboardFragment);
        // The role label "Dosen" chosen at sign-in must end up in the session as the lowercase id
        // "dosen".
        assertEquals("dosen", main.getSessionManager().getDefaultRoleId());
    }

    @Test
    public void aParentReachesTheChoiceOfChild() {
        MainActivity main = Sessions.signIn("hendra", "ortu123", "Orang Tua");

        MainLooperWait.until(() -> shown(main) instanceof StudentForParentFragment);
    }
}
