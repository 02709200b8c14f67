/*
 * JUnit 4 tests for App, each working in its own temporary folder. One test runs App's main in a
 * separate JVM and checks both its printed balance and the log.txt it writes. The others build App
 * around a chosen log file and check how readLineSaldo and writeTextoLog behave.
 */
package manipulate;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTest {
    /**
     * The rule gives every test a fresh empty directory, so a log.txt written by one test is never
     * seen by another.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void mainEscreveOLogEImprimeOSaldo() throws Exception {
        // Launches the compiled classes, so target/classes must be built first; the working
        // directory makes App's relative log.txt land in the temporary folder.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                new File("target/classes").getAbsolutePath(), "manipulate.App")
                .directory(pasta.getRoot()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps a full pipe from stalling the child.
        String saida = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor());
        assertEquals("O Saldo: 100", saida.trim());
        assertEquals("O valor Debitado foi: 10\nO Saldo: 100\n",
                Files.readString(new File(pasta.getRoot(), "log.txt").toPath()));
    }

    @Test
    public void readLineSaldo() throws Exception {
        File log = new File(pasta.getRoot(), "log.txt");
        App app = new App(log);
        // With no log yet, the expected balance is "0" and the file must now exist.
        assertEquals("0", app.readLineSaldo());
        assertTrue(log.exists());
        Files.writeString(log.toPath(), "O valor Debitado foi: 10\n");
        assertEquals("0", app.readLineSaldo());
        Files.writeString(log.toPath(), "O Saldo: 100\nO valor Debitado foi: 10\n");
        assertEquals("O Saldo: 100", app.readLineSaldo().trim());
        Files.writeString(log.toPath(), "O Saldo: 90\nO valor Debitado foi: 5\nO Saldo: 85\nO valor Debitado foi: 1\n");
        // Among several balance lines the last one wins, so 85 is expected rather than 90.
        assertEquals("O Saldo: 85", app.readLineSaldo().trim());
    }

    @Test
    public void writeTextoLog() throws Exception {
        File log = new File(pasta.getRoot(), "log.txt");
        App app = new App(log);
        assertTrue(app.writeTextoLog("O valor Debitado foi: 10\n"));
        assertTrue(app.writeTextoLog("O Saldo: 90\n"));
        assertEquals("O valor Debitado foi: 10\nO Saldo: 90\n", Files.readString(log.toPath()));
        // The parent folder falta does not exist, so the write is expected to report false.
        assertFalse(new App(new File(pasta.getRoot(), "falta/log.txt")).writeTextoLog("O Saldo: 90\n"));
    }
}
