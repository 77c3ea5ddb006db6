package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app's session under Robolectric (see StartSession), in a JVM of its own
 * with the same class path: Maven's JVM may have looked a host name up before exec:java set
 * jdk.net.hosts.file, and a JVM reads that file only at its first look-up.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        if (System.getProperty("start.session") == null) {
            List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Dstart.session=1"));
            for (String key : new String[]{"jdk.net.hosts.file", "robolectric.usePreinstrumentedJars", "gameAssetsType"}) {
                if (System.getProperty(key) != null) {
                    command.add("-D" + key + "=" + System.getProperty(key));
                }
            }
            List<String> classPath = new ArrayList<>();
            for (URL url : ((URLClassLoader) Start.class.getClassLoader()).getURLs()) {
                classPath.add(new File(url.toURI()).getPath());
            }
            command.addAll(List.of("-cp", String.join(File.pathSeparator, classPath), Start.class.getName()));
            System.exit(new ProcessBuilder(command).inheritIO().start().waitFor());
        }
        Result result = JUnitCore.runClasses(StartSession.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
