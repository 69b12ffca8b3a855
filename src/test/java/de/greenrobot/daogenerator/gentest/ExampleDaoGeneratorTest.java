/*
 * Runs the model generator in its own JVM from a target folder that sits beside a src tree holding
 * a copy of the app's LogSession model, so the generator's relative paths land in the temporary
 * project. Afterwards the model folder must hold 30 files. The regenerated LogSession must still
 * carry its report methods and the constants import.
 */
package de.greenrobot.daogenerator.gentest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class ExampleDaoGeneratorTest {

    @Rule
    public TemporaryFolder project = new TemporaryFolder();

    @Test
    public void runFromAFolderBesideSrcItRewritesTheModelAndKeepsLogSessionsMethods() throws Exception {
        Path model = project.getRoot().toPath().resolve("src/main/java/com/lannobex/gibodyguard/model");
        Files.createDirectories(model);
        // Copied in first so the generator rewrites an existing file. The test passes only if the
        // methods in that file survive.
        Files.copy(Path.of("src/main/java/com/lannobex/gibodyguard/model/LogSession.java"),
                model.resolve("LogSession.java"), StandardCopyOption.REPLACE_EXISTING);
        File target = project.newFolder("target");

        // Uses the same java binary and class path as the test. inheritIO sends the generator's
        // output to the test log.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), ExampleDaoGenerator.class.getName())
                .directory(target).inheritIO().start();

        assertEquals(0, run.waitFor());
        assertEquals(30, model.toFile().list().length);
        String logSession = Files.readString(model.resolve("LogSession.java"));
        for (String method : new String[] {"getLogDescription()", "getReportRowNames()", "getReportHeadings()", "getReportValues()"}) {
            assertTrue(method, logSession.contains(method));
        }
        assertTrue(logSession.contains("import com.lannobex.gibodyguard.GIConstants;"));
    }
}
