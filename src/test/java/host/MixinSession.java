package host;

import org.junit.platform.launcher.*;

/** Starts Mixin before JUnit's discovery loads any class that a Mixin targets. */
public class MixinSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        MixinHost.start();
    }
}
