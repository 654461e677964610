/*
 * A Robolectric test on a 360x640 dp xhdpi screen with native graphics, so saved pictures have
 * real pixels. It launches SplashActivity, follows it to ChooseUniversityActivity, and waits for
 * the list the server sent; it then opens the list screen and waits for its entry, printing each
 * screen's class, visible text and picture path along the way.
 */
package id.co.ralrovan.cloudacademic.politap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity;
import id.co.ralrovan.cloudacademic.politap.activities.SplashActivity;

/**
 * The start command (README): runs the manifest's launcher with the stand-in server up, follows
 * the screen it opens and the university list it offers, prints each screen and its visible text,
 * and saves their pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen extends StandInServerTest {

    @Test
    public void launcherReachesTheUniversityChoice() throws Exception {
        // setup without visible, since the splash is only needed for the intent it starts.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity choose = Screens.follow(splash);
        assertEquals(ChooseUniversityActivity.class, choose.getClass());
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        // The screen keeps the list it fetched and offers it when its university field is tapped.
        MainLooperWait.until(() -> ReflectionHelpers.getField(choose, "result") != null);
        print(choose, "start");

        // performClick runs the listener directly, without a touch, and the screen it starts is
        // followed like the splash's.
        choose.findViewById(R.id.tvUniversity).performClick();
        Activity list = Screens.follow(choose);
        // The entry may show only after the looper has run more messages, so it is awaited.
        MainLooperWait.until(() -> Screens.visibleText(list.getWindow().getDecorView())
                .contains("Politeknik Negeri Contoh"));
        print(list, "start-universities");
    }

    private static void print(Activity screen, String name) throws Exception {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println(Screens.visibleText(screen.getWindow().getDecorView()));
        // save draws the decor view into target/screens/NAME.png and returns that file.
        System.out.println("Picture: " + Screens.save(screen, name));
    }
}
