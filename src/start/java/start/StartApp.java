package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): launches the app under Robolectric against the backend stand-in,
 * lets it run by itself, and writes each screen it opens to target/screens/.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device device = new Device(new File("target/screens"));
        try {
            device.launch();
            device.run(Long.getLong("start.millis", 15000));
        } finally {
            device.stop();
        }
    }
}
