/*
 * Runs the shared ConnectorTest cases against an SQLite file connector and adds one check that the
 * data persists. setUp refuses to start if the database file already exists, and tearDown deletes
 * it after each test. The connector, metaToken and field come from the superclass.
 */
package fr.daldadex.danck.voice_analyzer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

public class SQliteConnectorTest extends ConnectorTest {
    private static final String path = "test_res/db_test.sqlite3";

    @Override
    public void setUp() throws Exception {
        super.setUp();

        File db = new File(path);
        if(db.exists()) {
            throw new Exception("File " + path + " already exists");
        }

        connector = new SQliteConnector(path);
    }

    @Test
    public void testAnotherConnectorOnTheFileFindsTheField() {
        connector.create(metaToken);

        // A second connector opened on the same path must read back the row, which shows that
        // create wrote to the file and not only to memory.
        MetaToken[] all = new SQliteConnector(path).getList(new HashMap<>());
        Assert.assertEquals(1, all.length);
        Assert.assertEquals(metaToken, all[0]);
        Assert.assertEquals(field, all[0].getField());
    }

    @After
    public void tearDown() {
        File db = new File(path);
        try {
            Files.deleteIfExists(db.toPath());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            // Exiting stops later tests from failing in setUp on a file that could not be deleted.
            System.exit(1);
        }
    }
}
