package alice.cartago.examples.galvito;

import alice.cartago.Artifact;
import alice.cartago.LINK;
import alice.cartago.OPERATION;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the statistics the environment hands it and stores them in a text file.
 */
public class stats extends Artifact {

    static final String FILE = "galvito_stats.txt";
    private String stats = "";

    @LINK
    void setStats(String s) {
        stats = s;
    }

    @OPERATION
    void storeStats() throws IOException {
        FileWriter w = new FileWriter(FILE, true);
        w.write(stats + "\n");
        w.close();
        log("statistics stored in " + FILE);
    }
}
