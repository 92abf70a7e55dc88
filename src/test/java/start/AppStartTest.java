package start;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void freshInstallGoesFromSplashToLanguageChoice() throws Exception {
        assertTrue(device.launch() instanceof SplashScreenActivity);
        assertNotNull(device.runUntil(LanguageSelectActivity.class, 10000));
        assertEquals(1, device.backend.registrationIds.size());
    }
}
