package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import server.StatsServer;

/**
 * The start command: runs the app's session under Robolectric (see StartSession).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        StatsServer.start();
        Result result = JUnitCore.runClasses(StartSession.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
